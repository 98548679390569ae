package app.telephony.wcdma

import android.telephony.CellInfoWcdma
import app.functional.Extractor

/**
 * Reads mcc; a source that is not a CellInfoWcdma throws on cast.
 */
class WcdmaMccExtractor : Extractor<Any, Any> {
    override fun extract(source: Any): Any? = (source as CellInfoWcdma).cellIdentity.mcc
}
