/*
 * Takes a Composer and an int and composes ConsumptionList again with the captured contract,
 * device, device list and enabled flag.
 */
package app.dashboard2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.dashboard.model.DashboardContract;
import com.orange.care.dashboard.model.DashboardDevice;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DeviceListContent implements Function2 {
    public final DashboardContract contract;
    public final DashboardDevice device;
    /**
     * A raw ArrayList kept by reference, so changes the caller makes to it afterwards show up in
     * the next call.
     */
    public final ArrayList devices;
    public final boolean enabled;
    public final int changed;

    public DeviceListContent(DashboardContract dashboardContract, DashboardDevice dashboardDevice, ArrayList arrayList, boolean z, int i) {
        this.contract = dashboardContract;
        this.device = dashboardDevice;
        this.devices = arrayList;
        this.enabled = z;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The int argument's value is ignored; flags are changed with bit 0 set, so 0 becomes 1
        // before updateChangedFlags.
        ConsumptionItemsKt.ConsumptionList(this.contract, this.device, this.devices, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
