package app.validation

import app.functional.Matcher2

/**
 * Accepts a candidate that is an Int within [range]; null and other types fail.
 */
open class IntRangeValidator<S>(private val range: IntRange) : Matcher2<S, Any?> {
    override fun matches(candidate: Any?, target: S): Boolean = candidate is Int && candidate in range
}
