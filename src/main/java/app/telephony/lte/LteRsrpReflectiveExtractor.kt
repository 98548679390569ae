package app.telephony.lte

import android.telephony.CellInfoLte
import android.telephony.CellSignalStrengthLte
import app.functional.Extractor
import app.reflect.ReflectionHelper

/**
 * Reads CellSignalStrengthLte.getRsrp() of a CellInfoLte through the accessor; null without one.
 */
class LteRsrpReflectiveExtractor(
    private val accessor: ReflectionHelper<CellSignalStrengthLte>?
) : Extractor<Any, Any> {
    override fun extract(source: Any): Any? =
        accessor?.invokeMethod<Int>((source as CellInfoLte).cellSignalStrength, "getRsrp", "getRsrp", arrayOf(), arrayOf())
}
