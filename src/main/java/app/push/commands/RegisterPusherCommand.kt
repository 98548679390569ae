/*
 * Registers this device with the pusher service for the brand. execute first reconciles appId and
 * the device token with the preference store: new values are saved, and missing ones are read back
 * from storage. It stops with an error when no token exists. It then waits for authentication
 * through AuthCompletionCallback. On success it reads the domain, consumer id and auth data from
 * PushConfig, records the push type and sends a PushRequest; if authentication is not yet
 * complete, a connect is started.
 */
package app.push.commands

import android.text.TextUtils
import app.broadcast2.Callback2
import app.broadcast2.Task2
import app.chat2.SilentCallback
import app.common.Log2
import app.conversation2.AuthCompletionCallback
import app.errors.ErrorCode
import app.messaging.callbacks.Account2
import app.push.PushMessagePreferences
import request2.PushRequest
import com.evdedex.infra.auth.LPAuthenticationParams
import storage.PreferenceStore

class RegisterPusherCommand(
    private val controller: Account2,
    private var appId: String?,
    private var token: String?,
    private val authParams: LPAuthenticationParams,
    private val callback: SilentCallback
) : Task2 {
    /**
     * Set at the start of execute; the auth callback dereferences it with !!, so that callback
     * must only run after execute has assigned it.
     */
    private var accountInfo: PushConfig? = null

    override fun execute() {
        accountInfo =
            PushConfig("YOUR_BRAND_ID", controller)

        // if appId is missing, read it from the preferences
        Log2.info(TAG, "execute with token " + Log2.mask(token))
        // An empty appId is replaced by the stored one, which defaults to an empty string; a
        // non-empty appId overwrites the stored value.
        if (TextUtils.isEmpty(appId)) {
            appId = PreferenceStore.getInstance().getString("APP_ID_PREFERENCE_KEY", "YOUR_BRAND_ID", "")
        } else {
            PreferenceStore.getInstance().putString3("APP_ID_PREFERENCE_KEY", "YOUR_BRAND_ID", appId)
        }

        // The token follows the same rule, but a token missing both here and in storage ends the
        // command with an IllegalStateException before any auth work.
        if (TextUtils.isEmpty(token)) {
            token =
                PreferenceStore.getInstance().getString("PUSHER_DEVICE_TOKEN_PREFERENCE_KEY", "YOUR_BRAND_ID", "")
            if (TextUtils.isEmpty(token)) {
                Log2.warn(
                    TAG,
                    "device token is empty. skip register pusher."
                )
                val task2Exception =
                    IllegalStateException("Failed to register pusher. Missing device token.")
                callback.onError(task2Exception)
                return
            }
        } else {
            // save new push token in preferences
            PreferenceStore.getInstance()
                .putString3("PUSHER_DEVICE_TOKEN_PREFERENCE_KEY", "YOUR_BRAND_ID", token)
        }

        val auth = AuthCompletionCallback(
            controller.accountsController,
            "YOUR_BRAND_ID",
            object : Callback2<Void?, Exception?> {
                override fun onError(p: Exception?) {
                    callback.onError(p)
                }

                override fun onSuccess(p: Void?) {
                    val commandCallback: SilentCallback = callback
                    val subscriptions: List<String>? =
                        accountInfo!!.subscriptions
                    val pusherDomain =
                        accountInfo!!.pusherDomain
                    // The domain is checked before the consumer id; if either is missing, the
                    // error goes to callback and no request is sent.
                    if (TextUtils.isEmpty(pusherDomain)) {
                        Log2.error(TAG, ErrorCode.ERR_0000014C, "pusherDomain does not exists. Failed to register push")
                        commandCallback.onError(
                            Exception("Pusher domain is empty!, SDK may not initialized!")
                        )
                        return
                    }

                    val pushURL = "https://$pusherDomain/api/account/YOUR_BRAND_ID/device/register"

                    var consumerId = accountInfo!!.consumerId
                    if (TextUtils.isEmpty(consumerId)) {
                        Log2.warn(
                            TAG,
                            "fetchConsumerIdAndSendRequest: Cannot get consumerId. Quit register pusher"
                        )
                        commandCallback.onError(Exception("Failed to register pusher. Error: Missing consumerID"))
                        return
                    }

                    Log2.info(
                        TAG,
                        "Running register pusher with token " + Log2.mask(token)
                    )
                    val authToken = accountInfo!!.authToken
                    val authTypeStr = accountInfo!!.authType

                    // remember the push type
                    PushMessagePreferences.preferences?.edit()?.putString("key_push_type", "gcm")?.apply()

                    val request =
                        PushRequest(
                            pushURL, consumerId, appId, token,
                            authToken, "gcm", authTypeStr, subscriptions, true
                        )
                    // The request's outcome is only logged; the command's callback hears only
                    // about failures that occur before the request is sent.
                    request.callback = object : Callback2<Void?, Exception?> {
                        override fun onError(error: Exception?) {
                            Log2.error(TAG, ErrorCode.ERR_0000014C, "Failed to register push $error")
                        }

                        override fun onSuccess(result: Void?) {
                            Log2.debug(TAG, "Register pusher result: $result")
                        }
                    }
                    request.execute()
                }
            })

        val completed = auth.registerAndComplete()
        // A false result starts a connect for the brand with the command's authParams; unlike the
        // pending-messages command, no initAccount is done first.
        if (!completed) {
            controller.connect("YOUR_BRAND_ID", authParams, null, true)
        }
    }

    companion object {
        private const val TAG = "RegisterPusherCommand"
    }
}
