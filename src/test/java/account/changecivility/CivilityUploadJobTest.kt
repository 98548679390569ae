package account.changecivility

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import analytics4.AnalyticsTracker
import backend.Backend
import com.orange.care.account.ui.account.changecivility.AccountChangeCivilityFormActivity
import com.orange.care.account.ui.account.changecivility.AccountChangeCivilityPresetActionActivity
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.click
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.equipment.ui.fenrara.FirebaseEvents
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** "Upload a document": the supporting document of a civil-status change, Camille signed in. */
@RunWith(RobolectricTestRunner::class)
class CivilityUploadJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() { backend = HomeStart.backend(); HomeStart.signIn("camille.martin@example.org", "Soleil-2024") }

    @After
    fun stop() = backend.stop()

    private fun shows(activity: Activity, vararg shown: String) = await(seen = { texts(activity) }) { activity.takeIf { texts(it).containsAll(shown.toList()) } }

    @Test
    fun aMarriageCertificateIsSentWithTheNewName() {
        val form = shows(HomeStart.launch(AccountChangeCivilityFormActivity::class.java, LinkCatalog.getInAppIntent(app, "/profil/civilite")!!), "Étape 1 sur 2")
        click(form, "Mariage Changement de nom d'usage")
        click(form, app.getString(R.string.button_continue))
        shows(form, app.getString(R.string.changecivility_modif_motif_step_2), "Acte de mariage")
        HomeStart.type(form, app.getString(R.string.changecivility_lastname_helper), "Martin-Durand")
        // a marriage needs its certificate: nothing is sent without it
        click(form, app.getString(R.string.changecivility_bt_validate))
        shows(form, app.getString(R.string.changecivility_error_no_file))
        // the certificate is picked as a PDF document (a second after the last tap: the upload's buttons ignore quicker taps)
        fun pick(name: String) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            HomeStart.tap(form, app.getString(R.string.changecivility_button_add_file))
            ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.ob1_attachments_dialog_pdf).performClick()
            // (the measurement opt-in the app starts on return is left aside)
            val pick = generateSequence { shadowOf(form).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_GET_CONTENT }
            assertEquals("application/pdf", pick.intent.type)
            val file = File(app.cacheDir, name).apply { writeText("%PDF-1.4 acte de mariage") }
            shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        // a file that is no PDF is refused with the upload's own message
        pick("acte-mariage.txt")
        assertEquals(app.getString(R.string.ob1_upload_invalid_type), ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        pick("acte-mariage.pdf")
        shows(form, "acte-mariage.pdf")
        click(form, app.getString(R.string.changecivility_bt_validate))
        shows(form, app.getString(R.string.changecivility_confirm))
        // the server has the new name and the document
        val sent = await { backend.read("u1", "api/account/changeCivilityRequest/attachments") }.asJsonArray.single().asJsonObject
        assertEquals("acte-mariage.pdf" to "application/pdf", sent["filename"].asString to sent["contentType"].asString)
        assertEquals("Martin-Durand", backend.read("u1", "api/account/changeCivilityForm").asJsonObject["person"].asJsonObject["lastName"].asString)
    }

    @Test
    @Config(shadows = [FirebaseEvents::class], instrumentedPackages = ["com.google.firebase.analytics"])
    fun theFormsReturnAndTheReasonsCancelAreTrackedAndGoBack() {
        AnalyticsTracker.enabled = true // the user's consent
        val form = shows(HomeStart.launch(AccountChangeCivilityFormActivity::class.java, LinkCatalog.getInAppIntent(app, "/profil/civilite")!!), "Étape 1 sur 2")
        click(form, "Mariage Changement de nom d'usage")
        click(form, app.getString(R.string.button_continue))
        shows(form, app.getString(R.string.changecivility_modif_motif_step_2))
        click(form, app.getString(R.string.button_return))
        shows(form, "Étape 1 sur 2")
        assertTrue(FirebaseEvents.logged.toString(), FirebaseEvents.logged.contains("formulaire annuler"))
        // the reasons' cancel, the form not loaded: back to the preset actions, tracked
        click(form, app.getString(R.string.button_cancel))
        val started = generateSequence { shadowOf(form).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), AccountChangeCivilityPresetActionActivity::class.java.name in started)
        assertTrue(form.isFinishing)
        assertTrue(FirebaseEvents.logged.toString(), FirebaseEvents.logged.contains("motif_changement annuler"))
    }
}
