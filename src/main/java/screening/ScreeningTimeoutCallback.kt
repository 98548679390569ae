package screening

import android.os.Handler
import android.os.Message
import android.telecom.Call
import com.orange.care.antispam.service.CallScreeningHandler
import com.orange.care.antispam.service.CallScreeningServiceImpl

/**
 * Receives the screening timeout (message 123, queued before the number lookup starts): when the
 * lookup has not answered in time the call is let through. CallScreeningTask removes the message
 * when it answers first.
 */
class ScreeningTimeoutCallback(
    private val callHandler: CallScreeningHandler,
    service: CallScreeningServiceImpl,
    private val callDetails: Call.Details,
    private val number: String,
) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what != 123) return false
        callHandler.passThroughCall(callDetails, number)
        return true
    }
}
