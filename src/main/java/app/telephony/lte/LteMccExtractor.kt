/*
 * Returns the LTE identity's mcc; non-CellInfoLte input fails the cast.
 */
package app.telephony.lte

import android.telephony.CellInfoLte
import app.functional.Extractor

class LteMccExtractor : Extractor<Any, Any> {
    override fun extract(source: Any): Any? = (source as CellInfoLte).cellIdentity.mcc
}
