package app.telephony.gsm

import android.telephony.CellInfoGsm
import app.functional.Extractor

/**
 * Reads mncString; a source that is not a CellInfoGsm throws on cast.
 */
class GsmMncStringExtractor : Extractor<Any, Any> {
    override fun extract(source: Any): Any? = (source as CellInfoGsm).cellIdentity.mncString
}
