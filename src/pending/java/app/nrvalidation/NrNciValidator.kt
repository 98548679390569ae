package app.nrvalidation

import app.functional.Matcher2

/**
 * Accepts a 36-bit NR cell id (a Long from 0 to 68719476735).
 */
class NrNciValidator<S, O> : Matcher2<S, O> {
    override fun matches(candidate: O, target: S): Boolean = candidate is Long && candidate in 0L..68719476735L
}
