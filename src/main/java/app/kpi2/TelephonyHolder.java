/*
 * Wraps a TelephonyManager in a TelephonyState that is created once at construction and exposed as
 * state.
 */
package app.kpi2;

import android.telephony.TelephonyManager;

public final class TelephonyHolder implements TelephonyProvider {

    public final TelephonyState state;

    public TelephonyHolder(TelephonyManager telephonyManager) {
        state = new TelephonyState(telephonyManager);
    }
}
