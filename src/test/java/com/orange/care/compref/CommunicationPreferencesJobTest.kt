package com.orange.care.compref

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import backend.Backend
import com.orange.care.compref.ui.CommunicationPreferencesActivity
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.ob1.ui.Ob1SwitchList
import com.orange.mysosh.R
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Camille sets her communication preferences from the communications deep link. */
@RunWith(RobolectricTestRunner::class)
class CommunicationPreferencesJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() = backend.stop()

    private fun shows(activity: Activity, vararg shown: String) = await(seen = { texts(activity) }) { texts(activity).takeIf { it.containsAll(shown.toList()) } }

    private fun open() = launch(CommunicationPreferencesActivity::class.java, LinkCatalog.getInAppIntent(app, "/communications")!!)

    private fun switches(view: View): List<Ob1SwitchList> = if (view is Ob1SwitchList) listOf(view)
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { switches(g.getChildAt(it)) } }.orEmpty()

    private fun smsSwitch(activity: Activity): Ob1SwitchList = await { switches(activity.window.decorView).firstOrNull { it.tvTitle?.text == "Par SMS" } }

    @Test
    fun preferencesAreShownAndASwitchIsKeptByTheServer() {
        val screen = open().also { shows(it, "Offres et bons plans", "Par e-mail", "Par SMS") }
        smsSwitch(screen).checkable!!.performClick()
        await(seen = { backend.calls.map { it.path } }) { backend.calls.firstOrNull { it.method == "PUT" && it.path.endsWith("consents/2002") } }
        // the next visit reads the kept choice
        await { smsSwitch(open()).takeIf { it.checked } }
    }

    @Test
    fun aChangeTheServerDoesNotTakeIsPutBackWithItsError() {
        val screen = open()
        val sms = smsSwitch(screen)
        backend.stop()
        sms.checkable!!.performClick()
        // the switch goes back to the state before the tap and the row shows its error line
        val error = (sms.parent as View).findViewById<View>(R.id.com_pref_item_permission_contact_error)
        await { sms.takeIf { !it.checked && error.isShown } }
    }
}
