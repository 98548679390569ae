/*
 * Supplies one of three serializer objects through Function0.invoke, chosen by the variant fixed
 * at construction.
 */
package app.dashboard.suppliers;

import com.orange.care.bill.model.bill.zoom.StatusPush;
import com.orange.care.dashboard.model.DashboardSubscriptionsResponse;
import com.orange.care.o2.model.o2.details.LanmeZoDetails;

import kotlin.jvm.functions.Function0;

public final class SubscriptionsOfferPushSupplier implements Function0 {
    public final int variant;

    public SubscriptionsOfferPushSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variant 0 yields the DashboardSubscriptionsResponse subscriptions serializer and 1 the
        // LanmeZoDetails services link serializer; 2, negatives and any larger value reach the
        // StatusPush serializer.
        switch (this.variant) {
            case 0:
                return DashboardSubscriptionsResponse.createSubscriptionsSerializer();
            case 1:
                return LanmeZoDetails.servicesLinkSerializer();
            default:
                return StatusPush.createSerializer();
        }
    }
}
