/*
 * Restart block for the Homelan resource section. Each recomposition calls
 * DashboardKt.DashboardResourceContent with the view models, index and activity captured before.
 */
package dashboard4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.fragment.app.FragmentActivity;

import com.orange.care.equipment.model.vm.HomelanVM;

import dashboard2.DashboardViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HomelanSectionLambda implements Function2<Composer, Integer, Unit> {
    public final int $index;
    public final FragmentActivity $fragment;
    /**
     * Changed mask from the earlier call. On restart it is OR-ed with 1, so 8 becomes 9, and then
     * passed through updateChangedFlags.
     */
    public final int $$changed;
    public final HomelanVM $homelanVm;
    public final DashboardViewModel $callbacks;

    public HomelanSectionLambda(HomelanVM homelanVM, DashboardViewModel dashboardViewModel, int index, FragmentActivity activity, int changed) {
        this.$homelanVm = homelanVM;
        this.$callbacks = dashboardViewModel;
        this.$index = index;
        this.$fragment = activity;
        this.$$changed = changed;
    }

    @Override
    public final Unit invoke(Composer composer, Integer changedFlags) {
        // No dirty mask is carried here, unlike the DashboardContent restart blocks; only the
        // adjusted changed mask follows the composer.
        DashboardKt.DashboardResourceContent(this.$homelanVm, this.$callbacks, this.$index, this.$fragment, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
