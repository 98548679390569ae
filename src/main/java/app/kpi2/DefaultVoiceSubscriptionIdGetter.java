/*
 * Ignores its input and returns the platform's default voice subscription id from
 * SubscriptionManager, boxed as an Integer.
 */
package app.kpi2;

import android.telephony.SubscriptionManager;

public final class DefaultVoiceSubscriptionIdGetter extends TelephonyManagers {
    @Override // app.kpi2.TelephonyManagers
    public final Object transform(Object obj) {
        TelephonyInfo telephonyInfo = (TelephonyInfo) obj;
        return Integer.valueOf(SubscriptionManager.getDefaultVoiceSubscriptionId());
    }
}
