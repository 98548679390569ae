package app.telephony6

import android.content.Context
import app.telephony.TelephonySource
import app.telephony7.TelephonyIndicatorBase
import app.telephony7.TelephonyIndicatorBase.Companion.resolveTelephonyManager

/**
 * The MCC and MNC of the SIM's operator ("20801").
 */
class SignalExtractor(context: Context) : TelephonyIndicatorBase<String>(context) {
    override fun extract(source: TelephonySource): String? = resolveTelephonyManager(source)?.simOperator
}
