package app.telephony.wcdma

import android.telephony.CellInfoWcdma
import app.functional.Extractor

/**
 * Reads psc; a source that is not a CellInfoWcdma throws on cast.
 */
class WcdmaPscExtractor : Extractor<Any, Any> {
    override fun extract(source: Any): Any? = (source as CellInfoWcdma).cellIdentity.psc
}
