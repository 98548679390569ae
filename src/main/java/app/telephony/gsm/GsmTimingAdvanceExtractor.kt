package app.telephony.gsm

import android.telephony.CellInfoGsm
import app.functional.Extractor

/**
 * Reads timingAdvance; a source that is not a CellInfoGsm throws on cast.
 */
class GsmTimingAdvanceExtractor : Extractor<Any, Any> {
    override fun extract(source: Any): Any? = (source as CellInfoGsm).cellSignalStrength.timingAdvance
}
