/*
 * Supplies one of three serializer objects through Function0.invoke, chosen by the variant fixed
 * at construction.
 */
package app.dashboard.suppliers;

import com.orange.care.bill.model.bill.zoom.BillRegularisation;
import com.orange.care.dashboard.model.DashboardItemContractEquipment;
import com.orange.care.deeplink.model.DynamicLink;

import kotlin.jvm.functions.Function0;

public final class EquipmentRegularisationSupplier implements Function0 {
    public final int variant;

    public EquipmentRegularisationSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Values 0 and 1 pick explicit branches; 2, negatives and anything larger all fall to the
        // DynamicLink link-type serializer, so callers needing that one may pass any such value.
        switch (this.variant) {
            case 0:
                return DashboardItemContractEquipment.consoFamiliesSerializer();
            case 1:
                return BillRegularisation.itemsSerializer();
            default:
                return DynamicLink.linkTypeSerializer();
        }
    }
}
