package com.orange.care.account.ui.appointment

import android.widget.Button
import android.widget.EditText
import backend.Backend
import com.orange.care.account.ui.appointment.AppointmentJobsTest.Companion.next
import com.orange.care.account.ui.appointment.AppointmentJobsTest.Companion.shows
import com.orange.care.account.ui.appointment.AppointmentJobsTest.Companion.view
import com.orange.care.account.ui.appointment.update.AppointmentUpdateActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 8: the comment and the store or reason of a booked shop appointment, from its view's "Modifier le rendez-vous". */
@RunWith(RobolectricTestRunner::class)
class AppointmentUpdateJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() = backend.stop()

    private fun hub() = next(view(), AppointmentUpdateActivity::class.java, "Modifier le rendez-vous").also {
        shows(it, "Date et heure", "Commentaire", "Apporter l'ancienne carte", "Coordonnées", "Changer de boutique ou de motif")
    }

    @Test
    fun commentIsChanged() {
        val hub = hub()
        HomeStart.tap(hub, "Commentaire")
        HomeStart.await { hub.findViewById<EditText>(R.id.appointment_edit_comment_fragment_et_comment) }.setText("Avec ma fille")
        hub.findViewById<Button>(R.id.bt_validate).performClick()
        shows(hub, "Votre commentaire est modifié", "Une confirmation vous est envoyée à camille.martin@example.org")
        assertEquals("Avec ma fille", backend.read("u1", "api/appointments").asJsonArray[0].asJsonObject["noteCustomer"].asJsonArray[0].asString)
    }

    @Test
    fun aCommentTheServerRefusesShowsTheError() {
        val hub = hub()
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
