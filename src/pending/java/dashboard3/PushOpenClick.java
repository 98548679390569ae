/*
 * Click callback that forwards the captured context and push to DashboardPushRenderer.onPushClick
 * and returns Unit. PushDetailsClick, PushDismissClick and PushInfoClick make the same call.
 */
package dashboard3;

import android.content.Context;

import com.orange.care.dashboard.model.DashboardPush;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PushOpenClick implements Function0 {
    public final Context context;
    public final DashboardPush push;

    public PushOpenClick(Context context, DashboardPush dashboardPush) {
        this.context = context;
        this.push = dashboardPush;
    }

    @Override
    public final Object invoke() {
        DashboardPushRenderer.onPushClick(this.context, this.push);
        return Unit.INSTANCE;
    }
}
