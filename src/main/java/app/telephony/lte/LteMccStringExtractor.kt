/*
 * Returns the identity's mccString from a CellInfoLte source; other types fail the cast.
 */
package app.telephony.lte

import android.telephony.CellInfoLte
import app.functional.Extractor

class LteMccStringExtractor : Extractor<Any, Any> {
    override fun extract(source: Any): Any? = (source as CellInfoLte).cellIdentity.mccString
}
