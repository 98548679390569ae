package app.telephony.gsm

import android.telephony.CellInfoGsm
import app.functional.Extractor

/**
 * Reads arfcn; a source that is not a CellInfoGsm throws on cast.
 */
class GsmArfcnExtractor : Extractor<Any, Any> {
    override fun extract(source: Any): Any? = (source as CellInfoGsm).cellIdentity.arfcn
}
