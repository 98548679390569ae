/*
 * Returns the RSCP from a CellInfoTdscdma's signal strength; any other input, null included, fails
 * the cast.
 */
package app.telephony.tdscdma

import android.telephony.CellInfoTdscdma
import app.functional.Extractor

class TdscdmaRscpExtractor : Extractor<Any?, Any> {
    override fun extract(source: Any?): Any {
        return (source as CellInfoTdscdma).cellSignalStrength.rscp
    }
}
