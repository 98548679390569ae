package com.orange.care.equipment.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import backend.Backend
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FormEditText
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The SIM and the phone, from Camille's phone page (the equipment deep link) and its action rows, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MobileEquipmentJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() = backend.stop()

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    private fun shows(activity: Activity, vararg shown: String) = await(seen = { texts(activity) }) { texts(activity).takeIf { it.containsAll(shown.toList()) } }

    /** The screen that the phone page's action row opens (its link, through the app's link table). */
    private fun fromPhone(row: String): Activity {
        val phone = start(LinkCatalog.getInAppIntent(app, "equipements/c-mob-1/31001")!!).also { shows(it, row) }
        HomeStart.click(phone, row)
        return start(shadowOf(phone).nextStartedActivity)
    }

    /** The screen that the click on the view [id] starts. */
    private fun next(from: Activity, id: Int): Activity {
        await(seen = { texts(from) }) { from.findViewById<android.view.View>(id) }.performClick()
        return start(shadowOf(from).nextStartedActivity)
    }

    @Test
    fun pukCodeOfTheLineIsShown() = shows(fromPhone("Mon code PUK"), "Mon mobile", "31415926").let {}

    @Test
    fun simChangeListsTheLineSimChoices() = shows(fromPhone("Changer ma carte SIM"), "Pourquoi souhaitez-vous changer de carte SIM ?", "Carte SIM défectueuse").let {}

    /** The unlock form of the welcome screen's button, its IMEI typed and sent. */
    private fun unlock(imei: String): Activity {
        val form = next(fromPhone("Désimlocker mon mobile"), R.id.sim_unlock_bt)
        await(seen = { texts(form) }) { form.findViewById<Ob1FormEditText>(R.id.sim_unlock_edit_fragment_cfet_imei) }.textInputEditText.setText(imei)
        form.findViewById<Button>(R.id.bt_validate).performClick()
        return form
    }

    @Test
    fun unlockRequestOfTheImeiIsConfirmed() {
        // Camille's unlock e-mail is known: only the IMEI is asked, the request is confirmed
        shows(unlock("490154203237518"), "Demande enregistrée", "Votre demande de déblocage est enregistrée. Le code vous sera envoyé à camille.martin@example.org sous 48 h.")
    }

    @Test
    fun unlockOfAnImeiTheServerRefusesShowsItsAnswer() {
        // 15 digits pass the form's check; the server refuses a wrong Luhn digit (omoigers-917)
        shows(unlock("490154203237519"), "Code IMEI incorrect", "Ce code IMEI ne correspond à aucun mobile. Vérifiez-le en composant *#06# sur votre mobile.")
    }

    @Test
    fun repairOfTheMobileNetworkListsWhatTheLineOffers() {
        val repair = next(fromPhone("Réseau mobile"), R.id.mobile_network_home_fragment_repair_list_item)
        shows(repair, "Réinitialiser ma ligne", "Suivi d'incident")
    }

    @Test
    fun simCardOfItsSerialNumberIsActivatedAfterTheLineCheckAndTheFormChecks() {
        // the SIM change page's entry links to .../activer-sim: the phone page opens the line check over itself
        shows(HomeStart.launch(DashboardActivity::class.java, HomeStart.home()), "Box Fibre") // the home loads the account's lines
        val change = fromPhone("Changer ma carte SIM").also { shows(it, "Pourquoi souhaitez-vous changer de carte SIM ?") }
        val check = start(shadowOf(next(change, R.id.sim_change_fragment_activate_sim_g_list_item)).nextStartedActivity)
        fun tap(id: Int) = await(seen = { texts(check) }) { check.findViewById<View>(id) }.performClick()
        tap(R.id.sim_activate_control_fragment_no) // not the line's SIM: the guidance shows, continuing stays off
        shows(check, "Avant d'activer votre carte SIM", "Votre ligne sera coupée quelques minutes pendant l'activation.") // one mobile line
        assertTrue(texts(check).any { it.startsWith("Vérifiez que la carte SIM est bien insérée dans le mobile de la ligne 06") }) // its number, formatted
        assertFalse(check.findViewById<Button>(R.id.bt_validate).isEnabled)
        tap(R.id.sim_activate_control_fragment_yes)
        val form = next(check, R.id.bt_validate)
        fun activate(number: String) = form.findViewById<Ob1FormEditText>(R.id.sim_activate_sim_number_ofe).textInputEditText.setText(number)
            .also { form.findViewById<Button>(R.id.sim_activate_bt_activate).performClick() }
        activate("893301191234") // 12 digits
        shows(form, "Le numéro de carte SIM doit comporter 19 chiffres.")
        activate("8933011912347") // wrong check digit
        shows(form, "Ce numéro de carte SIM n'est pas valide. Vérifiez-le.")
        activate("8933011912346")
        shows(form, "Carte SIM activée")
    }
}
