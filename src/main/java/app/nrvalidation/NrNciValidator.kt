package app.nrvalidation

import app.functional.Matcher2

/**
 * Accepts a 36-bit NR cell id (a Long from 0 to 68719476735).
 */
class NrNciValidator<S> : Matcher2<S, Any?> {
    override fun matches(candidate: Any?, target: S): Boolean = candidate is Long && candidate in 0L..68719476735L
}
