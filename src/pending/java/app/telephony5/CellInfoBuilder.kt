package app.telephony5

import android.telephony.CellLocation
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.gsm.GsmCellLocation
import app.telephony.signal2.SignalCollector
import radio.state.CellDetails
import radio.state.Generation2G
import telephony2.CellLocationSource

/**
 * Hilfsklasse zur Erstellung eines CellInfo-Objekts basierend auf den aktuellen Zell- und Signalstärkeparametern.
 *
 * @param cellLocation Zellinformationen (CellLocation)
 * @param signalStrength Signalstärkeinformationen (SignalStrength)
 * @param serviceState Dienstzustandsinformationen (ServiceState)
 * @param generation Mobile Netzwerk-Generation
 * @param networkOperator Betreibercode (optional)
 */
object CellInfoBuilder {

    /**
     * Returns null when the location or signal strength is missing, or when no cell modules exist.
     * Otherwise it always returns a built CellDetails. For UNKNOWN, NR_5G or a non-GSM location,
     * that result holds only the operator, generation and radio state.
     */
    fun buildCellInfo(
        cellLocation: CellLocation?,
        signalStrength: SignalStrength?,
        serviceState: ServiceState?,
        generation: Generation2G,
        networkOperator: String?,
        radioProcessorRepository: SignalCollector
    ): CellDetails? {
        // Both inputs are required. Service state and operator may be null and are passed on as
        // they are.
        if (cellLocation == null || signalStrength == null) return null

        val source = CellLocationSource(cellLocation, signalStrength, serviceState, networkOperator, generation)
        val extractors = radioProcessorRepository.cellModules ?: return null
        val modules = extractors.telephonyManagerSource
        val serviceStateModules = extractors.serviceStateRadioSource

        // Builder für die Zellinformationen erstellen
        val cellInfoBuilder = CellDetails.Builder(CellDetails.CellSource.CELL_LOCATION_SIGNAL_STRENGTH).apply {
            // Set unconditionally, because signalStrength was checked non-null above.
            setSignalAvailable(true)
        }

        // Setze Signalzustand und Netzwerk-Generation
        run { modules.processors.forEach { it.process(networkOperator) } }
        // Read only after the processors have run on networkOperator. A value that is present but
        // not a String makes the cast throw.
        cellInfoBuilder.setOperatorAlpha(modules.operatorAlpha?.value as String?)
        cellInfoBuilder.setOperatorNumeric(modules.operatorNumeric?.value as String?)
        cellInfoBuilder.setGeneration(generation)
        // Radio state is taken from the processors after they have processed the possibly null
        // service state.
        run { serviceStateModules.processors.forEach { it.process(source.serviceState) } }
        cellInfoBuilder.setRadioState(serviceStateModules.radioState())

        // Zellparameter werden nur aus einer GsmCellLocation ausgewertet
        if (source.cellLocation is GsmCellLocation) {
            // UNKNOWN and NR_5G add no cell parameters, even with a GsmCellLocation.
            when (generation) {
                Generation2G.UNKNOWN -> {}
                Generation2G.GSM_2G -> {
                    val gsmLocation = source.cellLocation as GsmCellLocation
                    val signalStrengthSource = source.signalStrength
                    val signalModules = extractors.signalStrengthGsmSource
                    val cellLocationModules = extractors.cellLocationGsmSource
                    // Location processors run before signal processors. Every value below is read
                    // only after both have run.
                    run { cellLocationModules.processors.forEach { it.process(gsmLocation) } }
                    run { signalModules.processors.forEach { it.process(signalStrengthSource) } }
                    cellInfoBuilder.apply {
                        // The timestamp is taken after processing, so it reflects when the values
                        // were read.
                        setTimestamp(System.currentTimeMillis())
                        setCellId(cellLocationModules.cellId()?.toLong())
                        // A null value passes through as null. A non-Int value makes the cast
                        // throw ClassCastException.
                        setLac(cellLocationModules.lac?.value as Int?)
                        setRsrp(signalModules.rsrp())
                        setRssi(signalModules.rssi())
                    }
                }
                Generation2G.UMTS_3G -> {
                    val gsmLocation = source.cellLocation as GsmCellLocation
                    val signalStrengthSource = source.signalStrength
                    val signalModules = extractors.signalStrengthWcdmaSource
                    val cellLocationModules = extractors.cellLocationWcdmaSource
                    run { cellLocationModules.processors.forEach { it.process(gsmLocation) } }
                    run { signalModules.processors.forEach { it.process(signalStrengthSource) } }
                    cellInfoBuilder.apply {
                        setTimestamp(System.currentTimeMillis())
                        setCellId(cellLocationModules.cellId()?.toLong())
                        setLac(cellLocationModules.lac?.value as Int?)
                        // 3G adds PSC, UARFCN and RSSNR on top of the 2G fields.
                        setPsc(cellLocationModules.psc?.value as Int?)
                        setUarfcn(cellLocationModules.uarfcn?.value as Int?)
                        setRsrp(signalModules.rsrp())
                        setRssi(signalModules.rssi())
                        setRssnr(signalModules.rssnr?.value as Int?)
                    }
                }
                Generation2G.LTE_4G -> {
                    val gsmLocation = source.cellLocation as GsmCellLocation
                    val signalStrengthSource = source.signalStrength
                    val signalModules = extractors.signalStrengthLteSource
                    val cellLocationModules = extractors.cellLocationLteSource
                    run { cellLocationModules.processors.forEach { it.process(gsmLocation) } }
                    run { signalModules.processors.forEach { it.process(signalStrengthSource) } }
                    cellInfoBuilder.apply {
                        setTimestamp(System.currentTimeMillis())
                        setCellId(cellLocationModules.cellId()?.toLong())
                        setTac(cellLocationModules.tac?.value as Int?)
                        setPci(cellLocationModules.pci?.value as Int?)
                        setEarfcn(cellLocationModules.earfcn?.value as Int?)
                        setRsrp(signalModules.rsrp())
                        setRssi(signalModules.rssi())
                        setRssnr(signalModules.rssnr?.value as Int?)
                        setRsrq(signalModules.rsrq?.value as Int?)
                        setCqi(signalModules.cqi?.value as Int?)

                        // LTE also collects the SS-RSRP, SS-RSRQ and SS-SINR values. Their
                        // identity modules are fed the signal strength, not the location.
                        val identityModules = extractors.cellIdentityModules
                        run { identityModules.processors.forEach { it.process(signalStrengthSource) } }
                        // Overwrites the earlier timestamp with the time after the identity
                        // modules have run.
                        setTimestamp(System.currentTimeMillis())
                        setSsRsrp(identityModules.ssRsrp?.value as Int?)
                        setSsRsrq(identityModules.ssRsrq?.value as Int?)
                        setSsSinr(identityModules.ssSinr?.value as Int?)
                    }
                }
                Generation2G.NR_5G -> {}
            }
        }
        return cellInfoBuilder.build()
    }
}
