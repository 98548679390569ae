/*
 * Compose lambda that calls SubscriptionsContent again for the captured response and enabled flag
 * with the original changed flags.
 */
package app.dashboard2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.dashboard.model.DashboardSubscriptionsResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SubscriptionsLambda implements Function2 {
    public final int changed;
    /**
     * Passed to SubscriptionsContent as given at construction; since it is final, no call can
     * change it.
     */
    public final boolean enabled;
    public final DashboardSubscriptionsResponse response;

    public SubscriptionsLambda(DashboardSubscriptionsResponse dashboardSubscriptionsResponse, boolean z, int i) {
        this.response = dashboardSubscriptionsResponse;
        this.enabled = z;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // changed | 1 sets bit 0, so 4 becomes 5, before the value goes through
        // updateChangedFlags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        DashboardSubscriptionsScreen.SubscriptionsContent(this.response, this.enabled, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
