/*
 * Function0 returning one of two serializer objects per call, picked by an int variant set once in
 * the constructor and never changed afterwards.
 */
package app.dashboard.suppliers;

import com.orange.care.dashboard.model.DashboardSubscriptionsResponse;
import com.orange.care.o2.model.o2.details.LanmeZoDetails;

import kotlin.jvm.functions.Function0;

public final class SubscriptionsOfferSupplier implements Function0 {
    /**
     * Final selector read by invoke; 0 picks the DashboardSubscriptionsResponse pushes serializer,
     * so a single instance keeps returning from one branch for its whole lifetime.
     */
    public final int variant;

    public SubscriptionsOfferSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Only variant 0 is matched. Every other value, negative included, returns
        // LanmeZoDetails.contractActionsSerializer().
        switch (this.variant) {
            case 0:
                return DashboardSubscriptionsResponse.createPushesSerializer();
            default:
                return LanmeZoDetails.contractActionsSerializer();
        }
    }
}
