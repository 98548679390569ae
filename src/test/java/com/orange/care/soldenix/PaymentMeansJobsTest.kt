package com.orange.care.soldenix

import android.app.Activity
import backend.Backend
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.soldenix.ui.synthesis.SoldeNixSynthesisActivity
import com.orange.care.soldenix.ui.synthesis.SoldeNixSynthesisMultiActivity
import com.orange.mysosh.R
import app.util5.ContractIds
import com.orange.care.soldenix.ui.edit.SoldeNixEditFilterCoordActivity
import com.orange.ob1.ui.Ob1RadioButtonList
import org.junit.After
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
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

    @Test
    fun changingTheDirectDebitOffersItsChoices() {
        // the contract's own payment mean (the multi-contract list prepares no change: its rows' change does nothing)
        val means = launch(SoldeNixSynthesisActivity::class.java, LinkCatalog.getInAppIntent(app, "/solde/c-mob-1")!!).also { shows(it, "Forfait 100 Go") }
        HomeStart.tap(means, app.getString(R.string.button_update))
        val intent = shadowOf(means).nextStartedActivity
        assertEquals("c-mob-1", ContractIds.getContractIdFromIntent(intent))
        // the change starts at its first step: new bank details (the current process), another mean, the debit date
        val edit = launch(SoldeNixEditFilterCoordActivity::class.java, intent)
        shows(edit, app.getString(R.string.payment_mean_action_recap_update_coord), app.getString(R.string.payment_mean_action_recap_update_mean))
        assertTrue(edit.findViewById<Ob1RadioButtonList>(R.id.payment_mean_edit_fragment_orb_coord).checked)
    }

    private fun shows(activity: Activity, vararg shown: String) = await(seen = { texts(activity) }) { texts(activity).takeIf { it.containsAll(shown.toList()) } }
}
