package app.radio

import android.telephony.SubscriptionManager

/**
 * Reads the active SIMs again when the subscriptions change and, when they differ from the ones
 * [owner] holds, posts a [SimNotifier] on its handler.
 */
class SubscriptionChangeListener(
    val owner: SimProvider,
    val subscriptionManager: SubscriptionManager?,
) : SubscriptionManager.OnSubscriptionsChangedListener() {

    override fun onSubscriptionsChanged() {
        val cached = owner.subscriptions.toList()
        val updated = owner.queryActiveSims(subscriptionManager = subscriptionManager)
        if (cached != updated) {
            owner.handler.post(SimNotifier(owner, this, cached, updated))
        }
    }
}
