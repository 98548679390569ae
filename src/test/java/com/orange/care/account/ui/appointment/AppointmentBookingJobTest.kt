package com.orange.care.account.ui.appointment

import android.widget.Button
import android.widget.TextView
import com.google.gson.JsonArray
import backend.Backend
import com.orange.care.account.ui.appointment.AppointmentJobsTest.Companion.next
import com.orange.care.account.ui.appointment.AppointmentJobsTest.Companion.shows
import com.orange.care.account.ui.appointment.newappointment.NewAppointmentMainActivity
import com.orange.care.account.ui.appointment.onboarding.AppointmentOnboardingActivity
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import org.junit.After
import session.AppSession
import session.getContractsViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Booking a customer service call from the appointment link of the line c-mob-1 (onboarding, slot, contact, summary). */
@RunWith(RobolectricTestRunner::class)
class AppointmentBookingJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun aCallIsBookedOnAFreeSlot() {
        val link = "/rdv?idContract=c-mob-1&natureAppointmentType=PHONE_TEAM&idCategory=7&productClassification=MOBILE"
        // the home loads the account's contracts, which the booking link is checked against
        launch(DashboardActivity::class.java, HomeStart.home())
        HomeStart.await { AppSession.getContractsViewModel().contracts }
        val rdv = launch(AppointmentsMainActivity::class.java, LinkCatalog.getInAppIntent(app, link)!!)
        val onboarding = next(rdv, AppointmentOnboardingActivity::class.java).also { shows(it, "Être rappelé par un conseiller") }
        onboarding.findViewById<Button>(R.id.btnAppointmentOnboardingAction).performClick()
        // the onboarding opens the booking link of the line, whose context the server gives
        val main = next(onboarding, AppointmentsMainActivity::class.java)
        val booking = HomeStart.await { runCatching { next(main, NewAppointmentMainActivity::class.java) }.getOrNull() }
        val mobile = "06\u00A012\u00A034\u00A056\u00A078" // as the app writes numbers
        shows(booking, "09h30 - 10h00")
        HomeStart.tap(booking, "09h30 - 10h00")
        // the contact step, filled from the account's identification
        shows(booking, "Vos coordonnées", "Camille", "Martin", mobile)
        booking.findViewById<Button>(R.id.new_appointment_contact_fragment_bt_continue).performClick()
        shows(booking, "Récapitulatif", "Nous vous appellerons au $mobile")
        booking.findViewById<Button>(R.id.new_appointment_summary_fragment_bt_confirm).performClick()
        val booked = HomeStart.await(seen = { texts(booking) }) { backend.read("u1", "api/appointments").asJsonArray.drop(3).firstOrNull()?.asJsonObject }
        assertEquals("PHONE_TEAM", booked["relatedAppointmentType"].asJsonObject["nature"].asString)
        assertEquals("fs-11", booked["slot"].asJsonObject["idFreeSlot"].asString)
        assertEquals("0612345678", booked["relatedParty"].asJsonObject["phoneContact"].asString)
    }

    /** The booking context the server refuses (the account's portfolio broken on its side: 400): the list shows its answer as the error's title. */
    @Test
    fun aContextTheServerRefusesShowsItsAnswer() {
        launch(DashboardActivity::class.java, HomeStart.home())
        HomeStart.await { AppSession.getContractsViewModel().contracts }
        backend.write("u1", "api/portfoliomanager/portfolio", JsonArray())
        val rdv = launch(AppointmentsMainActivity::class.java, LinkCatalog.getInAppIntent(app, "/rdv?idContract=c-mob-1&natureAppointmentType=PHONE_TEAM&idCategory=7&productClassification=MOBILE")!!)
        val onboarding = next(rdv, AppointmentOnboardingActivity::class.java).also { shows(it, "Être rappelé par un conseiller") }
        onboarding.findViewById<Button>(R.id.btnAppointmentOnboardingAction).performClick()
        val main = next(onboarding, AppointmentsMainActivity::class.java)
        HomeStart.await(seen = { texts(main) }) { main.findViewById<TextView>(R.id.ob1_feedback_view_tv_title)?.text?.toString()?.takeIf { it == "Bad Request" } }
    }
}
