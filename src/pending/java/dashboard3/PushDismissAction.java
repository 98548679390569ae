/*
 * Callback that only forwards the captured context and push to DashboardPushRenderer.onPushClick
 * and returns Unit. It makes the same call as PushOpenAction and PushShowAction.
 */
package dashboard3;

import android.content.Context;

import com.orange.care.dashboard.model.DashboardPush;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PushDismissAction implements Function0 {
    public final DashboardPush $push;
    public final Context $context;

    public PushDismissAction(Context context, DashboardPush dashboardPush) {
        this.$context = context;
        this.$push = dashboardPush;
    }

    @Override
    public final Object invoke() {
        DashboardPushRenderer.onPushClick(this.$context, this.$push);
        return Unit.INSTANCE;
    }
}
