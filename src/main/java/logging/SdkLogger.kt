package logging

import android.content.Context
import app.common.Log2
import com.evdedex.infra.auth.LPAuthenticationParams
import com.evdedex.infra.model.PushMessage

/** The chat SDK's record of its own start, of the conversation screens it gives and of the push messages it gets. */
class SdkLogger {

    /** The SDK start that began at startTimeMs has ended, with the error when it failed. */
    fun logInit(startTimeMs: Long, error: String?) {
        val duration = System.currentTimeMillis() - startTimeMs
        if (error == null) {
            Log2.info(TAG, "SDK initialized in $duration ms")
        } else {
            Log2.warn(TAG, "SDK initialization failed after $duration ms: $error")
        }
    }

    /** A reconnect of brandId with new auth params was run, or refused with error. */
    fun logReconnect(brandId: String?, params: LPAuthenticationParams?, error: String?) {
        val what = "reconnect of $brandId (auth: ${params?.authType})"
        if (error == null) Log2.info(TAG, "Running $what") else Log2.warn(TAG, "No $what: $error")
    }

    /** The push registration (with or without a device token) was run, or refused with error. */
    fun logRegisterPusher(params: LPAuthenticationParams?, hasToken: Boolean, error: String?) {
        val what = "pusher registration (auth: ${params?.authType}, token: $hasToken)"
        if (error == null) Log2.info(TAG, "Running $what") else Log2.warn(TAG, "No $what: $error")
    }

    /** The user profile of brandId (which of its names and phone are given) was set, or refused with error. */
    fun logSetUserProfile(brandId: String?, hasFirstName: Boolean, hasLastName: Boolean, hasPhone: Boolean, error: String?) {
        val what = "user profile of $brandId (first name: $hasFirstName, last name: $hasLastName, phone: $hasPhone)"
        if (error == null) Log2.info(TAG, "Setting $what") else Log2.warn(TAG, "No $what: $error")
    }

    companion object {
        private const val TAG = "SdkLogger"

        @JvmField
        val lazyInstance: Lazy<SdkLogger> = lazy { SdkLogger() }

        /** A conversation screen was asked for, with or without campaign, and given unless error says why not. */
        @JvmStatic
        fun report(params: LPAuthenticationParams?, hasCampaign: Boolean, error: String?) {
            val what = "conversation screen (auth: ${params?.authType}, campaign: $hasCampaign)"
            if (error == null) Log2.info(TAG, "Giving $what") else Log2.warn(TAG, "No $what: $error")
        }

        /** A push message was received; the error tells why it was not handled. */
        @JvmStatic
        fun logPushMessageError(context: Context?, message: PushMessage?, error: String?) {
            if (error == null) Log2.debug(TAG, "Push message handled: " + Log2.mask(message)) else Log2.warn(TAG, "Push message: $error")
        }
    }
}
