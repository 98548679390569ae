package radio.state

import com.v3d.android.library.radio.radio.model.Band

/**
 * One serving or neighbour cell as read from CellInfo, CellLocation or SignalStrength. Values the
 * source did not give are null. pscMatch and pciMatch are the codes found for the cell id by the
 * enrichment lookup, which counts its passes in enrichmentCount.
 */
data class CellDetails(
    val source: CellSource,
    val slot: Int?,
    val registered: Boolean,
    val generation: Generation2G,
    val simState: Int?,
    val enrichmentCount: Int,
    val mcc: String?,
    val mnc: String?,
    val operatorName: String?,
    val cellId: Long?,
    val psc: Int?,
    val pci: Int?,
    val lac: Int?,
    val pscMatch: Int?,
    val rssi: Int?,
    val rsrp: Int?,
    val rsrq: Int?,
    val rssnr: Int?,
    val cqi: Int?,
    val pciMatch: Int?,
    val timingAdvance: Int?,
    val rscp: Int?,
    val ecio: Int?,
    val arfcn: Int?,
    val bandwidth: Int?,
    val level: Int?,
    val band: Band?,
    val nrCellId: Long?,
    val nrPci: Int?,
    val nrTac: Int?,
    val nrArfcn: Int?,
    val ssRsrp: Int?,
    val ssRsrq: Int?,
    val ssSinr: Int?,
    val csiRsrp: Int?,
    val csiRsrq: Int?,
    val csiSinr: Int?,
    val timestamp: Long,
    val networkType: NetworkType? = null,
    val connectionStatus: Int? = null,
    val validCount: Int = 0
) {
    /** RNC part of a 3G cell id (its upper 12 of 28 bits). */
    val rnc: Int?
        get() = if (generation == Generation2G.GENERATION_3G) cellId?.let { (it shr 16).toInt() } else null

    /** eNodeB part of a 4G cell id (its upper 20 of 28 bits). */
    val enodeB: Int?
        get() = if (generation == Generation2G.GENERATION_4G) cellId?.let { (it shr 8).toInt() } else null

    /** Cell part of the cell id: the lower 16 bits in 3G, the lower 8 in 4G, the whole id in 2G. */
    val ci: Int?
        get() = when (generation) {
            Generation2G.GENERATION_3G -> cellId?.let { (it and 0xFFFF).toInt() }
            Generation2G.GENERATION_4G -> cellId?.let { (it and 0xFF).toInt() }
            Generation2G.GENERATION_2G -> cellId?.toInt()
            else -> null
        }

    /** Metres to the cell from the timing advance: 553.5 m a step in 2G, 78.12 m in 4G. */
    val distanceFromCell: Int?
        get() = when (generation) {
            Generation2G.GENERATION_2G -> timingAdvance?.let { Math.round(it * 553.5).toInt() }
            Generation2G.GENERATION_4G -> timingAdvance?.let { Math.round(it * 78.12).toInt() }
            else -> null
        }

    /**
     * Where the values came from. The order ranks sources when two cells are compared.
     */
    enum class CellSource {
        CELL_LOCATION,
        CELL_INFO,
        ALL,
        CELL_LOCATION_SIGNAL_STRENGTH,
        NO_DATA
    }

    /**
     * Collects the values of one cell while its indicators run; [build] makes the CellDetails.
     */
    class Builder(val source: CellSource) {
        var slot: Int? = null
        var registered: Boolean = false
        var generation: Generation2G = Generation2G.GENERATION_UNKNOWN
        var simState: Int? = null
        var enrichmentCount: Int = 0
        var mcc: String? = null
        var mnc: String? = null
        var operatorName: String? = null
        var cellId: Long? = null
        var psc: Int? = null
        var pci: Int? = null
        var lac: Int? = null
        var rssi: Int? = null
        var rsrp: Int? = null
        var rsrq: Int? = null
        var rssnr: Int? = null
        var cqi: Int? = null
        var timingAdvance: Int? = null
        var rscp: Int? = null
        var ecio: Int? = null
        var arfcn: Int? = null
        var bandwidth: Int? = null
        var level: Int? = null
        var band: Band? = null
        var nrCellId: Long? = null
        var nrPci: Int? = null
        var nrTac: Int? = null
        var nrArfcn: Int? = null
        var ssRsrp: Int? = null
        var ssRsrq: Int? = null
        var ssSinr: Int? = null
        var csiRsrp: Int? = null
        var csiRsrq: Int? = null
        var csiSinr: Int? = null
        var timestamp: Long = System.currentTimeMillis()
        var networkType: NetworkType? = null
        var connectionStatus: Int? = null
        var validCount: Int = 0

        fun build(): CellDetails = CellDetails(
            source, slot, registered, generation, simState, enrichmentCount, mcc, mnc, operatorName, cellId, psc,
            pci, lac, null, rssi, rsrp, rsrq, rssnr, cqi, null, timingAdvance, rscp, ecio, arfcn, bandwidth, level,
            band, nrCellId, nrPci, nrTac, nrArfcn, ssRsrp, ssRsrq, ssSinr, csiRsrp, csiRsrq, csiSinr, timestamp,
            networkType, connectionStatus, validCount
        )
    }
}
