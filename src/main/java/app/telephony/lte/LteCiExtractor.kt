/*
 * Returns the LTE identity's ci; other source types fail the cast.
 */
package app.telephony.lte

import android.telephony.CellInfoLte
import app.functional.Extractor

class LteCiExtractor : Extractor<Any, Any> {
    override fun extract(source: Any): Any? = (source as CellInfoLte).cellIdentity.ci
}
