/*
 * Supplies one of four serializer objects through Function0.invoke, chosen by the variant fixed at
 * construction.
 */
package app.dashboard.suppliers;

import com.orange.care.bill.model.bill.zoom.BillSynthesis;
import com.orange.care.dashboard.model.DashboardMlbActions;
import com.orange.care.deeplink.model.DynamicLinkContractFilter;
import com.orange.care.o2.model.o2.details.O2Component;

import kotlin.jvm.functions.Function0;

public final class MlbSynthesisSupplier implements Function0 {
    public final int variant;

    public MlbSynthesisSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variants 0 to 2 map to the DashboardMlbActions TV actions, O2Component included services
        // and BillSynthesis messages serializers; 3, negatives and larger values reach the
        // DynamicLinkContractFilter brand serializer.
        switch (this.variant) {
            case 0:
                return DashboardMlbActions.createTvActionsSerializer();
            case 1:
                return O2Component.includedServicesSerializer();
            case 2:
                return BillSynthesis.createMessagesSerializer();
            default:
                return DynamicLinkContractFilter.brandSerializer();
        }
    }
}
