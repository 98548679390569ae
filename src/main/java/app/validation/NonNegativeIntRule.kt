/*
 * Accepts an Int of zero or above for any TelephonySource; for example, -1 fails.
 */
package app.validation

import app.functional.Matcher2
import app.telephony.TelephonySource

class NonNegativeIntRule : Matcher2<TelephonySource, Int> {
    override fun matches(value: Int, source: TelephonySource): Boolean {
        return value >= 0
    }
}
