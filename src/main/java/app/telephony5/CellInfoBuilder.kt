/*
 * Turns a legacy CellLocation and SignalStrength into a CellDetails, reading each field through
 * the extractor groups held by the SignalCollector. Every group first has process called on all of
 * its items with its input, and only after that are the group's named values such as mcc, cellId
 * or rsrp read, so processing must come before reading. Operator codes, operator name and
 * generation are set for any input. Cell and signal fields are filled only when the location is a
 * GsmCellLocation and the generation is 2G, 3G or 4G, each generation using its own extractors.
 */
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

    fun buildCellInfo(
        cellLocation: CellLocation?,
        signalStrength: SignalStrength?,
        serviceState: ServiceState?,
        generation: Generation2G,
        networkOperator: String?,
        radioProcessorRepository: SignalCollector
    ): CellDetails? {
        // Both of these inputs are required; serviceState and networkOperator may be null and are
        // passed on as they are.
        if (cellLocation == null || signalStrength == null) return null

        val source = CellLocationSource(cellLocation, signalStrength, serviceState, networkOperator, generation)
        // Without the extractor modules no field can be read, so no CellDetails is built.
        val extractors = radioProcessorRepository.cellModules ?: return null
        val modules = extractors.telephonyManagerSourceExtractor
        val serviceStateModules = extractors.serviceStateRadioSourceExtractor

        // Builder für die Zellinformationen erstellen
        val cellInfoBuilder = CellDetails.Builder(CellDetails.CellSource.CELL_LOCATION_SIGNAL_STRENGTH)

        // Setze Signalzustand und Netzwerk-Generation
        run { modules.items.forEach { it.process(networkOperator) } }
        // These reads come after the telephony-manager items have processed networkOperator. The
        // casts to String? throw if an extractor holds a non-null value of another type.
        cellInfoBuilder.mcc = modules.mcc?.value as String?
        cellInfoBuilder.mnc = modules.mnc?.value as String?
        cellInfoBuilder.generation = generation
        // The operator name is taken from the processors after they have processed the possibly null
        // service state.
        run { serviceStateModules.items.forEach { it.process(source.serviceState) } }
        cellInfoBuilder.operatorName = serviceStateModules.operatorName?.value

        // Zellparameter werden nur aus einer GsmCellLocation ausgewertet
        if (source.cellLocation is GsmCellLocation) {
            // The GENERATION_UNKNOWN and GENERATION_5G branches set no cell or signal fields, so
            // the result carries only operator codes, operator name and generation.
            when (generation) {
                Generation2G.GENERATION_UNKNOWN -> {}
                Generation2G.GENERATION_2G -> {
                    val gsmLocation = source.cellLocation as GsmCellLocation
                    val signalStrengthSource = source.signalStrength
                    val signalModules = extractors.signalStrengthGsmSourceExtractor
                    val cellLocationModules = extractors.cellLocationGsmSourceExtractor
                    run { cellLocationModules.items.forEach { it.process(gsmLocation) } }
                    run { signalModules.items.forEach { it.process(signalStrengthSource) } }
                    cellInfoBuilder.apply {
                        // The timestamp records when the values were extracted, right after both
                        // groups have processed their inputs.
                        timestamp = System.currentTimeMillis()
                        // cellId is converted to Long; a missing extractor or a missing value
                        // leaves it null.
                        cellId = cellLocationModules.cellId?.value?.toLong()
                        lac = cellLocationModules.lac?.value as Int?
                        rsrp = signalModules.rsrp?.value
                        rssi = signalModules.rssi?.value
                    }
                }
                // For 3G the WCDMA extractors read the same GsmCellLocation and additionally
                // supply psc, arfcn and rssnr.
                Generation2G.GENERATION_3G -> {
                    val gsmLocation = source.cellLocation as GsmCellLocation
                    val signalStrengthSource = source.signalStrength
                    val signalModules = extractors.signalStrengthWcdmaSourceExtractor
                    val cellLocationModules = extractors.cellLocationWcdmaSourceExtractor
                    run { cellLocationModules.items.forEach { it.process(gsmLocation) } }
                    run { signalModules.items.forEach { it.process(signalStrengthSource) } }
                    cellInfoBuilder.apply {
                        timestamp = System.currentTimeMillis()
                        cellId = cellLocationModules.cellId?.value?.toLong()
                        lac = cellLocationModules.lac?.value as Int?
                        psc = cellLocationModules.psc?.value as Int?
                        arfcn = cellLocationModules.arfcn?.value as Int?
                        rsrp = signalModules.rsrp?.value
                        rssi = signalModules.rssi?.value
                        rssnr = signalModules.rssnr?.value as Int?
                    }
                }
                // For 4G the LTE extractors are used. The tracking area code from tac is stored in
                // the lac field, and pci, rsrq (taken from quality) and cqi are added.
                Generation2G.GENERATION_4G -> {
                    val gsmLocation = source.cellLocation as GsmCellLocation
                    val signalStrengthSource = source.signalStrength
                    val signalModules = extractors.signalStrengthLteSourceExtractor
                    val cellLocationModules = extractors.cellLocationLteSourceExtractor
                    run { cellLocationModules.items.forEach { it.process(gsmLocation) } }
                    run { signalModules.items.forEach { it.process(signalStrengthSource) } }
                    cellInfoBuilder.apply {
                        timestamp = System.currentTimeMillis()
                        cellId = cellLocationModules.cellId?.value?.toLong()
                        lac = cellLocationModules.tac?.value as Int?
                        pci = cellLocationModules.pci?.value as Int?
                        arfcn = cellLocationModules.arfcn?.value as Int?
                        rsrp = signalModules.rsrp?.value
                        rssi = signalModules.rssi?.value
                        rssnr = signalModules.rssnr?.value as Int?
                        rsrq = signalModules.quality?.value as Int?
                        cqi = signalModules.cqi?.value as Int?

                        val identityModules = extractors.signalStrengthNrRadioSourceExtractor
                        // The NR extractors also process this SignalStrength, so a 4G result can
                        // carry ssRsrp, ssRsrq and ssSinr as well.
                        run { identityModules.items.forEach { it.process(signalStrengthSource) } }
                        // The timestamp is taken again after the NR processing and replaces the
                        // value set a few lines above.
                        timestamp = System.currentTimeMillis()
                        ssRsrp = identityModules.ssRsrp?.value as Int?
                        ssRsrq = identityModules.ssRsrq?.value as Int?
                        ssSinr = identityModules.ssSinr?.value as Int?
                    }
                }
                Generation2G.GENERATION_5G -> {}
            }
        }
        // Reached in every case that passed the null checks, including unknown and 5G generations
        // and non-GSM locations.
        return cellInfoBuilder.build()
    }
}
