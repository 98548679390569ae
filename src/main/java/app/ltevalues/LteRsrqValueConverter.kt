package app.ltevalues

import android.telephony.CellInfo
import app.functional.Reducer

/**
 * Gives the RSRQ in dB, or null for an unavailable value.
 */
class LteRsrqValueConverter<S, I> : Reducer<S, I, Any?> {
    override fun reduce(result: I, target: S): Any? {
        val v = result as Int
        return v.takeIf { it != CellInfo.UNAVAILABLE }
    }
}
