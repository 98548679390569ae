package app.telephony.wcdma

import android.telephony.CellInfoWcdma
import app.functional.Extractor

/**
 * Reads lac; a source that is not a CellInfoWcdma throws on cast.
 */
class WcdmaLacExtractor : Extractor<Any, Any> {
    override fun extract(source: Any): Any? = (source as CellInfoWcdma).cellIdentity.lac
}
