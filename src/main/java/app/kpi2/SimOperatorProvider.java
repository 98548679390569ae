/*
 * Returns the SIM operator string of the TelephonyManager resolved for the given TelephonyInfo, or
 * null when none can be resolved.
 */
package app.kpi2;

import android.telephony.TelephonyManager;

public final class SimOperatorProvider extends TelephonyManagers {
    @Override
    public Object transform(Object obj) {
        TelephonyManager telephonyManager = TelephonyManagers.getTelephonyManager((TelephonyInfo) obj);
        if (telephonyManager != null) {
            return telephonyManager.getSimOperator();
        }
        return null;
    }
}
