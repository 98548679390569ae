/*
 * Supplies one of two serializer objects through Function0.invoke, chosen by the variant fixed at
 * construction.
 */
package app.dashboard.suppliers;

import com.orange.care.bill.model.bill.zoom.AggregationLevel2;
import com.orange.care.dashboard.model.DashboardDevice;

import kotlin.jvm.functions.Function0;

public final class DeviceAggregationSupplier implements Function0 {
    public final int variant;

    public DeviceAggregationSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variant 0 yields the DashboardDevice actions serializer; any other value, negative
        // included, yields the AggregationLevel2 level-3 serializer.
        switch (this.variant) {
            case 0:
                return DashboardDevice.actionsSerializer();
            default:
                return AggregationLevel2.aggregationLevel3Serializer();
        }
    }
}
