/*
 * Returns earfcn from the LTE cell identity, casting the source to CellInfoLte.
 */
package app.telephony.lte

import android.telephony.CellInfoLte
import app.functional.Extractor

class LteEarfcnAltExtractor : Extractor<Any, Any> {
    override fun extract(source: Any): Any? = (source as CellInfoLte).cellIdentity.earfcn
}
