package app.radio.signal

import android.telephony.CellInfo
import android.telephony.CellInfoLte
import app.check.PresenceValidator
import app.config3.IndicatorProcessor
import app.ltevalues.LteEarfcnConverter
import app.ltevalues.LteRsrqValueConverter
import app.signalcheck.RsrqValidator
import app.telephony.lte.LteCiExtractor
import app.telephony.lte.LteEarfcnExtractor
import app.telephony.lte.LteMccStringExtractor
import app.telephony.lte.LtePciExtractor
import app.telephony.lte.LteRsrpExtractor
import app.telephony.lte.LteRsrqExtractor
import app.telephony.lte.LteTacExtractor
import app.telephony2.CellIdentityModules
import app.telephony2.ServiceStateRadioSourceExtractor
import app.validation.ChannelNumberValidator
import app.validation.LteCellIdValidator
import app.validation.PciValidator
import app.validation.RsrpValidator
import app.validation.TacValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellSignalStrengthLteBuilder
import radio.state.CellDetails
import radio.state.Generation2G

/** An LTE cell is read into CellDetails through the indicators in their radio value slots. */
@RunWith(RobolectricTestRunner::class)
class CellInfoExtractorTest {

    private fun lteCell(rsrq: Int): CellInfoLte = CellInfoLteBuilder.newBuilder()
        .setRegistered(true)
        .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("208").setMnc("01").setCi(19090949).setPci(301).setTac(12345).setEarfcn(6300).build())
        .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).setRsrq(rsrq).build())
        .build()

    private fun extractor(): CellInfoExtractor {
        val lte = LteSourceExtractor(
            null, IndicatorProcessor(LteMccStringExtractor(), PresenceValidator()), null,
            IndicatorProcessor(LteCiExtractor(), LteCellIdValidator()), null, IndicatorProcessor(LteTacExtractor(), TacValidator()),
            null, null, null, null,
            IndicatorProcessor(LteRsrqExtractor(), LteRsrqValueConverter(), RsrqValidator()),
            IndicatorProcessor(LteRsrpExtractor(), RsrpValidator()), null, null, null, null, null,
            IndicatorProcessor(LtePciExtractor(), PciValidator()), null,
            IndicatorProcessor(LteEarfcnExtractor(), LteEarfcnConverter(), ChannelNumberValidator()), null, null, null, null
        )
        val empty = arrayOfNulls<IndicatorProcessor<*, *, *>>(24)
        return CellInfoExtractor(
            GsmSourceExtractor(empty[0], empty[1], empty[2], empty[3], empty[4], empty[5], empty[6], empty[7], empty[8], empty[9], empty[10], empty[11], empty[12], empty[13], empty[14], empty[15], empty[16], empty[17], empty[18], empty[19], empty[20], empty[21], empty[22], empty[23]),
            CellConfigSet(empty[0], empty[1], empty[2], empty[3], empty[4], empty[5], empty[6], empty[7], empty[8], empty[9], empty[10], empty[11], empty[12], empty[13], empty[14], empty[15], empty[16], empty[17], empty[18], empty[19], empty[20], empty[21], empty[22], empty[23]),
            TdscdmaSourceExtractor(empty[0], empty[1], empty[2], empty[3], empty[4], empty[5], empty[6], empty[7], empty[8], empty[9], empty[10], empty[11], empty[12], empty[13], empty[14], empty[15], empty[16], empty[17], empty[18], empty[19], empty[20], empty[21], empty[22], empty[23]),
            lte,
            NrSourceExtractor(null, null, null, null, null, null, null, null, null, null, null, null, null, null),
            CellIdentityModules(null, null, null),
            ServiceStateRadioSourceExtractor(null)
        )
    }

    @Test
    fun fillsAnLteCellAndLeavesOutUnavailableValues() {
        val signalModules = extractor()
        val details = CellDetails.Builder(CellDetails.CellSource.CELL_INFO).also { signalModules.fillLte(it, lteCell(-10)) }.build()
        assertTrue(details.registered)
        assertEquals(Generation2G.GENERATION_4G, details.generation)
        assertEquals("208", details.mcc)
        assertEquals(19090949L, details.cellId)
        assertEquals(301, details.pci)
        assertEquals(12345, details.lac)
        assertEquals(6300, details.arfcn)
        assertEquals(-95, details.rsrp)
        assertEquals(-10, details.rsrq)
        assertEquals(7, details.validCount)

        // an RSRQ the modem does not report fails its validator instead of reaching the cell
        val unavailable = CellDetails.Builder(CellDetails.CellSource.CELL_INFO).also { signalModules.fillLte(it, lteCell(CellInfo.UNAVAILABLE)) }.build()
        assertNull(unavailable.rsrq)
        assertEquals(6, unavailable.validCount)
    }
}
