/*
 * Reverse-geocodes the latitude and longitude of a GPS KPI part with the Android Geocoder. It
 * returns a copy of the part with address fields filled in, and the input part is left untouched.
 */
package app.kpi2;

import android.location.Address;
import android.location.Geocoder;

import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;

import java.io.IOException;
import java.util.List;

import alerting.log.LogUtils;

public final class GeocodingProcessor {
    public final Geocoder geocoder;

    public GeocodingProcessor(Geocoder geocoder) {
        this.geocoder = geocoder;
    }

    /**
     * Asks for at most one result. Returns null when the geocoder finds nothing or throws
     * IOException. Otherwise it returns a new part made with the copy constructor and filled from
     * the first address.
     */
    public final EQGpsKpiPart resolveAddress(EQGpsKpiPart eQGpsKpiPart) {
        EQGpsKpiPart eQGpsKpiPart2 = null;
        try {
            List<Address> fromLocation = this.geocoder.getFromLocation(eQGpsKpiPart.getLatitude(), eQGpsKpiPart.getLongitude(), 1);
            if (fromLocation == null || fromLocation.isEmpty()) {
                LogUtils.logInfo("ACME-KPI-POSTPROCESSING", "onGeocodingFailed");
                eQGpsKpiPart2 = null;
            } else {
                LogUtils.logDebug("ACME-KPI-POSTPROCESSING", "onGeocodingSucceeded");
                eQGpsKpiPart2 = new EQGpsKpiPart(eQGpsKpiPart);
                Address address = fromLocation.get(0);
                LogUtils.logVerbose("ACME-KPI-POSTPROCESSING", address.toString());
                String str = "";
                // getMaxAddressLineIndex is -1 when the address has no lines, so the address falls
                // back to the empty string instead of calling getAddressLine(0).
                eQGpsKpiPart2.setAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : str);
                eQGpsKpiPart2.setZipCode(address.getPostalCode());
                eQGpsKpiPart2.setCity(address.getLocality());
                eQGpsKpiPart2.setCountryCode(address.getCountryCode());
            }
        } catch (IOException e) {
            // An I/O failure is only logged; the copy is made only on success, so the method still
            // returns null.
            StringBuilder sb = new StringBuilder();
            sb.append("Geocoding failed: ");
            sb.append(e.getLocalizedMessage());
            LogUtils.logError("ACME-KPI-POSTPROCESSING", sb.toString());
        }
        LogUtils.logDebug("ACME-KPI-POSTPROCESSING", "return kpiPart : " + eQGpsKpiPart2);
        return eQGpsKpiPart2;
    }
}
