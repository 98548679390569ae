/*
 * Picks the TelephonyManager for a TelephonyInfo. The secondary manager wins if it is set.
 * Otherwise the primary one is used, unless the SIM slot is not 1 and a subscription exists, in
 * which case the result is null.
 */
package app.kpi2;

import android.telephony.TelephonyManager;

public abstract class TelephonyManagers implements Transformer2 {
    public static TelephonyManager getTelephonyManager(TelephonyInfo telephonyInfo) {
        TelephonyManager telephonyManager = telephonyInfo.secondaryTelephonyManager;
        if (telephonyManager != null) {
            return telephonyManager;
        }
        if (telephonyInfo.simSlot != 1 && telephonyInfo.subscription != null) {
            return null;
        }
        return telephonyInfo.telephonyManager;
    }
}
