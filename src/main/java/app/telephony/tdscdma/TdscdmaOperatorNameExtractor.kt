/*
 * Returns the cell identity's long operator name, which may be null, so the result is nullable.
 */
package app.telephony.tdscdma

import android.telephony.CellInfoTdscdma
import app.functional.Extractor

class TdscdmaOperatorNameExtractor : Extractor<Any?, Any?> {
    override fun extract(source: Any?): Any? {
        return (source as CellInfoTdscdma).cellIdentity.operatorAlphaLong
    }
}
