/*
 * Restart block that Compose keeps for the dashboard route. When the composer asks for
 * recomposition, it calls DashboardKt.DashboardRoute again with the arguments captured on the
 * previous run.
 */
package dashboard4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.fragment.app.FragmentActivity;

import com.orange.care.dashboard.model.Dashboard;
import com.orange.care.equipment.model.vm.HomelanVM;

import dashboard2.DashboardViewModel;
import dashboard2.SubscriptionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DashboardContentLambda implements Function2<Composer, Integer, Unit> {
    public final Dashboard $dashboard;
    public final int $index;
    public final DashboardViewModel $callbacks;
    public final SubscriptionViewModel $cardCallbacks;
    public final FragmentActivity $fragment;
    /**
     * Changed-flags mask from the composition that created this block; the same value is reused on
     * every restart.
     */
    public final int $$changed;
    public final HomelanVM $homelanVm;

    public DashboardContentLambda(Dashboard dashboard, DashboardViewModel dashboardViewModel, SubscriptionViewModel subscriptionViewModel, HomelanVM homelanVM, int index, FragmentActivity activity, int changed) {
        this.$dashboard = dashboard;
        this.$callbacks = dashboardViewModel;
        this.$cardCallbacks = subscriptionViewModel;
        this.$homelanVm = homelanVM;
        this.$index = index;
        this.$fragment = activity;
        this.$$changed = changed;
    }

    @Override
    public final Unit invoke(Composer composer, Integer changedFlags) {
        // OR-ing 1 sets the lowest bit of the mask, which Compose reads as a forced recomposition,
        // so the route body runs instead of being skipped. For example, a stored mask of 6 becomes
        // 7 before updateChangedFlags adjusts it.
        DashboardKt.DashboardRoute(
                this.$dashboard,
                this.$callbacks,
                this.$cardCallbacks,
                this.$homelanVm,
                this.$index,
                this.$fragment,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
