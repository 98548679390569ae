package com.orange.care.account.ui.appointment

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import analytics4.AnalyticsTracker
import backend.Backend
import com.orange.care.account.ui.appointment.AppointmentJobsTest.Companion.next
import com.orange.care.account.ui.appointment.AppointmentJobsTest.Companion.shows
import com.orange.care.account.ui.appointment.AppointmentJobsTest.Companion.view
import com.orange.care.account.ui.appointment.update.AppointmentUpdateActivity
import com.orange.care.dashboard.ui.HomeStart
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

/**
 * A booked appointment changed from its view's "Modifier le rendez-vous" (tracked): a store appointment's opens the
 * slot picker; another's opens the hub, its rows for the changes allowed. The hub's comment row is a store
 * appointment's only, so the comment is changed on the hub opened as a store appointment's without the slot picker.
 */
@RunWith(RobolectricTestRunner::class)
class AppointmentUpdateJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() { backend.stop(); AnalyticsTracker.enabled = false }

    /** The hub of rdv-1 made a team call. */
    private fun hub(): AppointmentUpdateActivity {
        backend.write("u1", "api/appointments", backend.read("u1", "api/appointments").asJsonArray.apply {
            this[0].asJsonObject["relatedAppointmentType"].asJsonObject.addProperty("nature", "PHONE_TEAM")
        })
        return next(view(nature = "PHONE_TEAM"), AppointmentUpdateActivity::class.java, "Modifier le rendez-vous").also {
            shows(it, "Date et heure", "Coordonnées", "Changer de boutique ou de motif")
        }
    }

    /** The hub of the store appointment rdv-1, selected by its view, opened without the slot picker. */
    private fun commentHub(): AppointmentUpdateActivity {
        shows(view(), "Modifier le rendez-vous")
        return HomeStart.launch(AppointmentUpdateActivity::class.java, Intent(HomeStart.app, AppointmentUpdateActivity::class.java)
            .putExtra("rdvId", "rdv-1").putExtra("isStore", false)).also { shows(it, "Commentaire", "Apporter l'ancienne carte") }
    }

    @Test
    @Config(shadows = [FirebaseEvents::class], instrumentedPackages = ["com.google.firebase.analytics"])
    fun aStoreAppointmentIsChangedOnTheSlotPicker() {
        AnalyticsTracker.enabled = true // the user's consent
        shows(next(view(), AppointmentUpdateActivity::class.java, "Modifier le rendez-vous"), "09h30", "11h00")
        assertTrue(FirebaseEvents.logged.contains("gestion_rendez_vous Déplacer le rendez-vous"))
    }

    @Test
    fun anEmailOnlyReminderIsShownOnTheContactRow() {
        backend.write("u1", "api/appointments", backend.read("u1", "api/appointments").asJsonArray.apply {
            this[0].asJsonObject["notificationReminder"].asJsonObject.addProperty("SMS", false)
        })
        val hub = commentHub()
        HomeStart.await(seen = { HomeStart.texts(hub) }) { HomeStart.texts(hub).firstOrNull { it.endsWith("\nRappel par e-mail") } }
    }

    @Test
    fun commentIsChanged() {
        val hub = commentHub()
        HomeStart.tap(hub, "Commentaire")
        HomeStart.await { hub.findViewById<EditText>(R.id.appointment_edit_comment_fragment_et_comment) }.setText("Avec ma fille")
        hub.findViewById<Button>(R.id.bt_validate).performClick()
        shows(hub, "Votre commentaire est modifié", "Une confirmation vous est envoyée à camille.martin@example.org")
        assertEquals("Avec ma fille", backend.read("u1", "api/appointments").asJsonArray[0].asJsonObject["noteCustomer"].asJsonArray[0].asString)
    }

    @Test
    fun aCommentTheServerRefusesShowsTheError() {
        val hub = commentHub()
        HomeStart.tap(hub, "Commentaire")
        HomeStart.await { hub.findViewById<EditText>(R.id.appointment_edit_comment_fragment_et_comment) }
        // cancelled meanwhile elsewhere: the server answers 404
        backend.write("u1", "api/appointments", backend.read("u1", "api/appointments").asJsonArray.apply { remove(0) })
        hub.findViewById<Button>(R.id.bt_validate).performClick()
        shows(hub, "Une erreur est survenue", "Le service est momentanément indisponible. Réessayez plus tard.")
    }

    @Test
    fun changingStoreOrReasonCancelsTheAppointmentToTakeAnother() {
        val hub = hub()
        HomeStart.tap(hub, "Changer de boutique ou de motif")
        HomeStart.await { hub.findViewById<Button>(R.id.bt_validate) }.performClick()
        shows(hub, "Votre rendez-vous est annulé", "Prendre un nouveau rendez-vous")
        assertEquals(listOf("rdv-2", "rdv-3"), backend.read("u1", "api/appointments").asJsonArray.map { it.asJsonObject["id"].asString })
    }
}
