/*
 * Compose lambda that calls SubscriptionScreen again with the captured view model, host activity
 * and changed flags.
 */
package app.dashboard2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import dashboard2.SubscriptionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SubscriptionScreenLambda implements Function2 {
    public final int changed;
    /**
     * Host FragmentActivity, passed unchanged to SubscriptionScreen on each call.
     */
    public final androidx.fragment.app.FragmentActivity host;
    public final SubscriptionViewModel viewModel;

    public SubscriptionScreenLambda(SubscriptionViewModel subscriptionViewModel, androidx.fragment.app.FragmentActivity host, int i) {
        this.viewModel = subscriptionViewModel;
        this.host = host;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 is ORed into changed and the other bits are kept, so 0 becomes 1 before
        // updateChangedFlags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        DashboardSubscriptionsScreen.SubscriptionScreen(this.viewModel, this.host, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
