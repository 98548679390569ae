package app.cellcheck

import app.functional.Matcher2

/**
 * Accepts any band the converter found; null (no band holds the channel) fails.
 */
class BandValidator<S> : Matcher2<S, Any?> {
    override fun matches(candidate: Any?, target: S): Boolean = candidate != null
}
