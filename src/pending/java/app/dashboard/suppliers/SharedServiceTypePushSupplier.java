/*
 * Supplies one of three serializer objects through Function0.invoke, chosen by the variant fixed
 * at construction.
 */
package app.dashboard.suppliers;

import com.orange.care.bill.model.bill.zoom.Push;
import com.orange.care.dashboard.model.DashboardSharedServiceType;
import com.orange.care.o2.model.o2.details.LanmeZoDetails;

import kotlin.jvm.functions.Function0;

public final class SharedServiceTypePushSupplier implements Function0 {
    public final int variant;

    public SharedServiceTypePushSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variant 0 yields the DashboardSharedServiceType serializer and 1 the LanmeZoDetails
        // options link serializer; 2, negatives and any larger value reach the Push button style
        // serializer.
        switch (this.variant) {
            case 0:
                return DashboardSharedServiceType.createSerializer();
            case 1:
                return LanmeZoDetails.optionsLinkSerializer();
            default:
                return Push.buttonStyleSerializer();
        }
    }
}
