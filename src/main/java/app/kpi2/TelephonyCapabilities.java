/*
 * Reports IMS-related call capabilities from a TelephonyInternals wrapper built around the given
 * TelephonyManager. Each query returns a nullable Boolean. The methods here treat null as false
 * and try a second TelephonyManager-based lookup where one exists.
 */
package app.kpi2;

import android.telephony.TelephonyManager;

import alerting.log.LogUtils;

public final class TelephonyCapabilities {
    public final TelephonyInternals telephony;
    public final boolean volteAvailable;

    public TelephonyCapabilities(TelephonyManager telephonyManager) {
        TelephonyInternals telephonyInternals = new TelephonyInternals(telephonyManager);
        this.telephony = telephonyInternals;
        // Computed once. It is false when all three IMS queries return null. Otherwise it is true
        // if either VoLTE lookup returns any non-null value, so a returned FALSE still counts. For
        // example, if queryImsCall gives TRUE and queryVolteAvailable gives FALSE, the field is
        // true.
        this.volteAvailable = (telephonyInternals.queryImsCall() == null && telephonyInternals.queryCurrentCallImsDetected() == null && telephonyInternals.queryImsRegistered() == null) ? false : telephonyInternals.queryVolteAvailable() != null ? true : telephonyInternals.callTelephonyManagerBoolean("isVolteImsRegistered") != null;
    }

    public final boolean isWifiCallingEnabled() {
        Boolean wifiCallingAvailable;
        try {
            wifiCallingAvailable = this.telephony.callBooleanMethod("isWifiCallingAvailable");
        } catch (Exception e) {
            // Fall back to the TelephonyManager lookup when the first query fails
            LogUtils.logWarning("TelephonyInternals", e.toString());
            wifiCallingAvailable = this.telephony.callTelephonyManagerBoolean("isWifiCallingAvailable");
        }
        LogUtils.logDebug("TelephonyInternals", "isWifiCallingAvailable = " + wifiCallingAvailable);
        // A null result from both lookups is reported as false.
        if (wifiCallingAvailable != null) {
            return wifiCallingAvailable.booleanValue();
        }
        return false;
    }

    public final boolean isCallCapable() {
        Boolean queryImsCall = this.telephony.queryImsCall();
        // A TRUE from queryImsCall short-circuits the other two queries; otherwise a TRUE from
        // either of them is enough.
        if (queryImsCall != null && queryImsCall.booleanValue()) {
            return true;
        }
        Boolean queryCurrentCallImsDetected = this.telephony.queryCurrentCallImsDetected();
        Boolean queryImsRegistered = this.telephony.queryImsRegistered();
        return (queryCurrentCallImsDetected != null && queryCurrentCallImsDetected.booleanValue()) || (queryImsRegistered != null && queryImsRegistered.booleanValue());
    }

    public final boolean isVolteRegistered() {
        Boolean queryVolteAvailable = this.telephony.queryVolteAvailable();
        // Unlike volteAvailable, this uses the returned value, so FALSE here gives false.
        if (queryVolteAvailable != null) {
            return queryVolteAvailable.booleanValue();
        }
        Boolean volteImsRegistered = this.telephony.callTelephonyManagerBoolean("isVolteImsRegistered");
        if (volteImsRegistered != null) {
            return volteImsRegistered.booleanValue();
        }
        return false;
    }
}
