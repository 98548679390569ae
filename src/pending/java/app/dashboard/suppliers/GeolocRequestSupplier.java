/*
 * Function0 returning one of two serializer objects per call, picked by an int variant set once in
 * the constructor and never changed afterwards.
 */
package app.dashboard.suppliers;

import com.orange.care.dashboard.model.GeolocRequestType;
import com.orange.care.o2.model.o2.details.LanmeZoInstalledOption;

import kotlin.jvm.functions.Function0;

public final class GeolocRequestSupplier implements Function0 {
    /**
     * Final selector read by invoke; 0 picks the GeolocRequestType serializer, so one instance
     * returns from the same branch on each call.
     */
    public final int variant;

    public GeolocRequestSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Only variant 0 is matched. Every other value, negative included, returns
        // LanmeZoInstalledOption.createInfosSerializer().
        switch (this.variant) {
            case 0:
                return GeolocRequestType.createSerializer();
            default:
                return LanmeZoInstalledOption.createInfosSerializer();
        }
    }
}
