package com.orange.care.account.ui.appointment

import android.widget.Button
import backend.Backend
import com.orange.care.account.ui.appointment.AppointmentJobsTest.Companion.next
import com.orange.care.account.ui.appointment.AppointmentJobsTest.Companion.shows
import com.orange.care.account.ui.appointment.AppointmentJobsTest.Companion.view
import com.orange.care.account.ui.appointment.cancel.AppointmentCancelActivity
import com.orange.care.account.ui.appointment.cancel.AppointmentSellerCancelActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The cancel screens' branches: a server refusal, a seller's call kept. */
@RunWith(RobolectricTestRunner::class)
class AppointmentCancelRulesTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun cancellingAnAppointmentTheServerNoLongerHoldsShowsTheError() {
        val cancel = next(view(), AppointmentCancelActivity::class.java, "Annuler le rendez-vous").also { shows(it, "Votre rendez-vous du mardi 22 décembre 2026 à 09h30") }
        // cancelled meanwhile elsewhere: the server answers 404
        backend.write("u1", "api/appointments", backend.read("u1", "api/appointments").asJsonArray.apply { remove(0) })
        cancel.findViewById<Button>(R.id.bt_validate).performClick()
        shows(cancel, "Une erreur est survenue", "Le service est momentanément indisponible. Réessayez plus tard.")
    }

    @Test
    fun aSellersCallIsKeptUnlessCancellingIsChosen() {
        val seller = next(view("rdv-3", "PHONE_SELLER"), AppointmentSellerCancelActivity::class.java, "Annuler le rendez-vous")
        shows(seller, "Conserver le rendez-vous")
        seller.findViewById<Button>(R.id.bt_validate).performClick()
        shows(seller, "Votre rendez-vous est conservé")
        assertEquals(3, backend.read("u1", "api/appointments").asJsonArray.size())
    }
}
