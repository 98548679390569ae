package com.orange.care.bill

import backend.Backend
import com.orange.care.bill.ui.BillCustomerPaymentActivity
import com.orange.care.bill.ui.BillHomeActivity
import com.orange.care.bill.ui.BillListActivity
import com.orange.care.bill.ui.BillZoomRecapActivity
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The bills, from the bill deep links as the app opens them, Camille signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
// a tall screen, so the history's rows are all laid out, the old bills below the others too
@Config(qualifiers = "h1200dp")
class BillJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() = backend.stop()

    private fun shows(activity: android.app.Activity, vararg shown: String) = await(seen = { texts(activity) }) { texts(activity).takeIf { it.containsAll(shown.toList()) } }

    private fun billHome() = launch(BillHomeActivity::class.java, LinkCatalog.getInAppIntent(app, "/facture/c-mob-1")!!)

    @Test
    fun billsOfTheContractShowTheLastBillItsPaymentAndTheHistory() {
        // the last bill of billsAndPaymentInfos and its direct debit, on the account ending in 4521
        shows(billHome(), "Dernière facture", "21,99 €", "02 décembre 2026", "Prélèvement prévu le 12/12",
            "21,99 € seront prélevés sur le compte se terminant par 4521.")
        // the history, newest first
        shows(launch(BillListActivity::class.java, LinkCatalog.getInAppIntent(app, "/facture/c-mob-1/liste")!!), "2 décembre 2026", "2 novembre 2026", "2 octobre 2026", "24,50 €")
    }

    @Test
    fun olderBillsAreLoadedFromTheHistory() {
        val list = launch(BillListActivity::class.java, LinkCatalog.getInAppIntent(app, "/facture/c-mob-1/liste")!!).also { shows(it, "2 octobre 2026") }
        // the history's link to the older bills (facture/historicBills) loads them below the history
        HomeStart.tap(list, app.getString(R.string.bill_old_bills_title))
        shows(list, app.getString(R.string.bill_old_bills_subtitle), "2 septembre 2026")
    }

    @Test
    fun lastBillPdfIsDownloadedAndHandedToAPdfViewer() {
        val home = billHome().also { shows(it, "Télécharger la facture") }
        HomeStart.tap(home, "Télécharger la facture")
        val view = await(seen = { backend.calls.map { it.path } }) {
            generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW } }
        assertEquals("application/pdf", view.type)
        assertEquals("content://com.orange.mysosh.fileprovider/factures/facture_c-mob-1_2026_12_02.pdf", view.dataString)
        // the decrypted copy the viewer reads is the PDF the server sent
        assertEquals("%PDF", File(app.filesDir, "factures/facture_c-mob-1_2026_12_02.pdf").readText().take(4))
    }

    @Test
    fun paymentStatusOpensThePaymentScreen() {
        val home = billHome().also { shows(it, "Prélèvement prévu le 12/12") }
        HomeStart.tap(home, home.getString(R.string.bill_payment_status_bt_action_more))
        val intent = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == BillCustomerPaymentActivity::class.java.name }
        // the status and the unpaid amount; the status' explanation is left to the bill home
        val pay = launch(BillCustomerPaymentActivity::class.java, intent).also { shows(it, "Prélèvement prévu le 12/12", "0,00 €") }
        assertTrue("21,99 € seront prélevés sur le compte se terminant par 4521." !in texts(pay))
    }

    @Test
    fun billDetailsShowTheBillsOnlyLine() {
        // the details (facturedetail) of a last bill with a single line shown rather than the error page
        val zoom = launch(BillZoomRecapActivity::class.java, LinkCatalog.getInAppIntent(app, "/facturedetail/c-mob-1")!!)
        shows(zoom, "Du 02/11 au 01/12", "21,99 €")
        assertTrue(app.getString(R.string.bill_error_title) !in texts(zoom))
    }
}
