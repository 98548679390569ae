/*
 * Pairs a TelephonyManager with its own HashMap cache, which starts empty.
 */
package app.kpi2;

import android.telephony.TelephonyManager;

import java.util.HashMap;

public final class TelephonyState {

    public final HashMap cellCache;
    public final TelephonyManager telephonyManager;

    public TelephonyState(TelephonyManager telephonyManager) {
        this.cellCache = new HashMap();
        this.telephonyManager = telephonyManager;
    }
}
