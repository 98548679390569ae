package app.telephony6

import android.content.Context
import app.telephony.TelephonySource
import app.telephony7.TelephonyIndicatorBase
import app.telephony7.TelephonyIndicatorBase.Companion.resolveTelephonyManager

/**
 * The radio technology of the mobile data network (TelephonyManager.NETWORK_TYPE_*).
 */
class NetworkExtractor(context: Context) : TelephonyIndicatorBase<Int>(context) {
    override fun extract(source: TelephonySource): Int? = try {
        resolveTelephonyManager(source)?.dataNetworkType
    } catch (e: SecurityException) {
        null
    }
}
