/*
 * Returns the dBm value from a CellInfoTdscdma's signal strength; any other input fails the cast.
 */
package app.telephony.tdscdma

import android.telephony.CellInfoTdscdma
import app.functional.Extractor

class TdscdmaDbmExtractor : Extractor<Any?, Any> {
    override fun extract(source: Any?): Any {
        return (source as CellInfoTdscdma).cellSignalStrength.dbm
    }
}
