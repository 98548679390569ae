package app.radio.signal

import app.config3.IndicatorProcessor
import app.functional.ResultCollector

/**
 * The indicators of a CellInfoNr: operator, MCC, MNC, band, NCI, PCI, TAC, NR-ARFCN and the CSI and SS
 * measurements. Null indicators are left out of [items].
 */
@Suppress("UNCHECKED_CAST")
class NrSourceExtractor(
    val operatorName: IndicatorProcessor<*, *, *>?,
    val mcc: IndicatorProcessor<*, *, *>?,
    val mnc: IndicatorProcessor<*, *, *>?,
    val bandNr: IndicatorProcessor<*, *, *>?,
    val nci: IndicatorProcessor<*, *, *>?,
    val pciNr: IndicatorProcessor<*, *, *>?,
    val tacNr: IndicatorProcessor<*, *, *>?,
    val arfcnNr: IndicatorProcessor<*, *, *>?,
    val csiRsrp: IndicatorProcessor<*, *, *>?,
    val csiRsrq: IndicatorProcessor<*, *, *>?,
    val csiSinr: IndicatorProcessor<*, *, *>?,
    val ssRsrp: IndicatorProcessor<*, *, *>?,
    val ssRsrq: IndicatorProcessor<*, *, *>?,
    val ssSinr: IndicatorProcessor<*, *, *>?
) : ResultCollector<IndicatorProcessor<Any?, *, *>, Any?>() {
    init {
        listOf(operatorName, mcc, mnc, bandNr, nci, pciNr, tacNr, arfcnNr, csiRsrp, csiRsrq, csiSinr, ssRsrp, ssRsrq, ssSinr)
            .forEach { add(it as IndicatorProcessor<Any?, *, *>?) }
    }
}
