/*
 * Each fill method turns one platform cell record into builder fields in two steps. First it
 * passes the record to every processor of that generation's extractor. Then it copies the values
 * those processors left on the extractor into the builder. The extractors therefore hold state
 * between calls, so their fields only describe the current record once the processing loop of the
 * same call has run. The GSM, WCDMA, LTE and NR methods also stamp a fixed generation and a
 * wall-clock timestamp, while fillSignalStrength only fills signal fields the cell record left
 * empty.
 */
package app.radio.signal

import android.os.SystemClock
import android.telephony.CellInfo
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoWcdma
import android.telephony.SignalStrength
import app.telephony2.CellIdentityModules
import app.telephony2.ServiceStateRadioSourceExtractor
import com.v3d.android.library.radio.radio.model.Band
import radio.state.CellDetails
import radio.state.Generation2G
import java.util.concurrent.TimeUnit

/**
 * Fills a [CellDetails.Builder] from CellInfo and SignalStrength sources.
 */
class CellInfoExtractor(
        val cellInfoGsmSourceExtractor: GsmSourceExtractor,
        val cellInfoWcdmaSourceExtractor: CellConfigSet,
        val cellInfoTdscdmaSourceExtractor: TdscdmaSourceExtractor,
        val cellInfoLteSourceExtractor: LteSourceExtractor,
        val cellInfoNrRadioSourceExtractor: NrSourceExtractor,
        val signalStrengthNrRadioSourceExtractor: CellIdentityModules,
        val serviceStateRadioSourceExtractor: ServiceStateRadioSourceExtractor
) {

    /**
     * Processor results stay on the extractor. A value with no result reads as null through
     * ?.value and is assigned anyway, so it clears any earlier value in that builder field.
     */
    fun fillGsm(details: CellDetails.Builder, cellinfo: CellInfoGsm) {
        for (processor in cellInfoGsmSourceExtractor.items) {
            processor.process(cellinfo)
        }

        // See toEpochMillis below for how the boot-relative record time becomes epoch
        // milliseconds.
        details.timestamp = cellinfo.toEpochMillis()
        details.registered = cellinfo.isRegistered
        details.generation = Generation2G.GENERATION_2G
        details.lac = cellInfoGsmSourceExtractor.lac?.value
        details.mcc = cellInfoGsmSourceExtractor.mcc?.value
        details.mnc = cellInfoGsmSourceExtractor.mnc?.value
        details.cellId = cellInfoGsmSourceExtractor.cellId?.value?.toLong()

        details.arfcn = cellInfoGsmSourceExtractor.arfcn?.value
        details.psc = cellInfoGsmSourceExtractor.psc?.value
        details.rssi = cellInfoGsmSourceExtractor.rssi?.value

        details.timingAdvance = cellInfoGsmSourceExtractor.timingAdvance?.value
        // validCount is read only after every processor has run on this record, so it reflects
        // this call's results.
        details.validCount = cellInfoGsmSourceExtractor.countWithResult()
    }

    fun fillWcdma(details: CellDetails.Builder, cellInfo: CellInfoWcdma) {
        for (processor in cellInfoWcdmaSourceExtractor.items) {
            processor.process(cellInfo)
        }

        details.registered = cellInfo.isRegistered
        details.timestamp = cellInfo.toEpochMillis()
        details.generation = Generation2G.GENERATION_3G
        details.lac = cellInfoWcdmaSourceExtractor.lac?.value
        details.mcc = cellInfoWcdmaSourceExtractor.mcc?.value
        details.mnc = cellInfoWcdmaSourceExtractor.mnc?.value
        details.cellId = cellInfoWcdmaSourceExtractor.cellId?.value?.toLong()
        details.arfcn = cellInfoWcdmaSourceExtractor.arfcn?.value
        details.rssi = cellInfoWcdmaSourceExtractor.rssi?.value
        details.psc = cellInfoWcdmaSourceExtractor.psc?.value
        // The WCDMA quality result is stored in ecio, while the LTE quality result goes into rsrq.
        details.ecio = cellInfoWcdmaSourceExtractor.quality?.value

        details.validCount = cellInfoWcdmaSourceExtractor.countWithResult()
    }

    fun fillLte(details: CellDetails.Builder, cellInfo: CellInfoLte) {
        for (processor in cellInfoLteSourceExtractor.items) {
            processor.process(cellInfo)
        }

        details.timestamp = cellInfo.toEpochMillis()
        details.registered = cellInfo.isRegistered
        details.generation = Generation2G.GENERATION_4G
        details.lac = cellInfoLteSourceExtractor.lac?.value
        details.mcc = cellInfoLteSourceExtractor.mcc?.value
        details.mnc = cellInfoLteSourceExtractor.mnc?.value
        details.cellId = cellInfoLteSourceExtractor.cellId?.value?.toLong()
        details.pci = cellInfoLteSourceExtractor.pci?.value

        details.rssi = cellInfoLteSourceExtractor.rssi?.value
        details.rsrq = cellInfoLteSourceExtractor.quality?.value
        details.rssnr = cellInfoLteSourceExtractor.rssnr?.value
        details.cqi = cellInfoLteSourceExtractor.cqi?.value

        details.arfcn = cellInfoLteSourceExtractor.arfcn?.value
        details.bandwidth = cellInfoLteSourceExtractor.bandwidth?.value
        details.timingAdvance = cellInfoLteSourceExtractor.timingAdvance?.value
        // lac is assigned a second time here, so the tac value replaces the one set from lac
        // above, even when tac is null.
        details.lac = cellInfoLteSourceExtractor.tac?.value
        details.band = cellInfoLteSourceExtractor.band?.value
        details.rsrp = cellInfoLteSourceExtractor.rsrp?.value

        details.validCount = cellInfoLteSourceExtractor.countWithResult()
    }

    fun fillNr(details: CellDetails.Builder, cellInfo: CellInfoNr) {
        for (processor in cellInfoNrRadioSourceExtractor.items) {
            processor.process(cellInfo)
        }

        details.timestamp = cellInfo.toEpochMillis()
        details.registered = cellInfo.isRegistered
        details.generation = Generation2G.GENERATION_5G

        // The as Type? casts let null through but throw ClassCastException if a processor left a
        // value of another type. CSI values fill the shared rsrp, rsrq and rssnr fields, and SS
        // values go to their own ss fields.
        details.band = cellInfoNrRadioSourceExtractor.bandNr?.value as Band?
        details.mcc = cellInfoNrRadioSourceExtractor.mcc?.value as String?
        details.mnc = cellInfoNrRadioSourceExtractor.mnc?.value as String?
        details.nrCellId = cellInfoNrRadioSourceExtractor.nci?.value as Long?
        details.nrPci = cellInfoNrRadioSourceExtractor.pciNr?.value as Int?
        details.nrTac = cellInfoNrRadioSourceExtractor.tacNr?.value as Int?
        details.nrArfcn = cellInfoNrRadioSourceExtractor.arfcnNr?.value as Int?

        details.ssRsrp = cellInfoNrRadioSourceExtractor.ssRsrp?.value as Int?
        details.rsrp = cellInfoNrRadioSourceExtractor.csiRsrp?.value as Int?

        details.rsrq = cellInfoNrRadioSourceExtractor.csiRsrq?.value as Int?
        details.rssnr = cellInfoNrRadioSourceExtractor.csiSinr?.value as Int?

        details.ssRsrq = cellInfoNrRadioSourceExtractor.ssRsrq?.value as Int?
        details.ssSinr = cellInfoNrRadioSourceExtractor.ssSinr?.value as Int?

        details.validCount = cellInfoNrRadioSourceExtractor.countWithResult()
    }

    /**
     * Fills signal strength values from [SignalStrength] where the builder has none yet.
     */
    fun fillSignalStrength(details: CellDetails.Builder, signalInfo: SignalStrength) {
        // Call this after the generation's fill method. Those methods assign without checking, so
        // running one later would overwrite what this method filled in.
        for (processor in signalStrengthNrRadioSourceExtractor.items) {
            processor.process(signalInfo)
        }

        // Only null fields are filled, so a value already present wins. For example, rsrp of -95
        // set by fillNr stays, while a null rsrq takes ssRsrq.
        if (details.rsrp == null) {
            details.rsrp = signalStrengthNrRadioSourceExtractor.ssRsrp?.value as Int?
        }

        if (details.rsrq == null) {
            details.rsrq = signalStrengthNrRadioSourceExtractor.ssRsrq?.value as Int?
        }

        if (details.rssnr == null) {
            details.rssnr = signalStrengthNrRadioSourceExtractor.ssSinr?.value as Int?
        }
    }

    companion object {

        @JvmStatic
        fun CellInfo.toEpochMillis(): Long {
            // CellInfo.timeStamp counts nanoseconds since boot, so the record's age is the current
            // elapsed realtime minus it. For example, elapsed 50,000,000,000 ns and timeStamp
            // 48,000,000,000 ns give an age of 2000 ms. With currentTimeMillis at 1,000,000, the
            // result is 998,000.
            val nanosSinceBoot = SystemClock.elapsedRealtimeNanos()

            // toMillis truncates sub-millisecond remainders. Because the result depends on
            // currentTimeMillis, changing the wall clock shifts every computed timestamp.
            return (System.currentTimeMillis() - TimeUnit.NANOSECONDS
                    .toMillis(nanosSinceBoot - timeStamp)).toLong()
        }
    }
}
