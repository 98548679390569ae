package com.orange.care.equipment.ui

import android.app.Activity
import backend.Backend
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.equipment.ui.puk.PukActivity
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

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
}
