package app.telephony.wcdma

import android.telephony.CellInfoWcdma
import app.functional.Extractor

/**
 * Reads dbm; a source that is not a CellInfoWcdma throws on cast.
 */
class WcdmaRssiExtractor : Extractor<Any, Any> {
    override fun extract(source: Any): Any? = (source as CellInfoWcdma).cellSignalStrength.dbm
}
