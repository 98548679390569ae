package com.orange.care.account.ui.appointment

import android.app.Activity
import android.content.Intent
import android.widget.AutoCompleteTextView
import app.account.AppointmentModule
import backend.Backend
import com.orange.care.account.ui.appointment.AppointmentJobsTest.Companion.shows
import com.orange.care.account.ui.appointment.AppointmentJobsTest.Companion.view
import com.orange.care.account.ui.appointment.editcontact.AppointmentEditContactActivity
import com.orange.care.account.ui.appointment.editmotif.AppointmentEditMotifActivity
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import com.orange.care.account.ui.appointment.popup.AppointmentPopupActivity
import com.orange.care.account.ui.appointment.update.AppointmentSelectDateActivity
import com.orange.care.account.ui.appointment.update.AppointmentUpdateResultActivity
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.tap
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1Dropdown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The appointment screens nothing in the app opens, opened by their class as the start does (Camille
 * signed in); each reads the booking draft or the selected appointment that the appointment manager holds.
 */
@RunWith(RobolectricTestRunner::class)
class AppointmentScreensJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        AppointmentModule.onStop()
    }

    @After
    fun stop() = backend.stop()

    private fun <A : Activity> open(cls: Class<A>) = launch(cls, Intent(app, cls))

    /** The booking draft of the shop the link names, its reason chosen, as the shop booking leaves it. */
    private fun draftInShop() = launch(StoreAppointmentActivity::class.java, LinkCatalog.getInAppIntent(app, "/rdv/boutique?advCode=1234567")!!)
        .also { shows(it, "Changer d'offre"); tap(it, "Changer d'offre") }

    @Test
    fun reasonScreenListsTheReasons() {
        val reasons = open(AppointmentEditMotifActivity::class.java).also { shows(it, app.getString(R.string.appointment_edit_motif_no_store)) }
        val list = reasons.findViewById<AutoCompleteTextView>(R.id.ob1_dropdown_layout_text_input_layout_autocomplete).adapter
        assertEquals(listOf("Changer de carte SIM", "Changer d'offre"), (0 until list.count).map { list.getItem(it).toString() })
    }

    /** A reason chosen in the shop's dropdown goes on the draft (ReasonItemClickListener): its reason, in place of the one chosen before. */
    @Test
    fun aChosenReasonGoesOnTheDraft() {
        draftInShop()
        val reasons = open(AppointmentEditMotifActivity::class.java)
        val dropdown = HomeStart.await { reasons.findViewById<Ob1Dropdown>(R.id.appointement_dropdown_motif_choice)?.takeIf { it.clickListener != null } }
        dropdown.autoCompleteTextView.onItemClickListener.onItemClick(null, null, 0, 0)
        assertEquals(listOf("Changer de carte SIM"), AppointmentModule.getManager().draftAppointment.relatedReasons!!.map { it.description })
    }

    @Test
    fun reasonScreenShowsItsErrorWhenTheServerFails() {
        backend.delete("all", "api/visiteur/reasons")
        shows(open(AppointmentEditMotifActivity::class.java), app.getString(R.string.ob1_generic_error))
    }

    @Test
    fun contactScreenIsFilledFromTheIdentification() {
        shows(open(AppointmentEditContactActivity::class.java), "Camille", "Martin", "0612345678", "camille.martin@example.org")
    }

    @Test
    fun dateScreenShowsTheShopsFreeSlots() {
        draftInShop()
        shows(open(AppointmentSelectDateActivity::class.java), app.getString(R.string.appointment_update_slot_store_page_title), "09h30")
    }

    @Test
    fun resultScreenBooksTheDraftAndConfirmsIt() {
        draftInShop()
        shows(open(AppointmentEditContactActivity::class.java), "Camille")
        view()
        shows(open(AppointmentUpdateResultActivity::class.java), app.getString(R.string.appointment_success_message, "Camille"))
        assertEquals(4, backend.read("u1", "api/appointments").asJsonArray.size())
    }

    @Test
    fun popupExplainsTheProcuration() {
        shows(open(AppointmentPopupActivity::class.java), "La procuration", app.getString(R.string.understand_procuration_btn_title))
    }
}
