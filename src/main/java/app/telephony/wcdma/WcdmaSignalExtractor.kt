package app.telephony.wcdma

import android.telephony.CellInfoWcdma
import app.functional.Extractor

/**
 * Reads asuLevel; a source that is not a CellInfoWcdma throws on cast.
 */
class WcdmaSignalExtractor : Extractor<Any, Any> {
    override fun extract(source: Any): Any? = (source as CellInfoWcdma).cellSignalStrength.asuLevel
}
