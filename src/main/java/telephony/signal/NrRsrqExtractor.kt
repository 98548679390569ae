/*
 * Reads SS-RSRQ from the first CellSignalStrengthNr in a SignalStrength, or null if none exists.
 * The cast throws on other sources.
 */
package telephony.signal

import android.telephony.CellSignalStrengthNr
import android.telephony.SignalStrength
import app.functional.Extractor

@Suppress("NewApi")
class NrRsrqExtractor : Extractor<Any, Int> {

    override fun extract(source: Any) = (source as SignalStrength)
        .cellSignalStrengths.filterIsInstance<CellSignalStrengthNr>().firstOrNull()?.ssRsrq
}
