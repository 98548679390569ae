package app.lteconversion

import android.telephony.CellInfo
import app.functional.Reducer

/**
 * Gives the sector, the lower 8 bits of the 28-bit cell id, or null for an unavailable value.
 */
class LteLocalCellIdConverter<S, I> : Reducer<S, I, Any?> {
    override fun reduce(result: I, target: S): Any? {
        val v = result as Int
        return v.takeIf { it != CellInfo.UNAVAILABLE && it >= 0 }?.let { it and 0xFF }
    }
}
