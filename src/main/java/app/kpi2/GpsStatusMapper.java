/*
 * Copies a location fix into a GPS KPI part and derives the part's status from the fix's provider
 * type. A null fix, a null provider type or a type outside the four handled cases leaves the
 * target untouched.
 */
package app.kpi2;

import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;

import gps.GpsStatus;
import locationprovider.LocationFix;

public final class GpsStatusMapper {

    public static void applyLocation(EQGpsKpiPart target, LocationFix fix) {
        if (fix != null) {
            // NOT_AVAILABLE also serves as the no-match marker: it survives only when the type is
            // null or is none of GPS, NETWORK, NONE and BOTH.
            GpsStatus gps = GpsStatus.NOT_AVAILABLE;
            LocationFix.LocationProviderType type = fix.providerType;
            if (type != null) {
                switch (type) {
                    case GPS:
                        gps = GpsStatus.GPS_ONLY;
                        break;
                    case NETWORK:
                        gps = GpsStatus.NETWORK_ONLY;
                        break;
                    case NONE:
                        gps = GpsStatus.DISABLE_BY_OS;
                        break;
                    case BOTH:
                        gps = GpsStatus.BOTH;
                        break;
                }
            }
            // Fields are written only together with a mapped status, so the target never gets
            // coordinates without a status. For example, a fix with type NONE still has its
            // coordinates copied, under status DISABLE_BY_OS.
            if (gps != GpsStatus.NOT_AVAILABLE) {
                target.setStatus(gps);
                // Accuracy and altitude accuracy are widened to double to fit these setters.
                target.setAccuracy((double) fix.accuracy);
                target.setAltitude(fix.altitude);
                target.setAltitudeAccuracy((double) fix.altitudeAccuracy);
                target.setLatitude(fix.latitude);
                target.setLongitude(fix.longitude);
                target.setProvider(fix.provider);
                target.setSpeed(fix.speed);
                target.setTime(fix.time);
            }
        }
    }
}
