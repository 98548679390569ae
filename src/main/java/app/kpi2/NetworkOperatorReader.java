/*
 * Transformer that returns the network operator name from a TelephonyInfo's telephony manager, or
 * null when there is no manager.
 */
package app.kpi2;

import android.telephony.TelephonyManager;

public final class NetworkOperatorReader extends TelephonyManagers {

    @Override
    public final Object transform(Object o) {
        // The input must be a TelephonyInfo, or the cast throws.
        TelephonyManager compat = TelephonyManagers.getTelephonyManager((TelephonyInfo) o);
        if (compat != null) {
            return compat.getNetworkOperatorName();
        }
        return null;
    }
}
