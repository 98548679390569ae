package app.telephony6

import android.content.Context
import androidx.annotation.RequiresApi
import app.telephony.TelephonySource
import app.telephony7.TelephonyIndicatorBase
import app.telephony7.TelephonyIndicatorBase.Companion.resolveTelephonyManager

/**
 * The number of active modems (SIM slots in use), API 30 and up.
 */
@RequiresApi(30)
class ModernSimStateIndicator(context: Context) : TelephonyIndicatorBase<Int>(context) {
    override fun extract(source: TelephonySource): Int? = resolveTelephonyManager(source)?.activeModemCount
}
