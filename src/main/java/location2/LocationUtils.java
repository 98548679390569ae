/*
 * Reports whether location is available from either the GPS provider or the network provider.
 */
package location2;

import android.content.Context;
import android.location.LocationManager;

public final class LocationUtils {
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean netEnabled = false;
        try {
            netEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            // Provider state unavailable, treated as disabled
        }

        LocationManager gpsLocationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;

        try {
            gpsEnabled = gpsLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            // Provider state unavailable, treated as disabled
        }

        // Each provider is checked separately, and an exception while asking counts as disabled.
        // So one failing check does not hide the other.
        return gpsEnabled || netEnabled;
    }
}
