package com.orange.care.account.ui.appointment

import android.app.Activity
import android.widget.Button
import app.account.AppointmentModule
import backend.Backend
import com.google.gson.JsonArray
import com.orange.care.account.ui.appointment.cancel.AppointmentCancelActivity
import com.orange.care.account.ui.appointment.popup.AppointmentPopupActivity
import com.orange.care.account.ui.appointment.summary.AppointmentsSummaryActivity
import com.orange.care.account.ui.appointment.update.AppointmentUpdateSlotActivity
import com.orange.care.account.ui.appointment.view.AppointmentViewActivity
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Appointments, from the appointment deep links as the app opens them, Camille signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppointmentJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun myAppointmentsAreListedAndOneOpens() {
        val list = launch(AppointmentsSummaryActivity::class.java, LinkCatalog.getInAppIntent(app, "/rdv/recapitulatif")!!)
        shows(list, "Mes rendez-vous", "Rendez-vous en boutique")
        HomeStart.tap(list, "Rendez-vous en boutique")
        shows(next(list, AppointmentViewActivity::class.java), "Boutique Paris Bastille", "12 rue de la Roquette", "Changer de carte SIM", "Déplacer le rendez-vous")
    }

    @Test
    fun anEmptyListShowsItsMessage() {
        backend.write("u1", "api/appointments", JsonArray())
        AppointmentModule.onStop()
        shows(launch(AppointmentsSummaryActivity::class.java, LinkCatalog.getInAppIntent(app, "/rdv/recapitulatif")!!),
            app.getString(R.string.appointments_empty_title), app.getString(R.string.appointment_take_appointment))
    }

    @Test
    fun appointmentIsCancelled() {
        val cancel = next(view(), AppointmentCancelActivity::class.java, "Annuler le rendez-vous").also { shows(it, "Votre rendez-vous du mardi 22 décembre 2026 à 09h30") }
        cancel.findViewById<Button>(R.id.bt_validate).performClick()
        shows(cancel, "Votre rendez-vous est annulé", "Une confirmation vous est envoyée à camille.martin@example.org")
        assertEquals(listOf("rdv-2", "rdv-3"), backend.read("u1", "api/appointments").asJsonArray.map { it.asJsonObject["id"].asString })
    }

    @Test
    fun appointmentIsMovedToAnotherFreeSlot() {
        val slots = next(view(), AppointmentUpdateSlotActivity::class.java, "Déplacer le rendez-vous").also { shows(it, "09h30", "11h00") }
        HomeStart.tap(slots, "11h00")
        shows(slots, "Nouveau créneau : mercredi 30 décembre à 11h00")
        slots.findViewById<Button>(R.id.bt_validate).performClick()
        shows(slots, "Votre rendez-vous est déplacé au mercredi 30 décembre à 11h00")
        assertEquals("2026-12-30", backend.read("u1", "api/appointments").asJsonArray[0].asJsonObject["slot"].asJsonObject["day"].asString)
    }

    @Test
    fun theChosenSlotIsKeptWhenTheScreenIsRecreated() {
        val view = view().also { shows(it, "Déplacer le rendez-vous"); HomeStart.click(it, "Déplacer le rendez-vous") }
        val intent = generateSequence { shadowOf(view).nextStartedActivity }.first { it.component?.className == AppointmentUpdateSlotActivity::class.java.name }
        val slots = Robolectric.buildActivity(AppointmentUpdateSlotActivity::class.java, intent).setup()
        shows(slots.get(), "09h30", "11h00")
        HomeStart.tap(slots.get(), "11h00")
        shows(slots.get(), "Nouveau créneau : mercredi 30 décembre à 11h00")
        shows(slots.recreate().get(), "Nouveau créneau : mercredi 30 décembre à 11h00")
    }

    @Test
    fun aStoreAppointmentShowsItsDurationProcurationAndDocuments() {
        val view = view()
        shows(view, "Durée : 30 min", "Une pièce d'identité", "Pièces acceptées")
        shows(next(view, AppointmentPopupActivity::class.java, "Comprendre la procuration"), "La procuration")
        HomeStart.click(view, "Pièces acceptées")
        assertEquals("https://www.example.org/rdv/pieces", shadowOf(view).nextStartedActivity.dataString)
    }

    @Test
    fun videoAndPhoneAppointmentsShowTheirTipsAndCallStatus() {
        shows(view("rdv-2"), "Rendez-vous en vidéo", app.getString(R.string.appointment_recap_visio_description))
        shows(view("rdv-3", "PHONE_SELLER"), "Appel d'un conseiller", "Votre conseiller vous appellera au 06\u00A012\u00A034\u00A056\u00A078")
    }

    companion object {
        fun shows(activity: Activity, vararg shown: String) = await(seen = { texts(activity) }) { texts(activity).takeIf { it.containsAll(shown.toList()) } }

        /** The store appointment rdv-1 as its link opens it. */
        fun view(id: String = "rdv-1", nature: String = "STORE") =
            launch(AppointmentViewActivity::class.java, LinkCatalog.getInAppIntent(app, "/rdv/$id?natureAppointmentType=$nature")!!)

        /** The screen the activity starts (after a click on the Compose action, when given). */
        fun <A : Activity> next(from: Activity, cls: Class<A>, action: String? = null): A {
            action?.let { shows(from, it); HomeStart.click(from, it) }
            return launch(cls, generateSequence { shadowOf(from).nextStartedActivity }.first { it.component?.className == cls.name })
        }
    }
}
