/*
 * Callback that hands the captured context and push to DashboardPushRenderer.onPushClick and
 * returns Unit, matching PushDismissAction and PushOpenAction call for call.
 */
package dashboard3;

import android.content.Context;

import com.orange.care.dashboard.model.DashboardPush;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PushShowAction implements Function0 {
    public final DashboardPush $push;
    public final Context $context;

    public PushShowAction(Context context, DashboardPush dashboardPush) {
        this.$context = context;
        this.$push = dashboardPush;
    }

    @Override
    public final Object invoke() {
        DashboardPushRenderer.onPushClick(this.$context, this.$push);
        return Unit.INSTANCE;
    }
}
