package com.orange.care.soldenix

import android.app.Activity
import backend.Backend
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.soldenix.ui.synthesis.SoldeNixSynthesisMultiActivity
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 11 (F07) from the payment means deep link, Camille signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PaymentMeansJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun paymentMeansOfEveryContractAreListedFromTheLink() {
        val intent = LinkCatalog.getInAppIntent(app, "/solde")!!
        assertEquals(SoldeNixSynthesisMultiActivity::class.java.name, intent.component!!.className)
        val means = launch(SoldeNixSynthesisMultiActivity::class.java, intent)
        // each contract of the portfolio with its payment mean; the direct debit names its bank and account
        shows(means, "Forfait 100 Go", app.getString(R.string.payment_mean_payment_type_prelevement),
            "Banque Exemple\n" + app.getString(R.string.payment_mean_iban_end_with, "4521"),
            "Box Fibre", app.getString(R.string.payment_mean_payment_type_non_domicilie))
    }

    private fun shows(activity: Activity, vararg shown: String) = await(seen = { texts(activity) }) { texts(activity).takeIf { it.containsAll(shown.toList()) } }
}
