/*
 * Returns the system-wide default SMS subscription id, boxed; the passed data must cast to
 * TelephonyInfo but is not read.
 */
package app.kpi2;

import android.telephony.SubscriptionManager;

public final class DefaultSmsSubscriptionFetcher extends TelephonyManagers {
    @Override
    public final Object transform(Object data) {
        TelephonyInfo phoneInfo = (TelephonyInfo) data;
        return SubscriptionManager.getDefaultSmsSubscriptionId();
    }
}
