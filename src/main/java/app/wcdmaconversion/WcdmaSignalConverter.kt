package app.wcdmaconversion

import android.telephony.CellInfo
import app.functional.Reducer

/**
 * Gives the ASU level as dBm (-113 + 2 x ASU; 99 means unknown), or null for an unavailable value.
 */
class WcdmaSignalConverter<S, I> : Reducer<S, I, Any?> {
    override fun reduce(result: I, target: S): Any? {
        val v = result as Int
        return v.takeIf { it in 0..31 }?.let { -113 + 2 * it }
    }
}
