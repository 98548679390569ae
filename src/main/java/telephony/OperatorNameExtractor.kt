/*
 * Returns the long alphabetic operator name from a ServiceState source, which may be null.
 */
package telephony

import android.telephony.ServiceState
import app.functional.Extractor

class OperatorNameExtractor : Extractor<Any?, Any?> {
    override fun extract(source: Any?): Any? =
        (source as ServiceState).operatorAlphaLong
}
