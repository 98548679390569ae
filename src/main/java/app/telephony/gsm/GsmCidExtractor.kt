package app.telephony.gsm

import android.telephony.CellInfoGsm
import app.functional.Extractor

/**
 * Reads cid; a source that is not a CellInfoGsm throws on cast.
 */
class GsmCidExtractor : Extractor<Any, Any> {
    override fun extract(source: Any): Any? = (source as CellInfoGsm).cellIdentity.cid
}
