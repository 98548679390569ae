package app.telephony6

import android.content.Context
import app.telephony.TelephonySource
import app.telephony7.TelephonyIndicatorBase
import app.telephony7.TelephonyIndicatorBase.Companion.resolveTelephonyManager

/**
 * The name of the SIM's operator.
 */
class CellInfoExtractor(context: Context) : TelephonyIndicatorBase<String>(context) {
    override fun extract(source: TelephonySource): String? = resolveTelephonyManager(source)?.simOperatorName
}
