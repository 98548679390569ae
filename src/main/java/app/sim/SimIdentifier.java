/*
 * Immutable, serializable pair of SIM slot index and subscription id with value equality. Two
 * instances are equal only when both are exactly this class and both fields match.
 */
package app.sim;

import java.io.Serializable;

public final class SimIdentifier implements Serializable {
    /**
     * Sentinel with both fields -1; it equals any other instance built from -1, -1.
     */
    public static final SimIdentifier UNKNOWN_SIM = new SimIdentifier(-1, -1);

    public final int slotIndex;
    public final int subscriptionId;

    public SimIdentifier(int slotIndex, int subscriptionId) {
        this.slotIndex = slotIndex;
        this.subscriptionId = subscriptionId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj == null || getClass() != obj.getClass()) return false;

        SimIdentifier identifier = (SimIdentifier) obj;
        if (slotIndex != identifier.slotIndex) return false;
        return subscriptionId == identifier.subscriptionId;
    }

    @Override
    public final int hashCode() {
        int result = slotIndex;
        // Example: slot 1 and subscription 2 hash to 31 * 1 + 2 = 33.
        result = 31 * result + subscriptionId;
        return result;
    }

    @Override
    public final String toString() {
        return "SimIdentifier{mSlotIndex=" + slotIndex + ", mSubscriptionId=" + subscriptionId + '}';
    }
}
