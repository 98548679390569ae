package app.telephony6

import android.content.Context
import app.telephony.TelephonySource
import app.telephony7.TelephonyIndicatorBase
import app.telephony7.TelephonyIndicatorBase.Companion.resolveTelephonyManager

/**
 * The number of SIM slots of the phone, before API 30.
 */
class LegacySimStateIndicator(context: Context) : TelephonyIndicatorBase<Int>(context) {
    override fun extract(source: TelephonySource): Int? = resolveTelephonyManager(source)?.phoneCount
}
