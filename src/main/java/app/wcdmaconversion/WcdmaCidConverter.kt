package app.wcdmaconversion

import android.telephony.CellInfo
import app.functional.Reducer

/**
 * Gives the 16-bit cell id part of the 28-bit UTRAN cell id, or null for an unavailable value.
 */
class WcdmaCidConverter<S, I> : Reducer<S, I, Any?> {
    override fun reduce(result: I, target: S): Any? {
        val v = result as Int
        return v.takeIf { it != CellInfo.UNAVAILABLE && it >= 0 }?.let { it and 0xFFFF }
    }
}
