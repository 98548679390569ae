package app.telephony6

import android.content.Context
import app.telephony.TelephonySource
import app.telephony7.TelephonyIndicatorBase
import app.telephony7.TelephonyIndicatorBase.Companion.resolveTelephonyManager

/**
 * The service state (ServiceState.STATE_*) of the subscription.
 */
class ServiceStateExtractor(context: Context) : TelephonyIndicatorBase<Int>(context) {
    override fun extract(source: TelephonySource): Int? = try {
        resolveTelephonyManager(source)?.serviceState?.state
    } catch (e: SecurityException) {
        null
    }
}
