/*
 * Returns timingAdvance from a CellInfoLte's signal strength; the class is open so it can be
 * subclassed.
 */
package app.telephony.lte

import android.telephony.CellInfoLte
import app.functional.Extractor

open class LteTimingAdvanceExtractor : Extractor<Any, Any> {
    override fun extract(source: Any): Any? = (source as CellInfoLte).cellSignalStrength.timingAdvance
}
