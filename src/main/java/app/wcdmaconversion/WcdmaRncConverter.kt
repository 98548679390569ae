package app.wcdmaconversion

import android.telephony.CellInfo
import app.functional.Reducer

/**
 * Gives the RNC id, the upper 12 bits of the 28-bit UTRAN cell id, or null for an unavailable value.
 */
class WcdmaRncConverter<S, I> : Reducer<S, I, Any?> {
    override fun reduce(result: I, target: S): Any? {
        val v = result as Int
        return v.takeIf { it != CellInfo.UNAVAILABLE && it >= 0 }?.let { it shr 16 }
    }
}
