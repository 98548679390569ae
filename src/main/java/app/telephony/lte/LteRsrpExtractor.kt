package app.telephony.lte

import android.telephony.CellInfoLte
import app.functional.Extractor

/**
 * Reads rsrp; a source that is not a CellInfoLte throws on cast.
 */
class LteRsrpExtractor : Extractor<Any, Any> {
    override fun extract(source: Any): Any? = (source as CellInfoLte).cellSignalStrength.rsrp
}
