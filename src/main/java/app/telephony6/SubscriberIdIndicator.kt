package app.telephony6

import android.content.Context
import app.telephony.TelephonySource
import app.telephony7.TelephonyIndicatorBase
import app.telephony7.TelephonyIndicatorBase.Companion.resolveTelephonyManager

/**
 * The IMSI of the subscription; null when the app may not read it.
 */
class SubscriberIdIndicator(context: Context) : TelephonyIndicatorBase<String>(context) {
    override fun extract(source: TelephonySource): String? = try {
        resolveTelephonyManager(source)?.subscriberId
    } catch (e: SecurityException) {
        null
    }
}
