/*
 * Returns the system-wide default data subscription id, boxed; the passed data must cast to
 * TelephonyInfo but is not read.
 */
package app.kpi2;

import android.telephony.SubscriptionManager;

public final class DefaultDataSubscriptionFetcher extends TelephonyManagers {

    @Override
    public final Object transform(Object data) {
        TelephonyInfo telephonyInfo = (TelephonyInfo) data;
        return SubscriptionManager.getDefaultDataSubscriptionId();
    }
}
