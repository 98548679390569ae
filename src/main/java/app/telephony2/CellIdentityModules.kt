package app.telephony2

import app.config3.IndicatorProcessor
import app.functional.ResultCollector

/**
 * The NR SS-RSRP, SS-RSRQ and SS-SINR indicators of a SignalStrength. Null indicators are left out of
 * [items].
 */
@Suppress("UNCHECKED_CAST")
class CellIdentityModules(
    val ssRsrp: IndicatorProcessor<*, *, *>?,
    val ssRsrq: IndicatorProcessor<*, *, *>?,
    val ssSinr: IndicatorProcessor<*, *, *>?
) : ResultCollector<IndicatorProcessor<Any?, *, *>, Any?>() {
    init {
        listOf(ssRsrp, ssRsrq, ssSinr).forEach { add(it as IndicatorProcessor<Any?, *, *>?) }
    }
}
