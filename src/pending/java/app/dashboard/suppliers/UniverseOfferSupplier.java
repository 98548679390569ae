/*
 * Supplies one of two serializer objects through Function0.invoke, chosen by the variant fixed at
 * construction.
 */
package app.dashboard.suppliers;

import com.orange.care.dashboard.model.DashboardUniverse;
import com.orange.care.o2.model.o2.details.LanmeZoInstalledOption;

import kotlin.jvm.functions.Function0;

public final class UniverseOfferSupplier implements Function0 {
    public final int variant;

    public UniverseOfferSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variant 0 yields the DashboardUniverse serializer; any other value, negative included,
        // yields the LanmeZoInstalledOption accessible infos serializer.
        switch (this.variant) {
            case 0:
                return DashboardUniverse.createSerializer();
            default:
                return LanmeZoInstalledOption.createAccessibleInfosSerializer();
        }
    }
}
