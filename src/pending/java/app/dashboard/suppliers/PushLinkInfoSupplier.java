/*
 * Supplies one of three serializer objects through Function0.invoke, chosen by the variant fixed
 * at construction.
 */
package app.dashboard.suppliers;

import com.orange.care.bill.model.bill.zoom.BillsInformation;
import com.orange.care.dashboard.model.DashboardPush;
import com.orange.care.o2.model.o2.details.O2LinkComponent;

import kotlin.jvm.functions.Function0;

public final class PushLinkInfoSupplier implements Function0 {
    public final int variant;

    public PushLinkInfoSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variant 0 yields the DashboardPush string list serializer and 1 the alternate
        // O2LinkComponent one; 2, negatives and larger values reach the BillsInformation bill item
        // list serializer.
        switch (this.variant) {
            case 0:
                return DashboardPush.stringListSerializer();
            case 1:
                return O2LinkComponent.stringListSerializerAlt();
            default:
                return BillsInformation.billItemListSerializer();
        }
    }
}
