package app.wcdmaconversion

import android.telephony.CellInfo
import app.functional.Reducer

/**
 * Gives the Ec/No in dB, or null for an unavailable value.
 */
class WcdmaEcNoConverter<S, I> : Reducer<S, I, Int?> {
    override fun reduce(result: I, target: S): Int? {
        val v = result as Int
        return v.takeIf { it != CellInfo.UNAVAILABLE }
    }
}
