/*
 * Supplies one of three serializer objects through Function0.invoke, chosen by the variant fixed
 * at construction.
 */
package app.dashboard.suppliers;

import com.orange.care.bill.model.bill.zoom.CommercialPush;
import com.orange.care.dashboard.model.DashboardPushType;
import com.orange.care.o2.model.o2.details.O2LinkComponent;

import kotlin.jvm.functions.Function0;

public final class PushTypeLinkSupplier implements Function0 {
    public final int variant;

    public PushTypeLinkSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variant 0 yields the DashboardPushType serializer and 1 the O2LinkComponent string list
        // serializer; 2, negatives and larger values reach the CommercialPush push list
        // serializer.
        switch (this.variant) {
            case 0:
                return DashboardPushType.serializer();
            case 1:
                return O2LinkComponent.stringListSerializer();
            default:
                return CommercialPush.pushListSerializer();
        }
    }
}
