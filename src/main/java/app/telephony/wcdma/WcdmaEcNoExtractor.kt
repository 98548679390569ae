package app.telephony.wcdma

import android.telephony.CellInfoWcdma
import app.functional.Extractor

/**
 * Reads ecNo; a source that is not a CellInfoWcdma throws on cast.
 */
class WcdmaEcNoExtractor : Extractor<Any, Any> {
    override fun extract(source: Any): Any? = (source as CellInfoWcdma).cellSignalStrength.ecNo
}
