/*
 * Accepts every NetworkStatus for any TelephonySource, so a check using it never rejects anything.
 */
package app.validation

import app.functional.Matcher2
import app.radio.NetworkStatus
import app.telephony.TelephonySource

class AnyValueRule : Matcher2<TelephonySource, NetworkStatus> {
    override fun matches(value: NetworkStatus, source: TelephonySource): Boolean {
        return true
    }
}
