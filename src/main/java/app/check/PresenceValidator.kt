package app.check

import app.functional.Matcher2

/**
 * Accepts an extracted value as soon as there is one (any non-null value).
 */
class PresenceValidator<S> : Matcher2<S, Any?> {
    override fun matches(candidate: Any?, target: S): Boolean = candidate != null
}
