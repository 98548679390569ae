/*
 * Accepts every Int value whatever the TelephonySource, so nothing fails.
 */
package app.validation

import app.functional.Matcher2
import app.telephony.TelephonySource

class NumberPassRule : Matcher2<TelephonySource, Int> {
    override fun matches(value: Int, source: TelephonySource): Boolean {
        return true
    }
}
