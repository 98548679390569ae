package com.orange.care.account.ui.appointment

import android.widget.Button
import android.widget.EditText
import backend.Backend
import com.orange.care.account.ui.appointment.AppointmentJobsTest.Companion.shows
import com.orange.care.account.ui.appointment.editcomment.AppointmentEditCommentActivity
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import com.orange.care.account.ui.appointment.popup.AppointmentVisioPopupActivity
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.tap
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone

/** Job 8: booking a video appointment from the shop booking link (reason, comment, video, slot, contact, summary). */
@RunWith(RobolectricTestRunner::class)
class AppointmentVisioJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris")) // the app offers video in metropolitan France only
    }

    @After
    fun stop() {
        backend.stop()
        TimeZone.setDefault(null)
    }

    @Test
    fun aVideoAppointmentIsBooked() {
        val booking = Robolectric.buildActivity(StoreAppointmentActivity::class.java, LinkCatalog.getInAppIntent(app, "/rdv/boutique")!!).setup()
        val store = booking.get()
        /** Taps the label, works in the screen it opens, then comes back to the booking as the system does. */
        fun <A : android.app.Activity> aside(label: String, cls: Class<A>, act: (A) -> Unit) {
            tap(store, label)
            booking.pause().stop()
            act(launch(cls, generateSequence { shadowOf(store).nextStartedActivity }.first { it.component?.className == cls.name }))
            booking.restart().start().resume()
        }
        shows(store, "Changer d'offre", "Changer de carte SIM")
        tap(store, "Changer d'offre")
        shows(store, "Ajouter un commentaire")
        aside("Ajouter un commentaire", AppointmentEditCommentActivity::class.java) {
            HomeStart.await { it.findViewById<EditText>(R.id.appointment_edit_comment_fragment_et_comment) }.setText("Passer en 5G")
            it.findViewById<Button>(R.id.bt_validate).performClick()
        }
        shows(store, "Passer en 5G", "En vidéo")
        aside("En vidéo", AppointmentVisioPopupActivity::class.java) { HomeStart.await { it.findViewById<Button>(R.id.appointment_popup_visio_fragment_bt_validate) }.performClick() }
        shows(store, "09h30")
        tap(store, "09h30")
        shows(store, "Camille", "Martin")
        store.findViewById<Button>(R.id.bt_validate).performClick()
        shows(store, "Changer d'offre\n\n\"Passer en 5G\"")
        store.findViewById<Button>(R.id.bt_validate).performClick()
        shows(store, "Votre rendez-vous en visio est confirmé", "Le lien de la vidéo vous sera envoyé par e-mail.")
        val booked = backend.read("u1", "api/appointments").asJsonArray[3].asJsonObject
        assertEquals("VISIO", booked["relatedCategory"].asString)
        assertEquals("fs-11", booked["slot"].asJsonObject["idFreeSlot"].asString)
        assertEquals("Passer en 5G", booked["noteCustomer"].asJsonArray[0].asString)
    }
}
