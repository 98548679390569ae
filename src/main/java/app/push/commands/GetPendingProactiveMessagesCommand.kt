/*
 * Fetches a brand's pending proactive push messages. execute checks the app id, builds a
 * PushConfig, then requests at once when the network is up, or otherwise hands a
 * ConfigFetchCallback wrapping this command to a TtrConnectionWaiter. requestPendingMessages waits
 * for authentication through AuthCompletionCallback. On success it reads the domain, consumer id
 * and token from accountInfo, formats the URL and sends PendingMessagesRequest with a
 * PendingMessagesParseCallback, which later posts the result. Failures go through notifyFailure,
 * which logs them and posts a FailureNotifier.
 */
package app.push.commands

import app.broadcast2.AnalyticsConfig
import app.broadcast2.Callback2
import app.broadcast2.InternetConnectionMonitor
import app.broadcast2.Task2
import app.common.Log2
import app.conversation2.AuthCompletionCallback
import app.conversation2.TtrConnectionWaiter
import app.errors.ErrorCode
import app.messaging.callbacks.Account2
import app.request.PendingMessagesRequest
import com.evdedex.infra.auth.LPAuthenticationParams
import com.evdedex.infra.model.PushMessage

class GetPendingProactiveMessagesCommand(
    val controller: Account2,
    val brandId: String,
    val appId: String,
    val authParams: LPAuthenticationParams,
    val callback: Callback2<List<PushMessage>?, Exception?>
) : Task2 {
    /**
     * Set in execute, and created again in the auth success handler if it is still null, so
     * requestPendingMessages also works when called without execute.
     */
    var accountInfo: PushConfig? = null

    override fun execute() {
        // A blank app id stops the command before any PushConfig or network work; the error goes
        // both to the caller's callback and, as a separate exception, through notifyFailure.
        if (appId.isBlank()) {
            val exception =
                Exception("Unable to GetPendingProactiveMessagesCommand. Error: Missing appID")
            callback.onError(exception)
            notifyFailure(Exception("Unable to GetPendingProactiveMessagesCommand. Error: Missing appID"))
            return
        }

        accountInfo = PushConfig(brandId, controller)

        // Offline, nothing is requested here; the TtrConnectionWaiter is given a
        // ConfigFetchCallback that holds this command.
        if (InternetConnectionMonitor.isNetworkAvailable()) {
            requestPendingMessages()
        } else {
            val executor = TtrConnectionWaiter(ConfigFetchCallback(this))
            executor.execute()
        }
    }

    fun requestPendingMessages() {
        // A false result from registerAndComplete means authentication has not completed, so the
        // block below initialises the account with authParams, marks its cached connection params
        // persistent and starts a connect for the brand.
        if (!AuthCompletionCallback(
                controller.accountsController, brandId, object : Callback2<Void?, Exception?> {
                    override fun onError(t: Exception?) {
                        // A null error is replaced so that notifyFailure always receives a
                        // non-null exception.
                        val exception = t
                            ?: Exception("Failed when execute SynchronizedAuthenticationCompletedCallback")
                        Log2.error(
                            TAG,
                            ErrorCode.ERR_0000016G,
                            "Failed when execute SynchronizedAuthenticationCompletedCallback"
                        )
                        notifyFailure(exception)
                    }

                    override fun onSuccess(t: Void?) {
                        Log2.debug(TAG, "onSuccess")

                        val account = brandId
                        if (accountInfo == null)
                            accountInfo = PushConfig(account, controller)

                        // Domain, consumer id and token are checked in that order, and the first
                        // missing one ends the request with its own message; each getter falls
                        // back to stored data when the live value is empty.
                        val pusherDomain = accountInfo?.pusherDomain
                        if (pusherDomain.isNullOrBlank()) {
                            notifyFailure(Exception("Unable to GetPendingProactiveMessagesCommand. Error: Missing Domain"))
                            return
                        }

                        val consumerId = accountInfo?.consumerId
                        if (consumerId.isNullOrBlank()) {
                            notifyFailure(Exception("Unable to GetPendingProactiveMessagesCommand. Error: Missing consumerID"))
                            return
                        }

                        val token = accountInfo?.authToken
                        if (token.isNullOrBlank()) {
                            notifyFailure(Exception("Unable to GetPendingProactiveMessagesCommand. Error: Missing auth token"))
                            return
                        }

                        // Subscriptions are not checked and may be passed on as null.
                        val subscriptions = accountInfo?.subscriptions
                        val PENDING_MESSAGES_URL =
                            "https://%1\$s/api/account/%2\$s/proactive/pending-messages?appId=%3\$s&consumerId=%4\$s&os=android&v=1&limit=%5\$s"
                        // Positional placeholders take the domain, brand id, app id, consumer id
                        // and a page limit of 50, so with pusherDomain pd and brand 42 the host is
                        // pd and the account path segment is 42.
                        val urlBuilder =
                            String.format(
                                PENDING_MESSAGES_URL,
                                pusherDomain,
                                account,
                                appId,
                                consumerId,
                                50
                            )

                        //send request
                        PendingMessagesRequest(
                            urlBuilder,
                            token,
                            subscriptions,
                            PendingMessagesParseCallback(this@GetPendingProactiveMessagesCommand)
                        ).execute()
                    }

                }).registerAndComplete()
        ) {
            controller.initAccount(brandId, authParams, null)

            controller.accountsController.getConnectionParamsCache(brandId).persistent =
                true
            controller.connect(brandId, authParams, null, true)
        }
    }

    /**
     * Logs the exception message, or the exception itself when it has no message, then posts it.
     */
    fun notifyFailure(exception: Exception) {
        Log2.error(TAG, ErrorCode.ERR_0000016G, exception.message ?: exception.toString())
        // The failure is wrapped in a FailureNotifier that keeps this command and handed to
        // AnalyticsConfig.instance.post, rather than sent straight to callback.
        AnalyticsConfig.instance.post(FailureNotifier(exception, this))
    }

    companion object {
        private const val TAG = "GetPendingProactiveMessagesCommand"
    }
}
