/*
 * Holds a static reflected slot-index Method, filled lazily by SubscriptionIdHelper, and a wrapper
 * that calls SubscriptionManager.getSlotIndex directly.
 */
package app.telephony6;

import android.telephony.SubscriptionManager;

import java.lang.reflect.Method;

public final class SlotIndexReflection {
    public static Method slotIndexMethod;

    public static final class SlotIndexCompat {
        public static int slotIndexOf(int subId) {
            return SubscriptionManager.getSlotIndex(subId);
        }
    }
}
