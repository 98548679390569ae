/*
 * Returns the CID from a CellInfoTdscdma's cell identity; any other input fails the cast.
 */
package app.telephony.tdscdma

import android.telephony.CellInfoTdscdma
import app.functional.Extractor

class TdscdmaCidExtractor : Extractor<Any?, Any> {
    override fun extract(source: Any?): Any {
        return (source as CellInfoTdscdma).cellIdentity.cid
    }
}
