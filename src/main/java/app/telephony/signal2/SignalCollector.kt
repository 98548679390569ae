/*
 * Builds, once per instance, the whole set of per-metric indicator processors that read cell data
 * for GSM, WCDMA, TD-SCDMA, LTE and NR, and publishes them through two grouped fields. Each
 * IndicatorProcessor pairs one extractor, or a list of extractors, with an optional converter and
 * a validator. The API level, Build.MANUFACTURER and Build.MODEL decide which extractors are
 * created and which constructor slots stay null. The processors are gathered into per-technology
 * source objects: signalModules holds the cell-info sources, and cellModules holds the
 * cell-location, signal-strength, network MCC/MNC and service-state sources. The NR signal modules
 * and the service-state source are the same instances in both groups, and all work happens in
 * init.
 */
package app.telephony.signal2

import android.os.Build
import android.telephony.CellSignalStrengthLte
import android.telephony.SignalStrength
import app.alternativecheck.AlternativeSignalValidator
import app.alternativesignal.AlternativeReflectiveLteSignalExtractor
import app.alternativesignal.SmG95LteSignalExtractor
import app.cellcheck.BandValidator
import app.cellcheck.PscValidator
import app.check.PresenceValidator
import app.config3.IndicatorProcessor
import app.conversion.MccConverter
import app.conversion.MncConverter
import app.conversion.OperatorNameConverter
import app.enbcheck.EnbIdValidator
import app.fallback.FallbackSignalValidator
import app.gsmcheck.GsmDbmValidator
import app.gsmcheck.GsmRssiValidator
import app.gsmconversion.GsmArfcnConverter
import app.gsmconversion.GsmCidConverter
import app.gsmconversion.GsmDbmConverter
import app.gsmconversion.GsmMccConverter
import app.gsmconversion.GsmMncConverter
import app.gsmconversion.GsmRssiConverter
import app.functional.Extractor
import app.legacysignal.ReflectiveLteDbmExtractor
import app.lteconversion.LteDbmConverter
import app.lteconversion.LteEnbIdConverter
import app.lteconversion.LteLocalCellIdConverter
import app.lteconversion.LteMccConverter
import app.lteconversion.LteMncConverter
import app.lteconversion.LteRsrqConverter
import app.lteconversion.LteRssnrConverter
import app.ltevalues.LteDbmValueConverter
import app.ltevalues.LteEarfcnConverter
import app.ltevalues.LteRsrqValueConverter
import app.nrcheck.NrRsrpValidator
import app.nrconversion.NrBandConverter
import app.nrvalidation.NrArfcnValidator
import app.nrvalidation.NrCsiRsrpValidator
import app.nrvalidation.NrCsiRsrqValidator
import app.nrvalidation.NrCsiSinrValidator
import app.nrvalidation.NrNciValidator
import app.nrvalidation.NrPciValidator
import app.nrvalidation.NrRsrqValidator
import app.nrvalidation.NrSinrValidator
import app.nrvalidation.NrTacValidator
import app.radio.AlternativeWcdmaSignalExtractor
import app.radio.CellLocationPscExtractor
import app.radio.ReflectiveWcdmaEcIoExtractor
import app.radio.ReflectiveWcdmaEcNoExtractor
import app.radio.SonyE5633Processor
import app.radio.SonyF83Processor
import app.radio.WcdmaSignalStrengthExtractor
import app.radio.signal.CellConfigSet
import app.radio.signal.CellInfoExtractor
import app.radio.signal.GsmSourceExtractor
import app.radio.signal.LteSourceExtractor
import app.radio.signal.NrSourceExtractor
import app.radio.signal.TdscdmaSourceExtractor
import app.reflect.ReflectionFactory
import app.rssicheck.RssiValidator
import app.signalcheck.RsrqValidator
import app.signalcheck.TimingAdvanceValidator
import app.tdscdmaconversion.TdscdmaCidConverter
import app.tdscdmavalidation.TdscdmaAsuLevelValidator
import app.tdscdmavalidation.TdscdmaCidValidator
import app.tdscdmavalidation.TdscdmaCpidValidator
import app.tdscdmavalidation.TdscdmaDbmValidator
import app.tdscdmavalidation.TdscdmaLacValidator
import app.tdscdmavalidation.TdscdmaRscpValidator
import app.tdscdmavalidation.TdscdmaSignalLevelValidator
import app.tdscdmavalidation.TdscdmaUarfcnValidator
import telephony.CellIdExtractor
import telephony.LacExtractor
import telephony.MccExtractor
import telephony.MncExtractor
import telephony.OperatorNameExtractor
import telephony.SignalStrengthExtractor
import app.telephony.gsm.GsmArfcnExtractor
import app.telephony.gsm.GsmBsicExtractor
import app.telephony.gsm.GsmCidExtractor
import app.telephony.gsm.GsmDbmExtractor
import app.telephony.gsm.GsmLacExtractor
import app.telephony.gsm.GsmMccExtractor
import app.telephony.gsm.GsmMccStringExtractor
import app.telephony.gsm.GsmMncExtractor
import app.telephony.gsm.GsmMncStringExtractor
import app.telephony.gsm.GsmOperatorAlphaLongExtractor
import app.telephony.gsm.GsmRssiExtractor
import app.telephony.gsm.GsmTimingAdvanceExtractor
import app.telephony.lte.LteBandwidthExtractor
import app.telephony.lte.LteCiExtractor
import app.telephony.lte.LteCqiExtractor
import app.telephony.lte.LteDbmExtractor
import app.telephony.lte.LteEarfcnAltExtractor
import app.telephony.lte.LteEarfcnExtractor
import app.telephony.lte.LteMccExtractor
import app.telephony.lte.LteMccStringExtractor
import app.telephony.lte.LteMncExtractor
import app.telephony.lte.LteMncStringExtractor
import app.telephony.lte.LteOperatorAlphaLongExtractor
import app.telephony.lte.LtePciExtractor
import app.telephony.lte.LteRsrpReflectiveExtractor
import app.telephony.lte.LteRsrpExtractor
import app.telephony.lte.LteRsrqExtractor
import app.telephony.lte.LteRsrqReflectiveExtractor
import app.telephony.lte.LteRssiExtractor
import app.telephony.lte.LteRssnrExtractor
import app.telephony.signal.LteRssnrReflectiveExtractor
import app.telephony.lte.LteTacExtractor
import app.telephony.lte.LteTimingAdvanceExtractor
import app.telephony.signal.LteRsrpFallbackExtractor
import app.telephony.signal.LteRsrqFallbackExtractor
import app.telephony.signal.LteRssnrFallbackExtractor
import app.telephony.signal.LteSignalStrengthExtractor
import app.telephony.signal.LteSignalStrengthFallbackExtractor
import app.telephony.signal.base.BaseLteRsrpExtractor
import app.telephony.signal.base.BaseLteRsrqExtractor
import app.telephony.signal.base.BaseLteRssnrExtractor
import app.telephony.signal.base.BaseLteSignalStrengthExtractor
import app.radio.band.BandLookup
import app.telephony.nr.NrArfcnExtractor
import app.telephony.nr.NrBandsExtractor
import app.telephony.nr.NrCsiRsrpExtractor
import app.telephony.nr.NrCsiRsrqExtractor
import app.telephony.nr.NrCsiSinrExtractor
import app.telephony.nr.NrMccStringExtractor
import app.telephony.nr.NrMncStringExtractor
import app.telephony.nr.NrNciExtractor
import app.telephony.nr.NrOperatorAlphaLongExtractor
import app.telephony.nr.NrPciExtractor
import app.telephony.nr.NrSsRsrpExtractor
import app.telephony.nr.NrSsRsrqExtractor
import app.telephony.nr.NrSsSinrExtractor
import app.telephony.nr.NrTacExtractor
import telephony.signal.NrRsrpExtractor
import telephony.signal.NrRsrqExtractor
import telephony.signal.NrSinrExtractor
import app.telephony.tdscdma.TdscdmaAsuLevelExtractor
import app.telephony.tdscdma.TdscdmaCidExtractor
import app.telephony.tdscdma.TdscdmaCpidExtractor
import app.telephony.tdscdma.TdscdmaDbmExtractor
import app.telephony.tdscdma.TdscdmaLacExtractor
import app.telephony.tdscdma.TdscdmaMccExtractor
import app.telephony.tdscdma.TdscdmaMncExtractor
import app.telephony.tdscdma.TdscdmaOperatorNameExtractor
import app.telephony.tdscdma.TdscdmaRscpExtractor
import app.telephony.tdscdma.TdscdmaSignalLevelExtractor
import app.telephony.tdscdma.TdscdmaUarfcnExtractor
import app.telephony.wcdma.WcdmaCidExtractor
import app.telephony.wcdma.WcdmaEcNoExtractor
import app.telephony.wcdma.WcdmaLacExtractor
import app.telephony.wcdma.WcdmaMccExtractor
import app.telephony.wcdma.WcdmaMccStringExtractor
import app.telephony.wcdma.WcdmaMncExtractor
import app.telephony.wcdma.WcdmaMncStringExtractor
import app.telephony.wcdma.WcdmaOperatorAlphaLongExtractor
import app.telephony.wcdma.WcdmaPscExtractor
import app.telephony.wcdma.WcdmaQualityExtractor
import app.telephony.wcdma.WcdmaRssiExtractor
import app.telephony.wcdma.WcdmaSignalExtractor
import app.telephony.wcdma.WcdmaUarfcnExtractor
import app.telephony2.CellIdentityModules
import app.telephony2.CellLocationGsmSourceExtractor
import app.telephony2.CellLocationLteSourceExtractor
import app.telephony2.CellLocationWcdmaSourceExtractor
import app.telephony2.ManufacturerModules
import app.telephony2.PollingModules
import app.telephony2.ProbeModules
import app.telephony2.ServiceStateRadioSourceExtractor
import app.telephony2.SignalPollingModules
import app.telephony2.TelephonySourceSet
import app.telephony3.GsmSignalStrengthExtractor
import app.validation.BandwidthValidator
import app.validation.BsicValidator
import app.validation.CellIdValidator
import app.validation.ChannelNumberValidator
import app.validation.CqiValidator
import app.validation.DbmValidator
import app.validation.LacValidator
import app.validation.LteCellIdValidator
import app.validation.PciValidator
import app.validation.RncValidator
import app.validation.RsrpValidator
import app.validation.RssnrValidator
import app.validation.TacValidator
import app.wcdmacheck.WcdmaEcNoValidator
import app.wcdmacheck.WcdmaQualityValidator
import app.wcdmacheck.WcdmaSignalValidator
import app.wcdmaconversion.WcdmaCidConverter
import app.wcdmaconversion.WcdmaEcNoConverter
import app.wcdmaconversion.WcdmaMccConverter
import app.wcdmaconversion.WcdmaMncConverter
import app.wcdmaconversion.WcdmaRncConverter
import app.wcdmaconversion.WcdmaSignalConverter
import java.util.Collections
import java.util.Locale

/**
 * The suppression covers the casts of mixed extractor lists to List<Extractor<Any, Any>>. Generics
 * are erased at runtime, so those casts are not checked when they run, and a wrongly typed element
 * would only fail later, where it is used.
 */
@Suppress("UNCHECKED_CAST")
class SignalCollector(reflectionFactory: ReflectionFactory) {

    /**
     * Groups the five per-technology cell-info sources, the NR signal modules and the
     * service-state source. It is assigned once in init and is never null.
     */
    val signalModules: CellInfoExtractor
    /**
     * Declared nullable, but init always assigns it a non-null TelephonySourceSet built from the
     * cell-location, signal-polling and probe modules.
     */
    val cellModules: TelephonySourceSet?

    init {
        // The operator name from service state has no converter, only a presence check. This one
        // instance is shared by signalModules and cellModules.
        val serviceStateSource = ServiceStateRadioSourceExtractor(
            IndicatorProcessor(OperatorNameExtractor(), PresenceValidator())
        )
        // Every version gate below compares against this single read. API 26, 28, 29 and 30 are
        // the thresholds used.
        val sdk = Build.VERSION.SDK_INT

        // GSM cell info
        val gsmTimingAdvanceIndicator = if (sdk >= 26) {
            // GSM timing advance and ARFCN get processors only from API 26. Below that, their
            // slots in GsmSourceExtractor receive null.
            IndicatorProcessor(GsmTimingAdvanceExtractor(), TimingAdvanceValidator())
        } else null
        val gsmArfcnIndicator = if (sdk >= 26) {
            IndicatorProcessor(GsmArfcnExtractor(), GsmArfcnConverter(), ChannelNumberValidator())
        } else null
        // Picks the MCC source by API level. At 28 and above, the string extractor needs no
        // converter. At 26 and 27, the numeric extractor is paired with GsmMccConverter. Below 26,
        // GSM has no MCC processor at all, unlike WCDMA and LTE, which fall back to the numeric
        // form.
        val gsmMccIndicator = when {
            sdk >= 28 -> IndicatorProcessor(GsmMccStringExtractor(), PresenceValidator())
            sdk >= 26 -> IndicatorProcessor(GsmMccExtractor(), GsmMccConverter(), PresenceValidator())
            else -> null
        }
        val gsmMncIndicator = when {
            sdk >= 28 -> IndicatorProcessor(GsmMncStringExtractor(), PresenceValidator())
            sdk >= 26 -> IndicatorProcessor(GsmMncExtractor(), GsmMncConverter(), PresenceValidator())
            else -> null
        }
        // Operator long names for GSM, WCDMA and LTE all need API 28 and pass through
        // OperatorNameConverter before the presence check.
        val gsmOperatorIndicator = if (sdk >= 28) {
            IndicatorProcessor(GsmOperatorAlphaLongExtractor(), OperatorNameConverter(), PresenceValidator())
        } else null
        // GSM CID, LAC, BSIC, RSSI and dBm processors are built on every API level, so these slots
        // are never null.
        val gsmCidIndicator = IndicatorProcessor(GsmCidExtractor(), GsmCidConverter(), CellIdValidator())
        val gsmLacIndicator = IndicatorProcessor(GsmLacExtractor(), LacValidator())
        val gsmBsicIndicator = IndicatorProcessor(GsmBsicExtractor(), BsicValidator())
        val gsmRssiIndicator = IndicatorProcessor(GsmRssiExtractor(), GsmRssiConverter(), GsmRssiValidator())
        val gsmDbmIndicator = IndicatorProcessor(GsmDbmExtractor(), GsmDbmConverter(), GsmDbmValidator())
        // The argument list is positional, with 24 slots. The nulls mark positions GSM does not
        // fill here. Moving an argument would silently route a processor into another metric's
        // slot.
        val gsmSource = GsmSourceExtractor(
            gsmOperatorIndicator, gsmMccIndicator, gsmMncIndicator, gsmCidIndicator, gsmLacIndicator, null,
            gsmRssiIndicator, gsmBsicIndicator, null, gsmDbmIndicator, null, null, null, null, null, null,
            gsmTimingAdvanceIndicator, null, null, gsmArfcnIndicator, null, null, null, null
        )

        // WCDMA cell info
        val wcdmaMccIndicator = if (sdk >= 28) {
            // Unlike GSM, WCDMA MCC and MNC below API 28 still get a processor, built from the
            // numeric extractor plus a WCDMA-specific converter.
            IndicatorProcessor(WcdmaMccStringExtractor(), PresenceValidator())
        } else {
            IndicatorProcessor(WcdmaMccExtractor(), WcdmaMccConverter(), PresenceValidator())
        }
        val wcdmaMncIndicator = if (sdk >= 28) {
            IndicatorProcessor(WcdmaMncStringExtractor(), PresenceValidator())
        } else {
            IndicatorProcessor(WcdmaMncExtractor(), WcdmaMncConverter(), PresenceValidator())
        }
        val wcdmaOperatorIndicator = if (sdk >= 28) {
            IndicatorProcessor(WcdmaOperatorAlphaLongExtractor(), OperatorNameConverter(), PresenceValidator())
        } else null
        // The band comes from the UARFCN through BandLookup as the converter, then BandValidator.
        // The LTE band below does the same from an EARFCN.
        val wcdmaBandIndicator = IndicatorProcessor(WcdmaUarfcnExtractor(), BandLookup<Any>(), BandValidator())
        val wcdmaCidIndicator = IndicatorProcessor(WcdmaCidExtractor(), WcdmaCidConverter(), CellIdValidator())
        val wcdmaLacIndicator = IndicatorProcessor(WcdmaLacExtractor(), LacValidator())
        val wcdmaPscIndicator = IndicatorProcessor(WcdmaPscExtractor(), PscValidator())
        // RNC is read from the same cell-id extractor type as the CID. Only the converter and
        // validator differ, so both values come from one raw cell id.
        val wcdmaRncIndicator = IndicatorProcessor(WcdmaCidExtractor(), WcdmaRncConverter(), RncValidator())
        // listOf keeps nulls, so this list always has two entries. Below API 30, index 0 is null.
        // On API 29, for example, the list is [null, WcdmaSignalExtractor].
        val wcdmaSignalExtractors = listOf(if (sdk >= 30) WcdmaRssiExtractor() else null, WcdmaSignalExtractor())
        // Converters line up with the extractors by index. Index 0 has no converter, and index 1
        // converts the WcdmaSignalExtractor output.
        val wcdmaSignalConverters = listOf(null, WcdmaSignalConverter<Any, Any>())
        // The RSSI and dBm processors below are built from the same two list instances and the
        // same default validator factory call. Only their slots in CellConfigSet differ.
        val wcdmaRssiIndicator = IndicatorProcessor(
            wcdmaSignalExtractors, wcdmaSignalConverters, DeviceSupport.defaultValidator()
        )
        val wcdmaDbmIndicator = IndicatorProcessor(
            wcdmaSignalExtractors, wcdmaSignalConverters, DeviceSupport.defaultValidator()
        )
        // Both entries are nullable, and listOf keeps the nulls. On API 29 the list is [null,
        // WcdmaQualityExtractor]. Below 29 it is [null, null]. From 30 both are present.
        val wcdmaQualityExtractors = listOf(
            if (sdk >= 30) WcdmaEcNoExtractor() else null,
            if (sdk >= 29) WcdmaQualityExtractor() else null
        )
        val wcdmaQualityIndicator = IndicatorProcessor(wcdmaQualityExtractors, WcdmaQualityValidator())
        // WCDMA uses CellConfigSet, not a dedicated source extractor, with the same 24-slot
        // positional layout as GSM. The band processor sits in the slot where GSM puts ARFCN.
        val wcdmaSource = CellConfigSet(
            wcdmaOperatorIndicator, wcdmaMccIndicator, wcdmaMncIndicator, wcdmaCidIndicator, wcdmaLacIndicator, null,
            wcdmaRssiIndicator, wcdmaPscIndicator, wcdmaRncIndicator, wcdmaDbmIndicator, wcdmaQualityIndicator,
            null, null, null, null, null, null, null, null, null, wcdmaBandIndicator, null, null, null
        )

        // LTE cell info
        val ltePciIndicator = IndicatorProcessor(LtePciExtractor(), PciValidator())
        // The band uses LteEarfcnAltExtractor, while the EARFCN processor further down uses
        // LteEarfcnExtractor. The two channel readings come from different extractors.
        val lteBandIndicator = IndicatorProcessor(LteEarfcnAltExtractor(), BandLookup<Any>(), BandValidator())
        val lteMccIndicator = if (sdk >= 28) {
            IndicatorProcessor(LteMccStringExtractor(), PresenceValidator())
        } else {
            IndicatorProcessor(LteMccExtractor(), LteMccConverter(), PresenceValidator())
        }
        val lteMncIndicator = if (sdk >= 28) {
            IndicatorProcessor(LteMncStringExtractor(), PresenceValidator())
        } else {
            IndicatorProcessor(LteMncExtractor(), LteMncConverter(), PresenceValidator())
        }
        val lteOperatorIndicator = if (sdk >= 28) {
            IndicatorProcessor(LteOperatorAlphaLongExtractor(), OperatorNameConverter(), PresenceValidator())
        } else null
        // Bandwidth needs API 28. RSSI and dBm need API 29. Below those levels the slots get null.
        val lteBandwidthIndicator = if (sdk >= 28) {
            IndicatorProcessor(LteBandwidthExtractor(), BandwidthValidator())
        } else null
        val lteRssiIndicator = if (sdk >= 29) {
            IndicatorProcessor(LteRssiExtractor(), RssiValidator())
        } else null
        val lteDbmIndicator = if (sdk >= 29) {
            IndicatorProcessor(LteDbmExtractor(), LteDbmValueConverter(), DbmValidator())
        } else null
        // One reflector over CellSignalStrengthLte is shared by the RSRP, RSRQ and RSSNR
        // reflective extractors below.
        val lteReflector = reflectionFactory.create(CellSignalStrengthLte::class.java)
        // Sector, full CI and eNB ID all start from a new LteCiExtractor. They differ only in
        // converter and validator: sector uses LteLocalCellIdConverter, CI has no converter, and
        // eNB uses LteEnbIdConverter.
        val lteSectorIndicator = IndicatorProcessor(LteCiExtractor(), LteLocalCellIdConverter(), LteCellIdValidator())
        val lteCiIndicator = IndicatorProcessor(LteCiExtractor(), LteCellIdValidator())
        // listOfNotNull drops the API-gated entry, so the list holds two extractors from API 26
        // and only the reflective one below. The order is direct first, reflective second.
        val lteRsrpExtractors = listOfNotNull(
            if (sdk >= 26) LteRsrpExtractor() else null,
            LteRsrpReflectiveExtractor(lteReflector)
        )
        val lteRsrpIndicator = IndicatorProcessor(lteRsrpExtractors, RsrpValidator())
        val lteEnbIndicator = IndicatorProcessor(LteCiExtractor(), LteEnbIdConverter(), EnbIdValidator())
        val lteCqiIndicator = IndicatorProcessor(LteCqiExtractor(), CqiValidator())
        val lteRsrqExtractors = listOfNotNull(
            if (sdk >= 26) LteRsrqExtractor() else null,
            LteRsrqReflectiveExtractor(lteReflector)
        )
        // Collections.nCopies returns a fixed-size list holding the same converter instance once
        // per extractor. From API 26 that is two copies, and below it one, so the lists always
        // match in length.
        val lteRsrqIndicator = IndicatorProcessor(
            lteRsrqExtractors,
            Collections.nCopies(lteRsrqExtractors.size, LteRsrqValueConverter()),
            RsrqValidator()
        )
        // The fully qualified name selects the reflective RSSNR extractor from app.telephony.lte.
        // The imported LteRssnrReflectiveExtractor from app.telephony.signal is the one used later
        // for signal-strength polling.
        val lteRssnrExtractors = listOfNotNull(
            if (sdk >= 26) LteRssnrExtractor() else null,
            app.telephony.lte.LteRssnrReflectiveExtractor(lteReflector)
        )
        val lteRssnrIndicator = IndicatorProcessor(lteRssnrExtractors, RssnrValidator())
        val lteTacIndicator = IndicatorProcessor(LteTacExtractor(), TacValidator())
        val lteTimingAdvanceIndicator = IndicatorProcessor(LteTimingAdvanceExtractor(), TimingAdvanceValidator())
        val lteEarfcnIndicator = IndicatorProcessor(LteEarfcnExtractor(), LteEarfcnConverter(), ChannelNumberValidator())
        // This is the 24-slot layout again. LTE fills most slots, including CQI, eNB, sector,
        // timing advance, PCI, bandwidth, EARFCN and band. Slot five stays null, and TAC takes the
        // sixth slot, where the GSM and WCDMA lists put null.
        val lteSource = LteSourceExtractor(
            lteOperatorIndicator, lteMccIndicator, lteMncIndicator, lteCiIndicator, null, lteTacIndicator,
            lteRssiIndicator, null, null, lteDbmIndicator, lteRsrqIndicator, lteRsrpIndicator, lteRssnrIndicator,
            lteCqiIndicator, lteEnbIndicator, lteSectorIndicator, lteTimingAdvanceIndicator, ltePciIndicator,
            lteBandwidthIndicator, lteEarfcnIndicator, lteBandIndicator, null, null, null
        )

        // TD-SCDMA cell info
        val tdscdmaSource = if (sdk >= 29) {
            // TD-SCDMA cell info is read only from API 29. Below that, an all-null source is built
            // instead.
            val tdscdmaOperatorIndicator = IndicatorProcessor(
                TdscdmaOperatorNameExtractor(), OperatorNameConverter(), PresenceValidator()
            )
            val tdscdmaCidIndicator = IndicatorProcessor(
                TdscdmaCidExtractor(), TdscdmaCidConverter(), TdscdmaCidValidator()
            )
            // Constructed but not passed to the source extractor
            IndicatorProcessor(TdscdmaCpidExtractor(), TdscdmaCpidValidator())
            val tdscdmaLacIndicator = IndicatorProcessor(TdscdmaLacExtractor(), TdscdmaLacValidator())
            // TD-SCDMA MCC and MNC have no converter and are only checked for presence.
            val tdscdmaMccIndicator = IndicatorProcessor(TdscdmaMccExtractor(), PresenceValidator())
            val tdscdmaMncIndicator = IndicatorProcessor(TdscdmaMncExtractor(), PresenceValidator())
            // Constructed but not passed to the source extractor
            IndicatorProcessor(TdscdmaUarfcnExtractor(), TdscdmaUarfcnValidator())
            val tdscdmaRscpIndicator = IndicatorProcessor(TdscdmaRscpExtractor(), TdscdmaRscpValidator())
            val tdscdmaDbmIndicator = IndicatorProcessor(TdscdmaDbmExtractor(), TdscdmaDbmValidator())
            // Constructed but not passed to the source extractor
            IndicatorProcessor(TdscdmaAsuLevelExtractor(), TdscdmaAsuLevelValidator())
            IndicatorProcessor(TdscdmaSignalLevelExtractor(), TdscdmaSignalLevelValidator())
            // Only operator, MCC, MNC, CID, LAC, RSCP and dBm are placed in the 24 slots. RSCP
            // takes the seventh slot, where the other technologies put RSSI.
            TdscdmaSourceExtractor(
                tdscdmaOperatorIndicator, tdscdmaMccIndicator, tdscdmaMncIndicator, tdscdmaCidIndicator,
                tdscdmaLacIndicator, null, tdscdmaRscpIndicator, null, null, tdscdmaDbmIndicator, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null
            )
        } else {
            // An empty source rather than null, so CellInfoExtractor always receives a TD-SCDMA
            // object.
            TdscdmaSourceExtractor(
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null
            )
        }

        // NR cell info
        val nrSource = if (sdk >= 29) {
            // NR sources need API 29. MCC and MNC use string extractors with no converter, because
            // no numeric variant is provided.
            val nrOperatorIndicator = IndicatorProcessor(
                NrOperatorAlphaLongExtractor(), OperatorNameConverter(), PresenceValidator()
            )
            val nrMccIndicator = IndicatorProcessor(NrMccStringExtractor(), PresenceValidator())
            val nrMncIndicator = IndicatorProcessor(NrMncStringExtractor(), PresenceValidator())
            // NR bands need API 30 and are mapped by NrBandConverter before BandValidator. On API
            // 29 this slot is null.
            val nrBandsIndicator = if (sdk >= 30) {
                IndicatorProcessor(NrBandsExtractor(), NrBandConverter(), BandValidator())
            } else null
            val nrNciIndicator = IndicatorProcessor(NrNciExtractor(), NrNciValidator())
            val nrPciIndicator = IndicatorProcessor(NrPciExtractor(), NrPciValidator())
            val nrTacIndicator = IndicatorProcessor(NrTacExtractor(), NrTacValidator())
            val nrArfcnIndicator = IndicatorProcessor(NrArfcnExtractor(), NrArfcnValidator())
            val nrCsiRsrpIndicator = IndicatorProcessor(NrCsiRsrpExtractor(), NrCsiRsrpValidator())
            val nrCsiRsrqIndicator = IndicatorProcessor(NrCsiRsrqExtractor(), NrCsiRsrqValidator())
            val nrCsiSinrIndicator = IndicatorProcessor(NrCsiSinrExtractor(), NrCsiSinrValidator())
            // SS-RSRP, SS-RSRQ and SS-SINR reuse the same validator types as the NR signal modules
            // built below.
            val nrSsRsrpIndicator = IndicatorProcessor(NrSsRsrpExtractor(), NrRsrpValidator())
            val nrSsRsrqIndicator = IndicatorProcessor(NrSsRsrqExtractor(), NrRsrqValidator())
            val nrSsSinrIndicator = IndicatorProcessor(NrSsSinrExtractor(), NrSinrValidator())
            // NrSourceExtractor has a 14-slot positional layout, different from the 24-slot layout
            // of the older technologies.
            NrSourceExtractor(
                nrOperatorIndicator, nrMccIndicator, nrMncIndicator, nrBandsIndicator, nrNciIndicator,
                nrPciIndicator, nrTacIndicator, nrArfcnIndicator, nrCsiRsrpIndicator, nrCsiRsrqIndicator,
                nrCsiSinrIndicator, nrSsRsrpIndicator, nrSsRsrqIndicator, nrSsSinrIndicator
            )
        } else {
            // All 14 slots are null below API 29, which keeps the source non-null.
            NrSourceExtractor(
                null, null, null, null, null, null, null, null, null, null, null, null, null, null
            )
        }

        // NR signal strength
        val nrSignalModules = if (sdk >= 29) {
            // These three processors read NR signal values through the telephony.signal
            // extractors. The resulting object goes into both signalModules and cellModules.
            CellIdentityModules(
                IndicatorProcessor(NrRsrpExtractor(), NrRsrpValidator()),
                IndicatorProcessor(NrRsrqExtractor(), NrRsrqValidator()),
                IndicatorProcessor(NrSinrExtractor(), NrSinrValidator())
            )
        } else {
            CellIdentityModules(null, null, null)
        }

        // Argument order is GSM, WCDMA, TD-SCDMA, LTE, NR, NR signal, service state.
        signalModules = CellInfoExtractor(
            gsmSource, wcdmaSource, tdscdmaSource, lteSource, nrSource, nrSignalModules, serviceStateSource
        )

        // GSM cell location
        val legacyGsmSource = CellLocationGsmSourceExtractor(
            null, null, null,
            IndicatorProcessor(CellIdExtractor(), GsmCidConverter(), CellIdValidator()),
            IndicatorProcessor(LacExtractor(), LacValidator())
        )

        // WCDMA cell location
        val legacyWcdmaCidIndicator = IndicatorProcessor(CellIdExtractor(), WcdmaCidConverter(), CellIdValidator())
        // The cell-location path shares the generic CellIdExtractor and LacExtractor across GSM,
        // WCDMA and LTE. Each technology's meaning comes only from its converter and validator.
        val legacyWcdmaLacIndicator = IndicatorProcessor(LacExtractor(), LacValidator())
        val legacyWcdmaPscIndicator = IndicatorProcessor(CellLocationPscExtractor(), PscValidator())
        // As on the cell-info path, RNC is taken from the raw cell id through WcdmaRncConverter.
        val legacyWcdmaRncIndicator = IndicatorProcessor(CellIdExtractor(), WcdmaRncConverter(), RncValidator())
        // The first three slots are null, so this source fills no operator name, MCC or MNC slots.
        val legacyWcdmaSource = CellLocationWcdmaSourceExtractor(
            null, null, null, legacyWcdmaCidIndicator, legacyWcdmaLacIndicator, null, null,
            legacyWcdmaPscIndicator, legacyWcdmaRncIndicator
        )

        // LTE cell location
        val legacyLteCiIndicator = IndicatorProcessor(CellIdExtractor(), LteCellIdValidator())
        // The LTE TAC is read through LacExtractor and then checked with TacValidator, so the
        // location area code field stands in for the tracking area code.
        val legacyLteTacIndicator = IndicatorProcessor(LacExtractor(), TacValidator())
        val legacyLteSectorIndicator = IndicatorProcessor(
            CellIdExtractor(), LteLocalCellIdConverter(), LteCellIdValidator()
        )
        // eNB ID and sector come from the same cell id as the CI, and are split only by their
        // converters.
        val legacyLteEnbIndicator = IndicatorProcessor(CellIdExtractor(), LteEnbIdConverter(), EnbIdValidator())
        // It has 16 positional slots. CI, TAC, eNB and sector are the only filled ones, and they
        // match the positions used in the LTE cell-info layout.
        val legacyLteSource = CellLocationLteSourceExtractor(
            null, null, null, legacyLteCiIndicator, null, legacyLteTacIndicator, null, null, null, null, null,
            null, null, null, legacyLteEnbIndicator, legacyLteSectorIndicator
        )

        // GSM signal strength; the converter is left out on Huawei devices
        val gsmSignalStrengthExtractor = GsmSignalStrengthExtractor()
        // The manufacturer is read once and reused for the Huawei and Sony checks. A null value
        // fails every manufacturer test.
        val manufacturer: String? = Build.MANUFACTURER
        // The match is a case-insensitive substring test on the default-locale lowercase form. For
        // example, "HUAWEI" becomes "huawei" and counts as Huawei.
        val isHuawei = if (manufacturer != null) {
            manufacturer.lowercase(Locale.getDefault()).contains("huawei")
        } else {
            false
        }
        // With a null converter, the extractor's value goes straight to GsmRssiValidator.
        val gsmSignalIndicator = IndicatorProcessor(
            gsmSignalStrengthExtractor,
            if (!isHuawei) GsmRssiConverter() else null,
            GsmRssiValidator()
        )
        // The same processor instance fills two slots, the seventh and the tenth. Both read the
        // same GSM signal strength.
        val manufacturerModules = ManufacturerModules(
            null, null, null, null, null, null, gsmSignalIndicator, null, null, gsmSignalIndicator
        )

        // WCDMA signal strength
        val wcdmaSignalStrengthReflector = reflectionFactory.create(SignalStrength::class.java)
        // The model is read once. The Sony checks and the Samsung model match below depend on it,
        // and a null model fails each of them.
        val model: String? = Build.MODEL
        // One DeviceSupport flag picks the extractor and also removes the converter. On the
        // alternative source, the extractor's value reaches the validator unconverted.
        val wcdmaSignalIndicator = IndicatorProcessor(
            if (DeviceSupport.usesAlternativeSignalSource()) {
                AlternativeWcdmaSignalExtractor()
            } else {
                WcdmaSignalStrengthExtractor()
            },
            if (!DeviceSupport.usesAlternativeSignalSource()) WcdmaSignalConverter() else null,
            when {
                // The order matters. The alternative-source check wins before the
                // fallback-validator check, and WcdmaSignalValidator is used only when neither
                // applies.
                DeviceSupport.usesAlternativeSignalSource() -> AlternativeSignalValidator()
                DeviceSupport.usesFallbackValidator() -> FallbackSignalValidator()
                else -> WcdmaSignalValidator()
            }
        )
        // EcNo and EcIo reflective extractors share one SignalStrength reflector, created
        // separately from the one used for LTE below.
        val reflectiveEcNoExtractor = ReflectiveWcdmaEcNoExtractor(wcdmaSignalStrengthReflector)
        val reflectiveEcIoExtractor = ReflectiveWcdmaEcIoExtractor(wcdmaSignalStrengthReflector)
        // Extra source for specific Sony models
        val sonyExtractor: SignalStrengthExtractor<Int>? =
            if (manufacturer != null && manufacturer.equals("SONY", ignoreCase = true) &&
                model != null && model.contains("F83")
            ) {
                // The manufacturer match ignores case, but the model match is a case-sensitive
                // substring test. For example, SONY with model "F8331" gets SonyF83Processor. The
                // F83 test runs first, so it is preferred over E5633.
                SonyF83Processor()
            } else if (manufacturer != null && manufacturer.equals("SONY", ignoreCase = true) &&
                model != null && model.contains("E5633")
            ) {
                SonyE5633Processor()
            } else {
                null
            }
        // listOfNotNull drops the Sony entry on other devices. The list then has two extractors,
        // or three on the two matched Sony models.
        val wcdmaEcNoExtractors = listOfNotNull<Extractor<*, *>>(reflectiveEcNoExtractor, reflectiveEcIoExtractor, sonyExtractor)
        // The converter list is sized from the extractor list. It is two or three copies of one
        // WcdmaEcNoConverter.
        val wcdmaEcNoIndicator = IndicatorProcessor(
            wcdmaEcNoExtractors as List<Extractor<Any, Any>>,
            Collections.nCopies(wcdmaEcNoExtractors.size, WcdmaEcNoConverter()),
            WcdmaEcNoValidator()
        )
        // The WCDMA signal processor fills two slots, like the GSM one. EcNo takes the eleventh
        // slot.
        val signalPollingModules = SignalPollingModules(
            null, null, null, null, null, null, wcdmaSignalIndicator, null, null, wcdmaSignalIndicator,
            wcdmaEcNoIndicator
        )

        // LTE signal strength
        val lteSignalStrengthReflector = reflectionFactory.create(SignalStrength::class.java)
        // Built incrementally. Up to API 28, the reflective RSRP extractor comes first. After it,
        // either the fallback or the base extractor is always added. For example, on API 29 the
        // list holds one extractor.
        val rsrpExtractors = ArrayList<Extractor<*, *>>()
        if (sdk <= 28) {
            rsrpExtractors.add(app.telephony.signal.LteRsrpExtractor(lteSignalStrengthReflector))
        }
        rsrpExtractors.add(
            if (DeviceSupport.usesAlternativeSignalSource()) {
                LteRsrpFallbackExtractor()
            } else {
                BaseLteRsrpExtractor()
            }
        )
        val legacyRsrpIndicator = IndicatorProcessor(rsrpExtractors as List<Extractor<Any, Any>>, RsrpValidator())
        // The reflective LteSignalStrengthExtractor is always first. Up to API 28 the alternative
        // reflective one follows, and the device-specific extractor chosen below is always
        // appended last.
        val signalExtractors = mutableListOf<Extractor<*, *>>(
            LteSignalStrengthExtractor(lteSignalStrengthReflector)
        )
        if (sdk <= 28) {
            signalExtractors.add(AlternativeReflectiveLteSignalExtractor(lteSignalStrengthReflector))
        }
        // The alternative-source flag takes priority over the model match. SmG95LteSignalExtractor
        // is used only when that flag is off.
        val lteSignalExtractor: SignalStrengthExtractor<Int> = if (DeviceSupport.usesAlternativeSignalSource()) {
            LteSignalStrengthFallbackExtractor()
        } else {
            val lowerModel = model?.lowercase(Locale.getDefault())
            // The model is matched after lowercasing. For example, "SM-G960F" becomes "sm-g960f",
            // which contains "sm-g96" and selects SmG95LteSignalExtractor.
            if (lowerModel != null && (lowerModel.contains("sm-g95") || lowerModel.contains("sm-g96"))) {
                SmG95LteSignalExtractor()
            } else {
                BaseLteSignalStrengthExtractor()
            }
        }
        // Appended after any API-gated reflective extractors, so the device-specific extractor is
        // always the last entry.
        signalExtractors.add(lteSignalExtractor)
        val legacySignalIndicator = IndicatorProcessor(signalExtractors as List<Extractor<Any, Any>>, RssiValidator())
        // Holds one or two extractors: the reflective RSRQ one up to API 28, then the fallback or
        // base extractor on every level.
        val rsrqExtractors = listOfNotNull<Extractor<*, *>>(
            if (sdk <= 28) app.telephony.signal.LteRsrqExtractor(lteSignalStrengthReflector) else null,
            if (DeviceSupport.usesAlternativeSignalSource()) {
                LteRsrqFallbackExtractor()
            } else {
                BaseLteRsrqExtractor()
            }
        )
        // The converter copies match the length of rsrqExtractors, so each extractor has an
        // LteRsrqConverter at the same index.
        val legacyRsrqIndicator = IndicatorProcessor(
            rsrqExtractors as List<Extractor<Any, Any>>,
            Collections.nCopies(rsrqExtractors.size, LteRsrqConverter()),
            RsrqValidator()
        )
        // GsmSignalStrengthExtractor leads this dBm list, followed by the reflective LTE dBm
        // extractor up to API 28 and an RSRP extractor. For example, API 28 without the
        // alternative source gives three entries and three converter copies.
        val dbmExtractors = listOfNotNull<Extractor<*, *>>(
            GsmSignalStrengthExtractor(),
            if (sdk <= 28) ReflectiveLteDbmExtractor(lteSignalStrengthReflector) else null,
            if (DeviceSupport.usesAlternativeSignalSource()) {
                LteRsrpFallbackExtractor()
            } else {
                BaseLteRsrpExtractor()
            }
        )
        val legacyDbmIndicator = IndicatorProcessor(
            dbmExtractors as List<Extractor<Any, Any>>,
            Collections.nCopies(dbmExtractors.size, LteDbmConverter()),
            DbmValidator()
        )
        // Entry one needs API 29 and above, and entry two needs API 28 and below, so exactly one
        // of them is present. The third entry is skipped on Sony F83 models.
        val rssnrExtractors = listOfNotNull<Extractor<*, *>>(
            if (sdk >= 29) app.telephony.signal.LteRssnrExtractor() else null,
            if (sdk <= 28) LteRssnrReflectiveExtractor(lteSignalStrengthReflector) else null,
            if (manufacturer != null && manufacturer.equals("SONY", ignoreCase = true) &&
                model != null && model.contains("F83")
            ) {
                // On SONY F83 models neither fallback nor base is added. On API 30, for example,
                // the list is then just [LteRssnrExtractor], and nCopies gives one converter.
                null
            } else if (DeviceSupport.usesAlternativeSignalSource()) {
                LteRssnrFallbackExtractor()
            } else {
                BaseLteRssnrExtractor()
            }
        )
        // Converter copies follow the list size, which ranges from one to two entries.
        val legacyRssnrIndicator = IndicatorProcessor(
            rssnrExtractors as List<Extractor<Any, Any>>,
            Collections.nCopies(rssnrExtractors.size, LteRssnrConverter()),
            RssnrValidator()
        )
        // This is the LTE counterpart to the GSM and WCDMA modules. The signal, dBm, RSRQ, RSRP
        // and RSSNR processors take slots seven and ten through thirteen.
        val pollingModules = PollingModules(
            null, null, null, null, null, null, legacySignalIndicator, null, null, legacyDbmIndicator,
            legacyRsrqIndicator, legacyRsrpIndicator, legacyRssnrIndicator
        )

        // Network MCC/MNC
        val probeModules = ProbeModules(
            null,
            IndicatorProcessor(MccExtractor(), MccConverter(), PresenceValidator()),
            IndicatorProcessor(MncExtractor(), MncConverter(), PresenceValidator())
        )

        // Argument order is cell-location GSM, WCDMA and LTE sources, then GSM signal, WCDMA
        // signal, LTE polling, the shared NR signal modules, network MCC/MNC and the shared
        // service-state source.
        cellModules = TelephonySourceSet(
            legacyGsmSource, legacyWcdmaSource, legacyLteSource, manufacturerModules, signalPollingModules,
            pollingModules, nrSignalModules, probeModules, serviceStateSource
        )
    }
}
