/*
 * Restart block for a dashboard device item. On recomposition it calls DashboardKt.DeviceItem
 * again with the captured device, enabled flag, view models, state, title and badge count.
 */
package dashboard4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.dashboard.model.DashboardDevice;
import com.orange.care.equipment.model.vm.HomelanVM;
import com.orange.care.mlb.model.ServicesStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DeviceStatusLambda implements Function2<Composer, Integer, Unit> {
    public final HomelanVM $homelanVm;
    public final boolean $isEnabled;
    public final ServicesStatus $servicesStatus;
    public final MutableState $callbacks$delegate;
    public final String $title;
    public final Integer $badgeCount;
    public final DashboardDevice $deviceItem;
    /**
     * First changed mask; on each restart it gets the force bit and is normalised.
     */
    public final int $$changed;
    /**
     * Second mask, handed to DeviceItem exactly as stored, with no force bit and no
     * updateChangedFlags step.
     */
    public final int $$changed1;

    public DeviceStatusLambda(DashboardDevice dashboardDevice, boolean bl, HomelanVM homelanVM, ServicesStatus servicesStatus, MutableState mutableState, String string, Integer badgeCount, int changed, int changed1) {
        this.$deviceItem = dashboardDevice;
        this.$isEnabled = bl;
        this.$homelanVm = homelanVM;
        this.$servicesStatus = servicesStatus;
        this.$callbacks$delegate = mutableState;
        this.$title = string;
        this.$badgeCount = badgeCount;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Unit invoke(Composer composer, Integer changedFlags) {
        // Only the first mask is OR-ed with 1 and normalised. For example, a stored 0b10 becomes
        // 0b11, while the second mask passes through unchanged.
        DashboardKt.DeviceItem(
                this.$deviceItem, this.$isEnabled, this.$homelanVm, this.$servicesStatus, this.$callbacks$delegate, this.$title, this.$badgeCount, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$changed1);
        return Unit.INSTANCE;
    }
}
