/*
 * Supplies one of two serializer objects through Function0.invoke, chosen by the variant fixed at
 * construction.
 */
package app.dashboard.suppliers;

import com.orange.care.bill.model.bill.zoom.AggregationLevel4;
import com.orange.care.dashboard.model.DashboardEmbeddedContent;

import kotlin.jvm.functions.Function0;

public final class EmbeddedAggregationSupplier implements Function0 {
    public final int variant;

    public EmbeddedAggregationSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variant 0 yields the DashboardEmbeddedContent serializer; any other value, negative
        // included, yields the AggregationLevel4 child serializers.
        switch (this.variant) {
            case 0:
                return DashboardEmbeddedContent.albeLixSerializer();
            default:
                return AggregationLevel4.createChildSerializers();
        }
    }
}
