package app.cellcheck

import app.functional.Matcher2

/**
 * Accepts any band the converter found; null (no band holds the channel) fails.
 */
class BandValidator<S, O> : Matcher2<S, O> {
    override fun matches(candidate: O, target: S): Boolean = candidate != null
}
