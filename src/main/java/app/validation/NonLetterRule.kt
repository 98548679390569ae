/*
 * Accepts a string exactly when q, given the pattern "[a-zA-Z]+", returns false; the source is
 * ignored.
 */
package app.validation

import app.functional.Matcher2
import app.telephony.TelephonySource
import kotlin.text.q

class NonLetterRule : Matcher2<TelephonySource, String> {
    override fun matches(value: String, source: TelephonySource): Boolean {
        return !value.q("[a-zA-Z]+")
    }
}
