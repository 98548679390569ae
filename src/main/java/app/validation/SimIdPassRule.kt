package app.validation

import app.functional.Matcher2
import app.telephony.TelephonySource

/** An MCC: three digits. */
class SimIdPassRule : Matcher2<TelephonySource, String> {
    override fun matches(value: String, source: TelephonySource): Boolean =
        value.length == 3 && value.all { it.isDigit() }
}
