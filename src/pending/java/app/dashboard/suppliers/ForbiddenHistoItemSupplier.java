/*
 * Supplies one of two serializer objects through Function0.invoke, chosen by the variant fixed at
 * construction.
 */
package app.dashboard.suppliers;

import com.orange.care.bill.model.bill.zoom.BillHistoItem;
import com.orange.care.dashboard.model.DashboardForbidden;

import kotlin.jvm.functions.Function0;

public final class ForbiddenHistoItemSupplier implements Function0 {
    public final int variant;

    public ForbiddenHistoItemSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variant 0 yields the DashboardForbidden buttons serializer; any other value, negative
        // included, yields the BillHistoItem aggregation-level-2 serializer.
        switch (this.variant) {
            case 0:
                return DashboardForbidden.buttonsSerializer();
            default:
                return BillHistoItem.aggregationLevel2Serializer();
        }
    }
}
