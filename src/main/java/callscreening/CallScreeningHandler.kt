/*
 * Screens one incoming call when its Handler message arrives. It parses the number to
 * international form and fetches its service info, which may be up to 48 hours old. When
 * MultiServiceManager enables range types, it also looks up the number's range type. Both values
 * decide through isBlockable whether the call goes to checkSpamAndBlock, together with a
 * CallNumberBlockListener for this call.
 */
package callscreening

import android.os.Handler
import android.os.Message
import android.telecom.Call
import app.lookup.LookupManager
import callscreen.CallNumberTracker
import com.orange.care.antispam.service.CallNumberBlockListener
import com.orange.care.antispam.service.CallScreeningHandler as CallScreeningController
import com.orange.care.antispam.service.CallScreeningServiceImpl
import com.orange.phone.settings.multiservice.MultiServiceManager

/**
 *  To handle call [Call.Details] asynchronously.
 */
class CallScreeningHandler(
    val service: CallScreeningController,
    val screeningService: CallScreeningServiceImpl,
    val callDetails: Call.Details,
    val phoneNumber:String
) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        val controller = service
        val screening = screeningService
        val lookupManager = LookupManager.getInstance(screening)
        val internationalNumber = lookupManager.parseNumber(phoneNumber)
        // 48 hours
        val serviceInfo = lookupManager.fetchServiceInfo(internationalNumber, 172800000L)
        val callLegality =
            when (MultiServiceManager.instance.isRangeTypeEnabled()) {
                true -> {
                    lookupManager.getRangeType(internationalNumber)
                }
                false -> null
            }

        // Not blockable: if a service is active, its call handler's service reference is cleared
        // and the number is recorded; with no active service nothing happens.
        if (!CallScreeningController.isBlockable(serviceInfo, callLegality)) {
            val activeService = controller.service
            activeService?.let {
                it.callHandler.service = null
                CallNumberTracker.recordNumber(it, phoneNumber)
                Unit
            }
        } else {
            controller.checkSpamAndBlock(
                screening,
                phoneNumber,
                serviceInfo,
                callLegality,
                CallNumberBlockListener(phoneNumber, controller, callDetails, internationalNumber)
            )
        }
        // Returning true marks the message as handled, so the Handler does not fall back to its
        // own handleMessage.
        return true
    }
}
