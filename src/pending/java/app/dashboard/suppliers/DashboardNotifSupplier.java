/*
 * Supplies one of two serializer objects through Function0.invoke, chosen by the variant fixed at
 * construction.
 */
package app.dashboard.suppliers;

import com.orange.care.dashboard.model.Dashboard;
import com.orange.care.notification.model.Notif;

import kotlin.jvm.functions.Function0;

public final class DashboardNotifSupplier implements Function0 {
    public final int variant;

    public DashboardNotifSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variant 0 yields the Dashboard telco-type serializer; any other value, negative
        // included, yields the Notif functional-icon serializer.
        switch (this.variant) {
            case 0:
                return Dashboard.getTelcoTypeSerializer();
            default:
                return Notif.functionalIconSerializer();
        }
    }
}
