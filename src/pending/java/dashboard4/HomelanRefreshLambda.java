/*
 * Restart block that reruns DashboardKt.DashboardContent on recomposition, using the Homelan view
 * model, dashboard, callbacks and dirty mask it captured earlier.
 */
package dashboard4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.dashboard.model.Dashboard;
import com.orange.care.equipment.model.vm.HomelanVM;

import dashboard2.DashboardViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HomelanRefreshLambda implements Function2<Composer, Integer, Unit> {
    public final Dashboard $dashboard;
    public final DashboardViewModel $callbacks;
    /**
     * Dirty mask carried over from the earlier composition and passed through untouched as an
     * argument.
     */
    public final int $$dirty;
    public final int $$changed;
    public final HomelanVM $homelanVm;

    public HomelanRefreshLambda(HomelanVM homelanVM, Dashboard dashboard, DashboardViewModel dashboardViewModel, int dirty, int changed) {
        this.$homelanVm = homelanVM;
        this.$dashboard = dashboard;
        this.$callbacks = dashboardViewModel;
        this.$$dirty = dirty;
        this.$$changed = changed;
    }

    @Override
    public final Unit invoke(Composer composer, Integer changedFlags) {
        // The call is the same as the one HomelanContentLambda makes. The changed mask gets bit 0
        // set to force a rerun, so a stored 2 becomes 3 before updateChangedFlags.
        DashboardKt.DashboardContent(
                this.$homelanVm, this.$dashboard, this.$callbacks, this.$$dirty, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
