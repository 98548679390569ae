package com.orange.care.account.ui.appointment

import android.widget.Button
import app.appointment.model.ApiResult2
import app.appointment6.AppointmentContactFragment
import backend.Backend
import com.orange.care.account.ui.appointment.AppointmentJobsTest.Companion.next
import com.orange.care.account.ui.appointment.AppointmentJobsTest.Companion.shows
import com.orange.care.account.ui.appointment.AppointmentJobsTest.Companion.view
import com.orange.care.account.ui.appointment.update.AppointmentUpdateContactActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FormEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The contact details of a booked appointment, from its view; a number that is not a mobile is refused. */
@RunWith(RobolectricTestRunner::class)
class AppointmentContactJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun contactNumberIsChangedOnlyToAMobileNumber() {
        val contact = next(view(), AppointmentUpdateContactActivity::class.java, "Modifier mes coordonnées")
        shows(contact, "Le numéro où la boutique peut vous joindre")
        val mobile = contact.findViewById<Ob1FormEditText>(R.id.appointment_update_contact_fragment_ofe_mobile)
        val save = contact.findViewById<Button>(R.id.bt_validate)
        // a landline is not a mobile: refused on the spot, nothing sent
        mobile.setText("01 44 55 66 77")
        save.performClick()
        shows(contact, "Numéro de mobile invalide")
        mobile.setText("06 98 76 54 32")
        save.performClick()
        shows(contact, "Vos coordonnées sont modifiées", "Une confirmation vous est envoyée à camille.martin@example.org")
        assertEquals("0698765432", backend.read("u1", "api/appointments").asJsonArray[0].asJsonObject["relatedParty"].asJsonObject["phoneContact"].asString)
    }

    /** The result of an earlier save is not shown as the answer to the next one. */
    @Test
    fun anEarlierSaveResultIsNotTakenForTheNextSave() {
        val contact = next(view(), AppointmentUpdateContactActivity::class.java, "Modifier mes coordonnées")
        shows(contact, "Le numéro où la boutique peut vous joindre")
        val fragment = contact.supportFragmentManager.fragments.filterIsInstance<AppointmentContactFragment>().single()
        fragment.viewModel.fetchResult.value = ApiResult2.Failure(Exception("earlier save"))
        contact.findViewById<Button>(R.id.bt_validate).performClick()
        assertNull(fragment.savedState)
    }
}
