package com.orange.care.antispam

import android.database.DatabaseUtils
import android.view.View
import backend.Backend
import com.orange.care.antispam.AntiSpamStart.activate
import com.orange.care.antispam.AntiSpamStart.protect
import com.orange.care.antispam.AntiSpamStart.protectedHome
import com.orange.care.antispam.AntiSpamStart.screen
import com.orange.care.antispam.AntiSpamStart.shows
import com.orange.care.antispam.ui.*
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1SwitchList
import directory.DatabaseHelper
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

/** The call protection and its screening, from the anti-spam link as the app opens it, Camille signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AntiSpamJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() { backend = AntiSpamStart.start() }

    @After
    fun stop() = backend.stop()

    @Test
    fun protectionIsTurnedOnOnceTheCallScreeningRoleIsGranted() {
        shows(activate(), "L'anti-spam est activé")
    }

    @Test
    fun spamListsAreDownloadedOnceTurnedOnAndTheHomeShowsProtection() {
        protect()
        // the seed's two numbers marked spam and its two directory entries, kept on the device
        val db = DatabaseHelper.getInstance(app).readableDatabase
        assertEquals(2L, DatabaseUtils.queryNumEntries(db, "top_spam_list_table"))
        assertEquals(2L, DatabaseUtils.queryNumEntries(db, "local_reverse_directory_list_table"))
        // the home then shows the protection on (its blocked-calls count and switches)
        protectedHome()
    }

    @Test
    fun anonymousCallIsRejectedOnceBlockedAndTheLogShowsIt() {
        protect()
        val home = protectedHome()
        // the user blocks anonymous calls, then one comes in: the call-screening service rejects it
        home.findViewById<Ob1SwitchList>(R.id.sw_anonymous).checkable!!.performClick()
        assertTrue(screen(""))
        home.findViewById<View>(R.id.oli_history).performClick()
        // the blocked-calls log the home opens holds the rejected call
        shows(launch(AntiSpamCallLogActivity::class.java, shadowOf(home).nextStartedActivity), "Numéro masqué (bloqué)")
    }

    @Test
    fun callFromACommunityReportedScamNumberIsRejectedOnceBlocked() {
        protect()
        val home = protectedHome()
        assertTrue(!screen("+33162000001"))
        // the user blocks the numbers the community reports as scams (the top-spam list marks +33162000001 so)
        home.findViewById<Ob1SwitchList>(R.id.sw_malicious).checkable!!.performClick()
        await { screen("+33162000001").takeIf { it } }
        assertTrue(!screen("+33948000002")) // reported for telemarketing, not blocked
    }
}
