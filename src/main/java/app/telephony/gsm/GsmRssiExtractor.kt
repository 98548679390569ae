package app.telephony.gsm

import android.telephony.CellInfoGsm
import app.functional.Extractor

/**
 * Reads asuLevel; a source that is not a CellInfoGsm throws on cast.
 */
class GsmRssiExtractor : Extractor<Any, Any> {
    override fun extract(source: Any): Any? = (source as CellInfoGsm).cellSignalStrength.asuLevel
}
