package app.radio

import android.telephony.SubscriptionInfo

/**
 * The identity of one active subscription (SIM): its subscription id and SIM slot.
 */
data class SubscriptionIdentity(@JvmField val subscriptionId: Int?, @JvmField val slotIndex: Int?) {
    constructor(info: SubscriptionInfo) : this(info.subscriptionId, info.simSlotIndex)
}
