/*
 * Reads the GSM signal strength from a source that must be a SignalStrength, otherwise the cast
 * throws ClassCastException.
 */
package app.telephony3

import android.telephony.SignalStrength
import app.functional.Extractor

class GsmSignalStrengthExtractor : Extractor<Any, Int> {
    override fun extract(source: Any): Int {
        return (source as SignalStrength).gsmSignalStrength
    }
}
