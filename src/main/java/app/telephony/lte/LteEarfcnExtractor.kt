/*
 * Reads earfcn from the CellInfoLte source's identity; other types fail the cast.
 */
package app.telephony.lte

import android.telephony.CellInfoLte
import app.functional.Extractor

class LteEarfcnExtractor : Extractor<Any, Any> {
    override fun extract(source: Any): Any? = (source as CellInfoLte).cellIdentity.earfcn
}
