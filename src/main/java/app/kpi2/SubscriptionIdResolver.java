/*
 * Maps a SIM slot index or a subscriber ID to the matching active subscription ID using the
 * platform's SubscriptionManager and TelephonyManager. Slot lookups scan the active list on every
 * call; subscriber lookups store each hit in a HashMap keyed by subscriber ID, so misses are
 * rescanned each time. Both return null for null input, a missing system service or no match.
 */
package app.kpi2;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.List;

public final class SubscriptionIdResolver {
    public final TelephonyManager telephony;
    public final SubscriptionManager subscriptions;
    public final HashMap<String, Integer> cache = new HashMap<>();

    public SubscriptionIdResolver(Context context) {
        telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        subscriptions = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
    }

    public final Integer getSubscriptionIdForSlot(Integer slotId) {
        if (slotId == null) return null;
        if (subscriptions == null || telephony == null) return null;
        List<SubscriptionInfo> info = subscriptions.getActiveSubscriptionInfoList();
        if (info != null) {
            for (SubscriptionInfo subscriptionInfo : info) {
                // slotId is unboxed here and compared with the int slot index.
                if (slotId == subscriptionInfo.getSimSlotIndex()) {
                    return subscriptionInfo.getSubscriptionId();
                }
            }
        }
        return null;
    }

    public final Integer getSubscriptionIdForSubscriber(String subscriberId) {
        if (subscriberId == null) return null;
        Integer cached = cache.get(subscriberId);
        if (cached != null) return cached;
        if (subscriptions == null || telephony == null) return null;
        try {
            List<SubscriptionInfo> info = subscriptions.getActiveSubscriptionInfoList();
            if (info != null) {
                for (SubscriptionInfo subscriptionInfo : info) {
                    int subId = subscriptionInfo.getSubscriptionId();
                    // Each subscription gets its own TelephonyManager view to read its subscriber
                    // ID; that read can throw SecurityException without the needed permission, and
                    // any exception ends the scan with null.
                    String sId = telephony.createForSubscriptionId(subId).getSubscriberId();
                    if (subscriberId.equals(sId)) {
                        Integer val = subscriptionInfo.getSubscriptionId();
                        // Once stored, this entry is returned without rescanning, even if the
                        // active subscriptions change later.
                        cache.put(subscriberId, val);
                        return val;
                    }
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }
}
