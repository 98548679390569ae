/*
 * Supplies one of three serializer objects through Function0.invoke, chosen by the variant fixed
 * at construction.
 */
package app.dashboard.suppliers;

import com.orange.care.bill.model.bill.zoom.Push;
import com.orange.care.dashboard.model.DashboardSharedService;
import com.orange.care.o2.model.o2.details.LanmeZoDetails;

import kotlin.jvm.functions.Function0;

public final class SharedServicePushSupplier implements Function0 {
    public final int variant;

    public SharedServicePushSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variant 0 yields the DashboardSharedService type serializer and 1 the LanmeZoDetails
        // offer components serializer; 2, negatives and larger values reach the Push status
        // serializer.
        switch (this.variant) {
            case 0:
                return DashboardSharedService.typeSerializer();
            case 1:
                return LanmeZoDetails.offerComponentsSerializer();
            default:
                return Push.statusSerializer();
        }
    }
}
