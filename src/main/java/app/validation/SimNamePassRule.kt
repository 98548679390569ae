package app.validation

import app.functional.Matcher2
import app.telephony.TelephonySource

/** An MNC: two or three digits. */
class SimNamePassRule : Matcher2<TelephonySource, String> {
    override fun matches(value: String, source: TelephonySource): Boolean =
        value.length in 2..3 && value.all { it.isDigit() }
}
