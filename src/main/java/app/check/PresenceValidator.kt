package app.check

import app.functional.Matcher2

/**
 * Accepts an extracted value as soon as there is one (any non-null value).
 */
class PresenceValidator<S, O> : Matcher2<S, O> {
    override fun matches(candidate: O, target: S): Boolean = candidate != null
}
