/*
 * Accepts every String for any TelephonySource, including an empty one, so it never rejects.
 */
package app.validation

import app.functional.Matcher2
import app.telephony.TelephonySource

class StringPassRule : Matcher2<TelephonySource, String> {
    override fun matches(value: String, source: TelephonySource): Boolean {
        return true
    }
}
