/*
 * Restart block that recomposes DashboardKt.DashboardContent with the Homelan view model,
 * dashboard, callbacks and dirty mask captured on the earlier composition.
 */
package dashboard4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.dashboard.model.Dashboard;
import com.orange.care.equipment.model.vm.HomelanVM;

import dashboard2.DashboardViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HomelanContentLambda implements Function2<Composer, Integer, Unit> {
    public final Dashboard $dashboard;
    /**
     * Dirty mask from the earlier composition, passed to DashboardContent as an ordinary argument
     * and not altered here.
     */
    public final int $$dirty;
    public final int $$changed;
    public final DashboardViewModel $callbacks;
    public final HomelanVM $homelanVm;

    public HomelanContentLambda(HomelanVM homelanVM, Dashboard dashboard, DashboardViewModel dashboardViewModel, int dirty, int changed) {
        this.$homelanVm = homelanVM;
        this.$dashboard = dashboard;
        this.$callbacks = dashboardViewModel;
        this.$$dirty = dirty;
        this.$$changed = changed;
    }

    @Override
    public final Unit invoke(Composer composer, Integer changedFlags) {
        // The changed mask, not the dirty one, gets the force bit. For example, a stored 4 reaches
        // updateChangedFlags as 5, so DashboardContent runs rather than skipping.
        DashboardKt.DashboardContent(
                this.$homelanVm, this.$dashboard, this.$callbacks, this.$$dirty, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
