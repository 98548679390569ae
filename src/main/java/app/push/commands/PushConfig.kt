/*
 * Resolves the values a push request needs for one brand, reading them again on every access with
 * nothing cached. Each getter asks the accounts controller or consumer info first. When that is
 * null or empty, it falls back to the brand's session data, or to the preference store for the
 * domain.
 */
package app.push.commands

import storage.PreferenceStore
import storage.AccountSession
import app.messaging.callbacks.Account2
import com.evdedex.infra.auth.LPAuthenticationParams

class PushConfig(
    private val brandId: String,
    private val messagingController: Account2
) {
    /** The brand account's auth session; its data is the fallback of each value below. */
    private val sessionHolder: AccountSession?
        get() = messagingController.accountsController.getAccount(brandId)?.session

    val pusherDomain: String?
        get() {
            val domain = messagingController.accountsController.getServiceUrl(brandId, "pusher")
            if (domain.isNullOrEmpty())
                // The fallback is the value stored under the pusher key for this brand, or null.
                return PreferenceStore.getInstance().getString("pusher", brandId, null)
            return domain
        }

    val authToken: String?
        get() {
            var token = messagingController.accountsController.getToken(brandId)
            if (token.isNullOrEmpty()) {
                val sessionData = sessionHolder?.sessionData
                if (sessionData != null) {
                    token = sessionData.token
                }
            }

            return token
        }

    val authType: String?
        get() {
            val authParams: LPAuthenticationParams? =
                messagingController.accountsController?.getAccount(brandId)?.authParams
                    ?: sessionHolder?.sessionData?.loginAuthParams

            return authParams?.authType?.name
        }

    val subscriptions: List<String>?
        get() {
            var subscriptions = messagingController.accountsController.getCertificatePinningKeys(brandId)
            if (subscriptions.isNullOrEmpty()) {
                val sessionData = sessionHolder?.sessionData
                if (sessionData != null) {
                    // When the live keys are empty and session data exists, the session's
                    // loginAuthParams tags are returned as they are, even if null; the cast does
                    // not check the element type.
                    @Suppress("UNCHECKED_CAST")
                    return sessionData.loginAuthParams?.tags as List<String>?
                }
            }

            return subscriptions
        }

    val consumerId: String?
        get() {
            var consumerId = messagingController.consumerInfo.getConsumerId(brandId)
            if (consumerId.isNullOrEmpty()) {
                val sessionData = sessionHolder?.sessionData
                if (sessionData != null) {
                    // When session data exists, its userId is returned even if it is null or
                    // empty.
                    return sessionData.userId
                }
            }

            return consumerId
        }
}
