package com.orange.care.account.ui.appointment

import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import analytics4.AnalyticsTracker
import backend.Backend
import com.orange.care.account.ui.appointment.AppointmentJobsTest.Companion.shows
import com.orange.care.account.ui.appointment.editcomment.AppointmentEditCommentActivity
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.tap
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.equipment.ui.fenrara.FirebaseEvents
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.TimeZone

/** An appointment booked in the shop the link names (reason, in a shop, slot, contact, summary). */
@RunWith(RobolectricTestRunner::class)
class AppointmentStoreJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))
    }

    @After fun stop() = backend.stop().also { TimeZone.setDefault(null); AnalyticsTracker.enabled = false }

    /** The booking the link opens, its reason and comment given (the comment screen aside, as on a device). */
    private fun booking(advCode: String): StoreAppointmentActivity {
        val booking = Robolectric.buildActivity(StoreAppointmentActivity::class.java,
            LinkCatalog.getInAppIntent(HomeStart.app, "/rdv/boutique?advCode=$advCode")!!).setup()
        val store = booking.get().also { shows(it, "Changer d'offre"); tap(it, "Changer d'offre"); tap(it, "Ajouter un commentaire") }
        booking.pause().stop()
        val comment = HomeStart.launch(AppointmentEditCommentActivity::class.java, shadowOf(store).nextStartedActivity)
        await { comment.findViewById<EditText>(R.id.appointment_edit_comment_fragment_et_comment) }.setText("Passer en 5G")
        comment.findViewById<Button>(R.id.bt_validate).performClick()
        booking.restart().start().resume()
        return store
    }

    @Test @Config(shadows = [FirebaseEvents::class], instrumentedPackages = ["com.google.firebase.analytics"])
    fun anAppointmentIsBookedInTheLinksShop() {
        AnalyticsTracker.enabled = true // the user's consent
        val store = booking("1234567")
        shows(store, "En boutique").also { tap(store, "En boutique") }
        shows(store, "09h30").also { tap(store, "09h30") }
        // the contact form's back returns to the slots, its validation goes on to the summary: both tracked
        shows(store, "Camille", "Martin").also { store.findViewById<Button>(R.id.bt_cancel).performClick() }
        shows(store, "09h30").also { tap(store, "09h30") }
        shows(store, "Camille", "Martin").also { store.findViewById<Button>(R.id.bt_validate).performClick() }
        assertTrue(FirebaseEvents.logged.containsAll(listOf("prendre_rdv_btq_formulaire retour_formulaire_rdv_btq",
            "prendre_rdv_btq_formulaire valider_formulaire_rdv_btq")))
        shows(store, "Changer d'offre\n\n\"Passer en 5G\"").also { store.findViewById<Button>(R.id.bt_validate).performClick() }
        shows(store, "Votre rendez-vous en boutique est confirmé")
        val booked = backend.read("u1", "api/appointments").asJsonArray[3].asJsonObject
        assertEquals(listOf("STORE", "1234567", "fs-11"), listOf(booked["relatedAppointmentType"].asJsonObject["nature"].asString,
            booked["relatedStore"].asJsonObject["advCode"].asString, booked["slot"].asJsonObject["idFreeSlot"].asString))
    }

    @Test fun anOverseasShopOffersNoVideo() {
        val store = booking("9741234").also { shows(it, "En boutique") }
        assertEquals(false, "En vidéo" in texts(store))
        // the reasons' rows (MotifStateHandler2): the reason chosen before the comment is shown chosen again
        val rows = store.findViewById<ViewGroup>(R.id.store_appointment_reason_depot)
        assertEquals(listOf("Changer d'offre"), (0 until rows.childCount).map { rows.getChildAt(it) as TextView }
            .filter { it.isPressed }.map { it.text.toString() })
    }
}
