package com.orange.care.bill

import backend.Backend
import com.orange.care.bill.ui.BillCustomerPaymentActivity
import com.orange.care.bill.ui.BillHomeActivity
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.core.ui.link.WebViewTunnelActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.AppSession
import session.billsRepository

/** Paying an unpaid bill: Camille's box bill (c-box-1) is unpaid in the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BillPaymentJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() = backend.stop()

    private fun shows(activity: android.app.Activity, vararg shown: String) = await(seen = { texts(activity) }) { texts(activity).takeIf { it.containsAll(shown.toList()) } }

    @Test
    fun anUnpaidBillIsPaidThroughItsPaymentOption() {
        val home = launch(BillHomeActivity::class.java, LinkCatalog.getInAppIntent(app, "/facture/c-box-1")!!)
        shows(home, "Facture impayée", "45,99 €", "Le prélèvement du 15/12 a été rejeté par votre banque.")
        HomeStart.tap(home, home.getString(R.string.bill_payment_status_bt_action_more))
        val intent = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == BillCustomerPaymentActivity::class.java.name }
        val pay = launch(BillCustomerPaymentActivity::class.java, intent)
        // each option with its message; only the one with a type gets a button, labelled with its amount
        val button = app.getString(R.string.bill_customer_payment_bt_pay_regul, "45,99 €")
        shows(pay, "Facture impayée", "45,99 €", "Payer par carte bancaire", "Paiement sécurisé, pris en compte sous 48 h.", button,
            "Payer par chèque", "Délais de prise en compte de votre paiement")
        assertEquals(1, texts(pay).count { it.startsWith(app.getString(R.string.bill_customer_payment_bt_pay_regul, "")) })
        // the option opens its payment page in the app's web view; the screen closes and the bills reload on return
        HomeStart.tap(pay, button)
        val page = generateSequence { shadowOf(pay).nextStartedActivity }.first { it.component?.className == WebViewTunnelActivity::class.java.name }
        // the page is told where it was opened from
        assertEquals("http://localhost:28642/web/facture/paiement?cid=c-box-1&source=myh_factures-ecran_intermediaire", page.getStringExtra("bundle_url"))
        assertEquals(button, page.getStringExtra("bundle_title"))
        assertTrue(pay.isFinishing)
        assertTrue(AppSession.billsRepository("c-box-1").isShouldReload)
    }
}
