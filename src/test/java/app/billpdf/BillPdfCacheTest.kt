package app.billpdf

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import app.appointment.model.ApiResult2
import app.bill.payment.BillDownloadDialogFragment
import app.bill.payment.BillResultHandler
import backend.Backend
import com.orange.care.bill.ui.BillListActivity
import com.orange.care.billpdf.model.CorePDF
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import pdfcache.EncryptedPdfCache
import java.io.File

/** The encrypted PDF cache behind the bills' downloads, from the bill history's old bills, Camille signed in. */
@RunWith(RobolectricTestRunner::class)
// a tall screen, so the history's rows are all laid out, the old bills below the others too
@Config(qualifiers = "h1200dp")
class BillPdfCacheTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun anOldBillIsKeptEncryptedAndOpenedAgainFromTheCache() {
        val list = HomeStart.launch(BillListActivity::class.java, LinkCatalog.getInAppIntent(app, "/facture/c-mob-1/liste")!!)
        await(seen = { texts(list) }) { texts(list).takeIf { "2 octobre 2026" in it } }
        HomeStart.tap(list, app.getString(R.string.bill_old_bills_title))
        await(seen = { texts(list) }) { texts(list).takeIf { "2 septembre 2026" in it } }
        fun open(): Intent {
            HomeStart.tap(list, "2 septembre 2026")
            return await(seen = { backend.calls.map { it.path } }) {
                generateSequence { shadowOf(list).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW } }
        }
        val first = open()
        // the copy kept is encrypted; the one handed to the viewer is the PDF
        val cache = EncryptedPdfCache.instance!!
        val kept = File(cache.cacheDir, cache.cacheFileName("c-mob-1_2026-09-02"))
        assertTrue(kept.length() > 0 && !kept.readText().startsWith("%PDF"))
        assertEquals("content://com.orange.mysosh.fileprovider/factures/facture_c-mob-1_2026_09_02.pdf", first.dataString)
        File(app.filesDir, "factures/facture_c-mob-1_2026_09_02.pdf").delete()
        // the second time it comes from the cache, decrypted under the same name
        val second = open()
        assertEquals(1, backend.calls.count { it.path.endsWith("historicPDF") })
        assertEquals(first.dataString, second.dataString)
        assertEquals("%PDF", File(app.filesDir, "factures/facture_c-mob-1_2026_09_02.pdf").readText().take(4))
        // a bill whose PDF the server no longer finds (its id changed, 404): the progress dialog gives way to the
        // error dialog (BillResultHandler), no viewer opens
        val path = "api/facture/historicBills/c-mob-1"
        val doc = backend.read("u1", path)!!.asJsonObject.deepCopy()
        doc.getAsJsonArray("oldBills").forEach { it.asJsonObject.addProperty("tecId", "gone") }
        backend.write("u1", path, doc)
        HomeStart.tap(list, "2 août 2026")
        val dialog = await(seen = { backend.calls.map { it.path } }) {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.getButton(DialogInterface.BUTTON_NEGATIVE)?.text == app.getString(R.string.bill_ok) } }
        assertTrue(dialog.isShowing)
        assertTrue(generateSequence { shadowOf(list).nextStartedActivity }.none { it.action == Intent.ACTION_VIEW })
    }

    @Test
    fun aPendingDownloadResultIsIgnored() {
        assertEquals(Unit, BillResultHandler(BillDownloadDialogFragment(), 0).invoke(ApiResult2.Loading))
    }

    @Test
    fun aBillWhosePdfWentMissingLeavesNoUnreadableCacheFile() {
        val cache = EncryptedPdfCache.instance!!
        cache.cachePdf(CorePDF(decryptedPdfPath = File(app.filesDir, "factures/missing.pdf").absolutePath), "c-mob-1_2026-09-02")
        assertFalse(File(cache.cacheDir, cache.cacheFileName("c-mob-1_2026-09-02")).exists())
    }
}
