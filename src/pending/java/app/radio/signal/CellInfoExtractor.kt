package app.radio.signal

import android.os.SystemClock
import android.telephony.CellInfo
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoWcdma
import android.telephony.SignalStrength
import app.config3.ConfigFactory
import app.telephony2.CellIdentityModules
import app.telephony2.ServiceStateRadioSourceExtractor
import radio.state.CellDetails
import radio.state.Generation2G
import java.util.concurrent.TimeUnit

/**
 * Fills a [CellDetails.Builder] from CellInfo and SignalStrength sources.
 */
class CellInfoExtractor(
        val cellInfoGsmSourceExtractor: GsmSourceExtractor,
        val cellInfoWcdmaSourceExtractor: BackPressCallback,
        val cellInfoTdscdmaSourceExtractor: AnalyticsTracker,
        val cellInfoLteSourceExtractor: AccountInfo,
        val cellInfoNrRadioSourceExtractor: Analytics2,
        val signalStrengthNrRadioSourceExtractor: CellIdentityModules,
        val serviceStateRadioSourceExtractor: ServiceStateRadioSourceExtractor
) : ConfigFactory() {

    fun fillGsm(details: CellDetails.Builder, cellinfo: CellInfoGsm) {
        // The extractor's fields are read after this loop, so the processors must run on this cell
        // first.
        for (processor in cellInfoGsmSourceExtractor.processors) {
            processor.process(cellinfo)
        }

        details.timestamp = cellinfo.toEpochMillis()
        details.isRegistered = cellinfo.isRegistered
        details.generation = Generation2G.GENERATION_2G
        details.lac = cellInfoGsmSourceExtractor.lac
        details.mcc = cellInfoGsmSourceExtractor.mcc?.value
        details.mnc = cellInfoGsmSourceExtractor.mnc?.value
        // Widened to Long so every generation writes cid with the same type.
        details.cid = cellInfoGsmSourceExtractor.cid?.toLong()

        details.arfcn = cellInfoGsmSourceExtractor.arfcn?.value
        details.bsic = cellInfoGsmSourceExtractor.bsic?.value
        details.rssi = cellInfoGsmSourceExtractor.rssi
        details.ber = cellInfoGsmSourceExtractor.ber

        details.timingAdvance = cellInfoGsmSourceExtractor.timingAdvance?.value
        details.validCount = cellInfoGsmSourceExtractor.validCount
    }

    fun fillWcdma(details: CellDetails.Builder, cellInfo: CellInfoWcdma) {
        // The extractor's fields are read after this loop, so the processors must run on this cell
        // first.
        for (processor in cellInfoWcdmaSourceExtractor.processors) {
            processor.process(cellInfo)
        }

        details.isRegistered = cellInfo.isRegistered
        details.timestamp = cellInfo.toEpochMillis()
        details.generation = Generation2G.GENERATION_3G
        details.lac = cellInfoWcdmaSourceExtractor.lac
        details.mcc = cellInfoWcdmaSourceExtractor.mcc?.value
        details.mnc = cellInfoWcdmaSourceExtractor.mnc?.value
        details.cid = cellInfoWcdmaSourceExtractor.cid?.toLong()
        details.arfcn = cellInfoWcdmaSourceExtractor.arfcn?.value
        details.rssi = cellInfoWcdmaSourceExtractor.rssi
        details.bsic = cellInfoWcdmaSourceExtractor.psc?.value
        details.psc = cellInfoWcdmaSourceExtractor.scramblingCode?.value
        details.ber = cellInfoWcdmaSourceExtractor.ber
        details.ecNo = cellInfoWcdmaSourceExtractor.ecNo?.value

        details.validCount = cellInfoWcdmaSourceExtractor.validCount
    }

    fun fillLte(details: CellDetails.Builder, cellInfo: CellInfoLte) {
        // The extractor's fields are read after this loop, so the processors must run on this cell
        // first.
        for (processor in cellInfoLteSourceExtractor.processors) {
            processor.process(cellInfo)
        }

        details.timestamp = cellInfo.toEpochMillis()
        details.isRegistered = cellInfo.isRegistered
        details.generation = Generation2G.GENERATION_4G
        details.lac = cellInfoLteSourceExtractor.lac
        details.mcc = cellInfoLteSourceExtractor.mcc?.value
        details.mnc = cellInfoLteSourceExtractor.mnc?.value
        details.cid = cellInfoLteSourceExtractor.cid?.toLong()
        details.pci = cellInfoLteSourceExtractor.pci?.value

        details.rssi = cellInfoLteSourceExtractor.rssi
        details.ber = cellInfoLteSourceExtractor.ber
        details.ecNo = cellInfoLteSourceExtractor.ecNo?.value
        details.rsrqLte = cellInfoLteSourceExtractor.rsrqLte?.value
        details.snrLte = cellInfoLteSourceExtractor.snrLte?.value
        details.cqi = cellInfoLteSourceExtractor.cqi?.value

        details.earfcn = cellInfoLteSourceExtractor.earfcn?.value
        details.bandwidth = cellInfoLteSourceExtractor.bandwidth?.value
        details.timingAdvance = cellInfoLteSourceExtractor.timingAdvance?.value
        details.tac = cellInfoLteSourceExtractor.tac?.value
        details.band = cellInfoLteSourceExtractor.band?.value
        details.ci = cellInfoLteSourceExtractor.ci?.value
        details.rsrpLte = cellInfoLteSourceExtractor.rsrpLte?.value

        details.validCount = cellInfoLteSourceExtractor.validCount
    }

    fun fillNr(details: CellDetails.Builder, cellInfo: CellInfoNr) {
        // The extractor's fields are read after this loop, so the processors must run on this cell
        // first.
        for (processor in cellInfoNrRadioSourceExtractor.processors) {
            processor.process(cellInfo)
        }

        details.timestamp = cellInfo.toEpochMillis()
        details.isRegistered = cellInfo.isRegistered
        details.generation = Generation2G.GENERATION_5G
        details.lac = cellInfoNrRadioSourceExtractor.lac

        // NR writes its band into the same field fillLte uses, so the generation set above tells
        // which kind of band it holds.
        details.band = cellInfoNrRadioSourceExtractor.bandNr?.value
        details.mcc = cellInfoNrRadioSourceExtractor.mcc?.value
        details.mnc = cellInfoNrRadioSourceExtractor.mnc?.value
        details.nci = cellInfoNrRadioSourceExtractor.nci?.value
        details.pciNr = cellInfoNrRadioSourceExtractor.pciNr?.value
        details.tacNr = cellInfoNrRadioSourceExtractor.tacNr?.value
        details.arfcnNr = cellInfoNrRadioSourceExtractor.arfcnNr?.value

        details.ssRsrp = cellInfoNrRadioSourceExtractor.ssRsrp?.value
        // The CSI measurements go into the shared rsrp, rsrq and rssnr fields, while the SS
        // measurements keep their own fields; fillSignalStrength only fills these three when they
        // are still null.
        details.rsrp = cellInfoNrRadioSourceExtractor.csiRsrp?.value

        details.rsrq = cellInfoNrRadioSourceExtractor.csiRsrq?.value
        details.rssnr = cellInfoNrRadioSourceExtractor.csiSinr?.value

        details.ssRsrq = cellInfoNrRadioSourceExtractor.ssRsrq?.value
        details.ssSinr = cellInfoNrRadioSourceExtractor.ssSinr?.value

        details.validCount = cellInfoNrRadioSourceExtractor.validCount
    }

    /**
     * Fills signal strength values from [SignalStrength] where the builder has none yet.
     */
    fun fillSignalStrength(details: CellDetails.Builder, signalInfo: SignalStrength) {
        // The fallback values below are read from the extractor, so this source has to be
        // processed first.
        for (processor in signalStrengthNrRadioSourceExtractor.processors) {
            processor.process(signalInfo)
        }

        // Only gaps are filled, so values set earlier by fillNr take precedence; fillNr assigns
        // these fields unconditionally, so calling it after this method would overwrite the values
        // filled here, even with null.
        if (details.rsrp == null) {
            details.rsrp = signalStrengthNrRadioSourceExtractor.rsrp?.value
        }

        if (details.rsrq == null) {
            details.rsrq = signalStrengthNrRadioSourceExtractor.rsrq?.value
        }

        if (details.rssnr == null) {
            details.rssnr = signalStrengthNrRadioSourceExtractor.rssnr?.value
        }
    }

    companion object {

        @JvmStatic
        fun CellInfo.toEpochMillis(): Long {
            // CellInfo.timeStamp is measured on the same since-boot clock, in nanoseconds, so
            // subtracting it gives the age of the reading.
            val nanosSinceBoot = SystemClock.elapsedRealtimeNanos()

            return (System.currentTimeMillis() - TimeUnit.NANOSECONDS
                    .toMillis(nanosSinceBoot - timeStamp) / 1000.0).toLong()
        }
    }
}
