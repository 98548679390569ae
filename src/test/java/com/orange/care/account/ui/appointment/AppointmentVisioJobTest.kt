package com.orange.care.account.ui.appointment

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import backend.Backend
import com.orange.care.account.ui.appointment.AppointmentJobsTest.Companion.shows
import com.orange.care.account.ui.appointment.editcomment.AppointmentEditCommentActivity
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import com.orange.care.account.ui.appointment.popup.AppointmentVisioPopupActivity
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.tap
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
import java.util.TimeZone

/** A video appointment booked from the shop booking link (reason, comment, video, slot, contact, summary). */
@RunWith(RobolectricTestRunner::class)
class AppointmentVisioJobTest {
    private lateinit var backend: Backend
    private val booking by lazy { Robolectric.buildActivity(StoreAppointmentActivity::class.java, LinkCatalog.getInAppIntent(HomeStart.app, "/rdv/boutique")!!).setup() }
    private val store get() = booking.get()

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))
    }

    @After
    fun stop() = backend.stop().also { TimeZone.setDefault(null) }

    /** Taps the label, acts in the screen it opens, then the booking comes back to the front as on a device. */
    private fun <A : Activity> aside(label: String, cls: Class<A>, act: (A) -> Unit) {
        tap(store, label)
        booking.pause().stop()
        act(HomeStart.launch(cls, generateSequence { shadowOf(store).nextStartedActivity }.first { it.component?.className == cls.name }))
        booking.restart().start().resume()
    }

    private fun reasonAndComment() {
        shows(store, "Changer d'offre", "Changer de carte SIM")
        tap(store, "Changer d'offre")
        aside("Ajouter un commentaire", AppointmentEditCommentActivity::class.java) {
            await { it.findViewById<EditText>(R.id.appointment_edit_comment_fragment_et_comment) }.setText("Passer en 5G")
            it.findViewById<Button>(R.id.bt_validate).performClick()
        }
        shows(store, "Passer en 5G", "En boutique")
    }

    @Test
    fun aVideoAppointmentIsBooked() {
        reasonAndComment()
        aside("En vidéo", AppointmentVisioPopupActivity::class.java) { await { it.findViewById<Button>(R.id.appointment_popup_visio_fragment_bt_validate) }.performClick() }
        shows(store, "09h30").also { tap(store, "09h30") }
        shows(store, "Camille", "Martin").also { store.findViewById<Button>(R.id.bt_validate).performClick() }
        shows(store, "Changer d'offre\n\n\"Passer en 5G\"").also { store.findViewById<Button>(R.id.bt_validate).performClick() }
        shows(store, "Votre rendez-vous en visio est confirmé", "Le lien de la vidéo vous sera envoyé par e-mail.")
        val booked = backend.read("u1", "api/appointments").asJsonArray[3].asJsonObject
        assertEquals(listOf("VISIO", "fs-11", "Passer en 5G"), listOf(booked["relatedCategory"].asString,
            booked["slot"].asJsonObject["idFreeSlot"].asString, booked["noteCustomer"].asJsonArray[0].asString))
    }

    @Test
    fun videoIsNotOfferedOutsideMetropolitanFrance() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/Martinique"))
        reasonAndComment()
        assertEquals(false, "En vidéo" in texts(store))
    }
}
