/*
 * Pairs a SIM subscription with the slot it is in, and compares holders by slot and subscription
 * id.
 */
package app.carrier;

import android.telephony.SubscriptionInfo;

public final class SubscriptionHolder {

    public final SubscriptionInfo subscriptionInfo;
    public final int simSlot;

    public SubscriptionHolder(SubscriptionInfo subscriptionInfo, int simSlot) {
        this.subscriptionInfo = subscriptionInfo;
        this.simSlot = simSlot;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SubscriptionHolder that = (SubscriptionHolder) o;
        // Other SubscriptionInfo fields, such as the display name, are ignored, so a subscription
        // with a changed name still matches.
        return simSlot == that.simSlot &&
                subscriptionInfo.getSubscriptionId() == that.subscriptionInfo.getSubscriptionId();
    }

    @Override
    public String toString() {
        // The slot number is printed under the SimState label.
        return "SubscriptionInfoHolder{"
                + "Info=" + subscriptionInfo.getSubscriptionId()
                + ", SimState=" + simSlot
                + '}';
    }

}
