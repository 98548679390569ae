/*
 * Supplies one of four serializer objects through Function0.invoke, chosen by the variant fixed at
 * construction.
 */
package app.dashboard.suppliers;

import com.orange.care.bill.model.bill.zoom.BillsAndPayment;
import com.orange.care.dashboard.model.DashboardMlbActions;
import com.orange.care.deeplink.model.DynamicLinkContractFilter;
import com.orange.care.o2.model.o2.details.O2ComponentService;

import kotlin.jvm.functions.Function0;

public final class MlbPaymentSupplier implements Function0 {
    public final int variant;

    public MlbPaymentSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variants 0 to 2 map to the DashboardMlbActions VoIP actions, O2ComponentService items
        // and BillsAndPayment navigation-links serializers; 3, negatives and larger values reach
        // the DynamicLinkContractFilter types serializer.
        switch (this.variant) {
            case 0:
                return DashboardMlbActions.createVoipActionsSerializer();
            case 1:
                return O2ComponentService.itemsSerializer();
            case 2:
                return BillsAndPayment.navigationLinksSerializer();
            default:
                return DynamicLinkContractFilter.typesSerializer();
        }
    }
}
