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
import com.orange.care.soldenix.ui.edit.SoldeNixEditConfirmActivity
import com.orange.care.soldenix.ui.edit.SoldeNixEditContactActivity
import com.orange.care.soldenix.ui.edit.SoldeNixEditFilterCoordActivity
import com.orange.care.soldenix.ui.edit.SoldeNixEditIbansActivity
import com.orange.care.soldenix.ui.edit.SoldeNixEditRecapActivity
import com.orange.ob1.ui.Ob1FormEditText
import android.view.View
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
    fun newBankDetailsGoThroughTheStepsAndAreSent() {
        val means = launch(SoldeNixSynthesisMultiActivity::class.java, LinkCatalog.getInAppIntent(app, "/solde")!!).also { shows(it, "Forfait 100 Go") }
        HomeStart.tap(means, app.getString(R.string.button_update))
        // each step's "continue" opens the next: new bank details (the current process, checked), the account on file, the contact, the recap
        val coord = next(means, SoldeNixEditFilterCoordActivity::class.java).also { shows(it, app.getString(R.string.payment_mean_action_recap_update_mean)) }
        assertTrue(coord.findViewById<Ob1RadioButtonList>(R.id.payment_mean_edit_fragment_orb_coord).checked)
        val ibans = next(proceed(coord), SoldeNixEditIbansActivity::class.java).also { shows(it, "Banque Exemple") }
        val contact = next(proceed(ibans), SoldeNixEditContactActivity::class.java)
        await { contact.findViewById<Ob1FormEditText>(R.id.payment_mean_edit_contact_fragment_cfet_email) }.setText("camille@example")
        proceed(contact)   // a mistyped e-mail keeps the step
        assertEquals(null, shadowOf(contact).nextStartedActivity)
        contact.findViewById<Ob1FormEditText>(R.id.payment_mean_edit_contact_fragment_cfet_email).setText("camille.martin@example.org")
        val recap = next(proceed(contact), SoldeNixEditRecapActivity::class.java).also { shows(it, app.getString(R.string.payment_mean_action_recap_update_coord)) }
        // the confirmation sends the change and tells what it did
        val done = next(proceed(recap), SoldeNixEditConfirmActivity::class.java)
        shows(done, app.getString(R.string.payment_mean_feedback_title_coord), app.getString(R.string.payment_mean_feedback_mail, "camille.martin@example.org"))
    }

    private fun proceed(step: Activity) = step.also { await { it.findViewById<View>(R.id.bt_validate)?.takeIf { b -> b.isShown } }.performClick() }
    private fun next(step: Activity, screen: Class<out Activity>): Activity {
        val intent = shadowOf(step).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        assertEquals("c-mob-1", ContractIds.getContractIdFromIntent(intent))
        return launch(screen, intent)
    }

    private fun shows(activity: Activity, vararg shown: String) = await(seen = { texts(activity) }) { texts(activity).takeIf { it.containsAll(shown.toList()) } }
}
