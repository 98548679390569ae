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
