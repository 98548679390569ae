package app.lteconversion

import android.telephony.CellInfo
import app.functional.Reducer

/**
 * Gives the eNodeB id, the upper 20 bits of the 28-bit cell id, or null for an unavailable value.
 */
class LteEnbIdConverter<S, I> : Reducer<S, I, Any?> {
    override fun reduce(result: I, target: S): Any? {
        val v = result as Int
        return v.takeIf { it != CellInfo.UNAVAILABLE && it >= 0 }?.let { it shr 8 }
    }
}
