package app.telephony.wcdma

import android.telephony.CellInfoWcdma
import app.functional.Extractor

/**
 * Reads level; a source that is not a CellInfoWcdma throws on cast.
 */
class WcdmaQualityExtractor : Extractor<Any, Any> {
    override fun extract(source: Any): Any? = (source as CellInfoWcdma).cellSignalStrength.level
}
