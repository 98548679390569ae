/*
 * Reads the SIM state from a TelephonyInfo's telephony manager, giving null when there is none.
 */
package app.kpi2;

import android.telephony.TelephonyManager;

public final class SimStateReader extends TelephonyManagers {
    @Override
    public final Object transform(Object data) {
        TelephonyManager telephonyManager = TelephonyManagers.getTelephonyManager((TelephonyInfo) data);
        return telephonyManager != null ? telephonyManager.getSimState() : null;
    }
}
