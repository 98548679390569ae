package app.telephony.nr

import android.telephony.CellInfoNr
import android.telephony.CellSignalStrengthNr
import app.functional.Extractor

/**
 * Reads ssSinr; a source that is not a CellInfoNr throws on cast.
 */
class NrSsSinrExtractor : Extractor<Any, Any> {
    override fun extract(source: Any): Any? = ((source as CellInfoNr).cellSignalStrength as CellSignalStrengthNr).ssSinr
}
