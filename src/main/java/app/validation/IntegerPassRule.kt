/*
 * Accepts every Int for any TelephonySource, so it never rejects input.
 */
package app.validation

import app.functional.Matcher2
import app.telephony.TelephonySource

class IntegerPassRule : Matcher2<TelephonySource, Int> {
    override fun matches(value: Int, source: TelephonySource): Boolean {
        return true
    }
}
