/*
 * Supplies one of four serializer objects through Function0.invoke, chosen by the variant fixed at
 * construction.
 */
package app.dashboard.suppliers;

import com.orange.care.bill.model.bill.zoom.BillsHistory;
import com.orange.care.dashboard.model.DashboardPush;
import com.orange.care.deeplink.model.DynamicLinkUsageFilter;
import com.orange.care.o2.model.o2.details.O2ContractAction;

import kotlin.jvm.functions.Function0;

public final class PushActionSupplier implements Function0 {
    public final int variant;

    public PushActionSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variants 0 to 2 map to the DashboardPush category, O2ContractAction enum type and
        // BillsHistory item list serializers; 3, negatives and larger values reach the
        // DynamicLinkUsageFilter string list serializer.
        switch (this.variant) {
            case 0:
                return DashboardPush.categorySerializer();
            case 1:
                return O2ContractAction.enumTypeSerializer();
            case 2:
                return BillsHistory.billHistoItemListSerializer();
            default:
                return DynamicLinkUsageFilter.stringListSerializer();
        }
    }
}
