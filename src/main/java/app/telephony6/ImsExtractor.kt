package app.telephony6

import android.content.Context
import app.telephony.TelephonySource
import app.telephony7.TelephonyIndicatorBase
import app.telephony7.TelephonyIndicatorBase.Companion.resolveTelephonyManager

/**
 * The SIM state (TelephonyManager.SIM_STATE_*) of the source's subscription.
 */
class ImsExtractor(context: Context) : TelephonyIndicatorBase<Int>(context) {
    override fun extract(source: TelephonySource): Int? = resolveTelephonyManager(source)?.simState
}
