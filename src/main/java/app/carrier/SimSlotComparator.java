package app.carrier;

import android.telephony.SubscriptionInfo;

import java.util.Comparator;

// Enforces the natural ordering of Subscription Infos by slot index.
public final class SimSlotComparator implements Comparator {
    @Override
    public final int compare(final Object o1, Object o2) {
        SubscriptionInfo i1 = (SubscriptionInfo) o1;
        SubscriptionInfo i2 = (SubscriptionInfo) o2;

        // Sorts in ascending slot order. Slot indices are small, so the subtraction cannot
        // overflow.
        return i1.getSimSlotIndex() - i2.getSimSlotIndex();
    }
}
