package app.validation

import app.functional.Matcher2
import app.telephony.TelephonySource

/**
 * Every MNC passes; the source is never read.
 */
class BooleanPassRule : Matcher2<TelephonySource, String> {
    override fun matches(value: String, source: TelephonySource): Boolean = true
}
