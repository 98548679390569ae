/*
 * Returns rsrq from an LTE cell's signal strength; the source must be CellInfoLte.
 */
package app.telephony.lte

import android.telephony.CellInfoLte
import app.functional.Extractor

class LteRsrqExtractor : Extractor<Any, Any> {
    override fun extract(source: Any): Any? = (source as CellInfoLte).cellSignalStrength.rsrq
}
