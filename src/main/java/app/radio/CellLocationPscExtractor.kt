package app.radio

import android.telephony.gsm.GsmCellLocation
import app.functional.Extractor

/**
 * Reads the primary scrambling code of a GsmCellLocation (-1 when unknown); other sources throw on cast.
 */
class CellLocationPscExtractor : Extractor<Any?, Any?> {
    override fun extract(source: Any?): Any? = (source as GsmCellLocation).psc
}
