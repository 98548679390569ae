/*
 * Reads the cell id from a GsmCellLocation source; other source types fail the cast.
 */
package telephony

import android.telephony.gsm.GsmCellLocation
import app.functional.Extractor

class CellIdExtractor : Extractor<Any?, Any?> {
    override fun extract(source: Any?): Any = (source as GsmCellLocation).cid
}
