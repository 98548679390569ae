/*
 * Turns a TelephonyInfo into its subscriber ID, read from the TelephonyManager that
 * TelephonyManagers supplies for it.
 */
package app.kpi2;

import android.telephony.TelephonyManager;

public final class SubscriberIdProvider extends TelephonyManagers {
    @Override
    public final Object transform(Object obj) {
        TelephonyInfo configManager = (TelephonyInfo) obj;
        String str = null;
        // A missing manager gives null. Any exception inside the block also gives null, including
        // a SecurityException thrown when the app lacks permission to read the ID.
        try {
            TelephonyManager telephonyManager = TelephonyManagers.getTelephonyManager(configManager);
            if (telephonyManager != null) {
                str = telephonyManager.getSubscriberId();
            }
            return str;
        } catch (Exception unused) {
            return null;
        }
    }
}
