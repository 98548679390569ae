/*
 * Returns the phone count of the TelephonyManager looked up from a TelephonyInfo, or null when
 * none is found; other input types throw ClassCastException.
 */
package app.kpi2;

import android.telephony.TelephonyManager;

/**
 * Get the number of phones available
 *
 */
public final class PhoneCountFunction extends TelephonyManagers {

    @Override
    public final Object transform(Object info) {
        TelephonyManager telephonyManager = getTelephonyManager((TelephonyInfo) info);
        if (telephonyManager != null) {
            return telephonyManager.getPhoneCount();
        }
        return null;
    }

}
