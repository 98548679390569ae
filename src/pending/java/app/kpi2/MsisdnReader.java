package app.kpi2;

import android.telephony.TelephonyManager;

/**
 * Direct MSISDN reader of the MSISDN chain: the line 1 number of the SIM's TelephonyManager, null
 * when there is none or it cannot be read (Line1NumberReader is the reflection fallback).
 */
public final class MsisdnReader extends TelephonyManagers {
    @Override
    public final Object transform(Object obj) {
        try {
            TelephonyManager telephonyManager = TelephonyManagers.getTelephonyManager((TelephonyInfo) obj);
            return telephonyManager != null ? telephonyManager.getLine1Number() : null;
        } catch (Exception unused) {
            return null;
        }
    }
}
