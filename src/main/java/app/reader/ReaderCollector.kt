package app.reader

import app.functional.Matcher2
import app.telephony.TelephonySource

/**
 * Every network type passes; the source is never read.
 */
class ReaderCollector : Matcher2<TelephonySource, Int> {
    override fun matches(candidate: Int, target: TelephonySource): Boolean = true
}
