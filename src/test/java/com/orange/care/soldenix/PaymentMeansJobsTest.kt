package com.orange.care.soldenix

import android.app.Activity
import android.view.View
import android.webkit.WebView
import app.appointment.model.ApiResult2
import app.layout.insets.SoldeNixEditCallback
import app.util5.ContractIds
import backend.Backend
import com.google.gson.JsonParser
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.soldenix.model.SoldeNixPushes
import com.orange.care.soldenix.model.SoldeNixUpdatesResponse
import com.orange.care.soldenix.ui.edit.*
import com.orange.care.soldenix.ui.synthesis.SoldeNixSynthesisActivity
import com.orange.care.soldenix.ui.synthesis.SoldeNixSynthesisMultiActivity
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FormEditText
import com.orange.ob1.ui.Ob1RadioButtonList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payment.ui.SoldeNixTypeFragment

/** The payment means, from the payment means deep link, Camille signed in, against the backend stand-in. */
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
    fun paymentMeansAreListedAndANewIbanGoesThroughTheStepsAndIsSent() {
        val intent = LinkCatalog.getInAppIntent(app, "/solde")!!
        assertEquals(SoldeNixSynthesisMultiActivity::class.java.name, intent.component!!.className)
        // each contract of the portfolio with its payment mean; the direct debit names its bank and account
        val means = launch(SoldeNixSynthesisMultiActivity::class.java, intent).also { shows(it, "Forfait 100 Go", app.getString(R.string.payment_mean_payment_type_prelevement),
            "Banque Exemple\n" + app.getString(R.string.payment_mean_iban_end_with, "4521"), "Box Fibre", app.getString(R.string.payment_mean_payment_type_non_domicilie)) }
        HomeStart.tap(means, app.getString(R.string.button_update))
        // each step's "continue" opens the next: new bank details (the current process), a new account, the contact, its entry, the recap
        val coord = next(means, SoldeNixEditFilterCoordActivity::class.java).also { shows(it, app.getString(R.string.payment_mean_action_recap_update_mean)) }
        assertTrue(coord.findViewById<Ob1RadioButtonList>(R.id.payment_mean_edit_fragment_orb_coord).checked)
        val ibans = next(proceed(coord), SoldeNixEditIbansActivity::class.java).also { shows(it, "Banque Exemple") }
        ibans.findViewById<View>(R.id.payment_mean_edit_ibans_fragment_orb_newIban).performClick()
        val contact = next(proceed(ibans), SoldeNixEditContactActivity::class.java)
        val email = await { contact.findViewById<Ob1FormEditText>(R.id.payment_mean_edit_contact_fragment_cfet_email) }.apply { setText("camille@example") }
        proceed(contact)   // a mistyped e-mail keeps the step
        assertTrue(started(contact).none())
        email.setText("camille.martin@example.org")
        val entry = next(proceed(contact), SoldeNixEditNewIbanActivity::class.java)
        // the bank's page (ibanForm's address) keeps the IBAN entered, then sends its web view to the success address the app gave
        val web = await { entry.findViewById<WebView>(R.id.webview) }
        backend.write("u1", "api/facture/v1.0/ibans/users/current", JsonParser.parseString("""[{"token": "tok-new", "endingBy": "0189", "bank": "Banque Nouvelle", "bankCode": "20041", "country": "FR"}]"""))
        web.webViewClient.shouldOverrideUrlLoading(web, "https://payment.example/success")
        val recap = next(entry, SoldeNixEditRecapActivity::class.java).also { shows(it, "Banque Nouvelle\n" + app.getString(R.string.payment_mean_iban_end_with, "0189")) }
        // the confirmation sends the change: the contract is now debited from the new account
        shows(next(proceed(recap), SoldeNixEditConfirmActivity::class.java), app.getString(R.string.payment_mean_feedback_title_coord))
        assertEquals("0189", backend.read("u1", "api/facture/v1.0/soldeNix/users/current").asJsonArray[0].asJsonObject["iban"].asJsonObject["endingBy"].asString)
    }

    @Test
    fun anotherMeanWithoutAccountSkipsTheIbanSteps() {
        val means = launch(SoldeNixSynthesisActivity::class.java, LinkCatalog.getInAppIntent(app, "/solde/c-mob-1")!!).also { shows(it, "Forfait 100 Go") }
        HomeStart.tap(means, app.getString(R.string.button_update))
        val coord = next(means, SoldeNixEditFilterCoordActivity::class.java).also { shows(it, app.getString(R.string.payment_mean_action_recap_update_mean)) }
        coord.findViewById<View>(R.id.payment_mean_edit_fragment_orb_otherMean).performClick()
        // the contract's eligible means: a non-domiciled one needs no account, so the contact follows
        val type = next(proceed(coord), SoldeNixEditFilterTypeActivity::class.java).also { shows(it, app.getString(R.string.payment_mean_payment_type_non_domicilie)) }
        type.findViewById<View>(R.id.payment_mean_edit_filter_type_fragment_orb_nonDomicilie).performClick()
        val contact = next(proceed(type), SoldeNixEditContactActivity::class.java)
        await { contact.findViewById<Ob1FormEditText>(R.id.payment_mean_edit_contact_fragment_cfet_email) }.setText("camille.martin@example.org")
        val recap = next(proceed(contact), SoldeNixEditRecapActivity::class.java).also { shows(it, app.getString(R.string.payment_mean_action_recap_disclaimer_non_domicilie)) }
        shows(next(proceed(recap), SoldeNixEditConfirmActivity::class.java), app.getString(R.string.payment_mean_feedback_title_non_domicile))
        assertEquals("NON_DOMICILIE", backend.read("u1", "api/facture/v1.0/soldeNix/users/current").asJsonArray[0].asJsonObject["type"].asString)
    }

    @Test
    fun aDigitErasedInsideThePhoneNumberRegroupsTheRest() {
        val means = launch(SoldeNixSynthesisActivity::class.java, LinkCatalog.getInAppIntent(app, "/solde/c-mob-1")!!).also { shows(it, "Forfait 100 Go") }
        HomeStart.tap(means, app.getString(R.string.button_update))
        val coord = next(means, SoldeNixEditFilterCoordActivity::class.java).also { shows(it, app.getString(R.string.payment_mean_action_recap_update_mean)) }
        coord.findViewById<View>(R.id.payment_mean_edit_fragment_orb_otherMean).performClick()
        val type = next(proceed(coord), SoldeNixEditFilterTypeActivity::class.java).also { shows(it, app.getString(R.string.payment_mean_payment_type_non_domicilie)) }
        type.findViewById<View>(R.id.payment_mean_edit_filter_type_fragment_orb_nonDomicilie).performClick()
        val contact = next(proceed(type), SoldeNixEditContactActivity::class.java)
        val phone = await { contact.findViewById<Ob1FormEditText>(R.id.payment_mean_edit_contact_fragment_cfet_phone) }.textInputEditText
        phone.setText("06123")
        assertEquals("06 12 3", phone.text.toString())
        // the second digit of the second pair is erased: the cursor stays inside the shorter text
        phone.text!!.delete(4, 5)
        assertEquals("06 13", phone.text.toString())
    }

    @Test
    fun aFailedReloadOfTheMeansShowsTheFormAgain() {
        val means = launch(SoldeNixSynthesisActivity::class.java, LinkCatalog.getInAppIntent(app, "/solde/c-mob-1")!!).also { shows(it, "Forfait 100 Go") }
        HomeStart.tap(means, app.getString(R.string.button_update))
        val coord = next(means, SoldeNixEditFilterCoordActivity::class.java).also { shows(it, app.getString(R.string.payment_mean_action_recap_update_mean)) }
        coord.findViewById<View>(R.id.payment_mean_edit_fragment_orb_otherMean).performClick()
        val type = next(proceed(coord), SoldeNixEditFilterTypeActivity::class.java).also { shows(it, app.getString(R.string.payment_mean_payment_type_non_domicilie)) }
        // a reload that fails once the form is built (as on a resume without network) gives the form back
        val callback = SoldeNixEditCallback((type as SinglePaneActivity).pane as SoldeNixTypeFragment, 1)
        callback(ApiResult2.Loading)
        callback(ApiResult2.Failure(Exception("offline")))
        shows(type, app.getString(R.string.payment_mean_payment_type_non_domicilie))
    }

    @Test
    fun anUpdatesResponseWithItsPushesIsJavaSerializable() {
        val pushes = arrayListOf(SoldeNixPushes("c-mob-1", null, null, null, null, null))
        val response = SoldeNixUpdatesResponse(null, null, null, null, null, null, pushes, null)
        java.io.ObjectOutputStream(java.io.ByteArrayOutputStream()).writeObject(response)
    }

    // the steps started (not the measurement opt-in the app may put over them)
    private fun started(step: Activity) = generateSequence { shadowOf(step).nextStartedActivity }.filter { it.component!!.className.contains("SoldeNix") }
    private fun proceed(step: Activity) = step.also { await { it.findViewById<View>(R.id.bt_validate)?.takeIf { b -> b.isShown } }.performClick() }
    private fun next(step: Activity, screen: Class<out Activity>): Activity {
        val intent = started(step).first { it.component!!.className == screen.name }
        assertEquals("c-mob-1", ContractIds.getContractIdFromIntent(intent))
        return launch(screen, intent)
    }

    private fun shows(activity: Activity, vararg shown: String) = await(seen = { texts(activity) }) { texts(activity).takeIf { it.containsAll(shown.toList()) } }
}
