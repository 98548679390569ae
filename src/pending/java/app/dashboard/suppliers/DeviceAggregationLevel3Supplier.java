/*
 * Supplies one of two serializer objects through Function0.invoke, chosen by the variant fixed at
 * construction.
 */
package app.dashboard.suppliers;

import com.orange.care.bill.model.bill.zoom.AggregationLevel3;
import com.orange.care.dashboard.model.DashboardDevice;

import kotlin.jvm.functions.Function0;

public final class DeviceAggregationLevel3Supplier implements Function0 {
    public final int variant;

    public DeviceAggregationLevel3Supplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variant 0 yields the DashboardDevice conso-families serializer; any other value,
        // negative included, yields the AggregationLevel3 level-4 serializer.
        switch (this.variant) {
            case 0:
                return DashboardDevice.consoFamiliesSerializer();
            default:
                return AggregationLevel3.aggregationLevel4Serializer();
        }
    }
}
