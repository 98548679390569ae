/*
 * Supplies one of two serializer objects through Function0.invoke, chosen by the variant fixed at
 * construction.
 */
package app.dashboard.suppliers;

import com.orange.care.dashboard.model.DashboardSuspendedReason;
import com.orange.care.o2.model.o2.details.LanmeZoInstalledOption;

import kotlin.jvm.functions.Function0;

public final class SuspendedReasonSupplier implements Function0 {
    public final int variant;

    public SuspendedReasonSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variant 0 yields the DashboardSuspendedReason serializer; any other value, negative
        // included, yields the LanmeZoInstalledOption classifications serializer.
        switch (this.variant) {
            case 0:
                return DashboardSuspendedReason.createSerializer();
            default:
                return LanmeZoInstalledOption.createClassificationsSerializer();
        }
    }
}
