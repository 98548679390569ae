package app.lteconversion

import app.functional.Reducer

/**
 * Writes the numeric MNC as a string of at least 2 digits (e.g. 1 gives "01"); unknown values give null.
 */
class LteMncConverter<S, I> : Reducer<S, I, Any?> {
    override fun reduce(result: I, target: S): Any? {
        val v = result as Int? ?: return null
        return if (v in 0..999) v.toString().padStart(2, '0') else null
    }
}
