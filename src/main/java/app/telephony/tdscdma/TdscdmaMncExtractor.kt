/*
 * Returns the cell identity's MNC string, which may be null, so the result type is nullable.
 */
package app.telephony.tdscdma

import android.telephony.CellInfoTdscdma
import app.functional.Extractor

class TdscdmaMncExtractor : Extractor<Any?, Any?> {
    override fun extract(source: Any?): Any? {
        return (source as CellInfoTdscdma).cellIdentity.mncString
    }
}
