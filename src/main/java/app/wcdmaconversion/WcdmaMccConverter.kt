package app.wcdmaconversion

import app.functional.Reducer

/**
 * Writes the numeric MCC as a string of at least 3 digits (e.g. 1 gives "001"); unknown values give null.
 */
class WcdmaMccConverter<S, I> : Reducer<S, I, Any?> {
    override fun reduce(result: I, target: S): Any? {
        val v = result as Int? ?: return null
        return if (v in 0..999) v.toString().padStart(3, '0') else null
    }
}
