/*
 * Function0 that returns one of two serializer objects per call, picked by an int variant set once
 * in the constructor.
 */
package app.dashboard.suppliers;

import com.orange.care.dashboard.model.Dashboard;
import com.orange.care.notification.model.CymeZaResponse;

import kotlin.jvm.functions.Function0;

public final class DashboardCymeZaSupplier implements Function0 {
    /**
     * Final selector read by invoke; 0 picks the Dashboard brand serializer, so one instance
     * returns from the same branch on each call.
     */
    public final int variant;

    public DashboardCymeZaSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Only variant 0 is matched. Every other value returns
        // CymeZaResponse.childSerializers10().
        switch (this.variant) {
            case 0:
                return Dashboard.getBrandSerializer();
            default:
                return CymeZaResponse.childSerializers10();
        }
    }
}
