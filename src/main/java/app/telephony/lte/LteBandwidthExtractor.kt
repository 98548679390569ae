/*
 * Returns the LTE cell identity's bandwidth; non-CellInfoLte sources fail the cast.
 */
package app.telephony.lte

import android.telephony.CellInfoLte
import app.functional.Extractor

class LteBandwidthExtractor : Extractor<Any, Any> {
    override fun extract(source: Any): Any? = (source as CellInfoLte).cellIdentity.bandwidth
}
