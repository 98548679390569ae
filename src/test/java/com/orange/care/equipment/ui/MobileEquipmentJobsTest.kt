package com.orange.care.equipment.ui

import android.app.Activity
import backend.Backend
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.equipment.ui.puk.PukActivity
import android.widget.Button
import com.orange.ob1.ui.Ob1FormEditText
import com.orange.care.equipment.ui.mobilenetwork.MobileNetworkRepairActivity
import com.orange.care.equipment.ui.simactivate.SimActivateActivity
import com.orange.care.equipment.ui.simunlock.SimUnlockEditActivity
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 19 (F14) from the equipment deep links as the app opens them, Camille signed in, against the backend stand-in. */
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

    /** The screen of the in-app link, started from the intent the app's link table builds. */
    private fun open(link: String): Activity {
        val intent = LinkCatalog.getInAppIntent(app, link)!!
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    private fun shows(activity: Activity, vararg shown: String) = await(seen = { texts(activity) }) { texts(activity).takeIf { it.containsAll(shown.toList()) } }

    @Test
    fun pukCodeOfTheLineIsShown() {
        val puk = open("code-puk/c-mob-1/31001")
        assert(puk is PukActivity)
        shows(puk, "Mon mobile", "31415926")
    }

    @Test
    fun simChangeListsTheLineSimChoices() {
        shows(open("equipements/c-mob-1/31001/changer-sim"), "Sim change subtitle", "Sim change broken title")
    }

    /** The screen the click on [id] started, started in turn. */
    private fun next(from: Activity, id: Int, cls: Class<out Activity>): Activity {
        from.findViewById<android.view.View>(id).performClick()
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The unlock form of the welcome screen's button, its IMEI typed and sent. */
    private fun unlock(imei: String): Activity {
        val form = next(open("equipements/c-mob-1/31001/desimlocker-votre-mobile"), R.id.sim_unlock_bt, SimUnlockEditActivity::class.java)
        val field = await(seen = { texts(form) }) { form.findViewById<Ob1FormEditText>(R.id.sim_unlock_edit_fragment_cfet_imei) }
        field.textInputEditText.setText(imei)
        form.findViewById<Button>(R.id.bt_validate).performClick()
        return form
    }

    @Test
    fun unlockRequestOfTheImeiIsConfirmed() {
        // Camille's unlock e-mail is known: only the IMEI is asked, the request is confirmed
        shows(unlock("490154203237518"), "Confirm title ok short creation", "Confirm description ok short creation")
    }

    @Test
    fun unlockOfAnImeiTheServerRefusesShowsTheErrorPage() {
        // 15 digits pass the form's check; the server refuses a wrong Luhn digit (omoigers-917)
        shows(unlock("490154203237519"), "Confirm title ko invalid imei", "Confirm description ko invalid imei")
    }

    @Test
    fun repairOfTheMobileNetworkListsWhatTheLineOffers() {
        val home = open("reseau-mobile/c-mob-1")
        await { home.findViewById<android.view.View>(R.id.mobile_network_home_fragment_repair_list_item) }
        shows(next(home, R.id.mobile_network_home_fragment_repair_list_item, MobileNetworkRepairActivity::class.java),
            "Réinitialiser ma ligne", "Mobile network repair incident tracking item title")
    }

    @Test
    fun simCardOfItsSerialNumberIsActivatedAfterTheFormChecks() {
        // the intent SimActivateControlFragment's validate button builds (that screen is still pending)
        val intent = android.content.Intent(app, SimActivateActivity::class.java).putExtra("ContractIdKey", "c-mob-1").putExtra("extraUsageCode", "31001")
        val form = Robolectric.buildActivity(SimActivateActivity::class.java, intent).setup().get()
        val number = form.findViewById<Ob1FormEditText>(R.id.sim_activate_sim_number_ofe)
        number.textInputEditText.setText("893301191234") // 12 digits
        form.findViewById<Button>(R.id.sim_activate_bt_activate).performClick()
        shows(form, "Sim activate error length or format")
        number.textInputEditText.setText("8933011912347") // wrong check digit
        form.findViewById<Button>(R.id.sim_activate_bt_activate).performClick()
        shows(form, "Sim activate error luhn")
        number.textInputEditText.setText("8933011912346")
        form.findViewById<Button>(R.id.sim_activate_bt_activate).performClick()
        shows(form, "Sim activate post success title")
    }
}
