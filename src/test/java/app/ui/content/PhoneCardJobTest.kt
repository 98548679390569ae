package app.ui.content

import android.view.View
import android.widget.TextView
import backend.Backend
import com.orange.care.antispam.AntiSpamStart
import com.orange.care.antispam.AntiSpamStart.shows
import com.orange.care.antispam.ui.AntiSpamCallLogActivity
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.tap
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1SwitchList
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import androidx.appcompat.widget.Toolbar
import analytics4.AnalyticsTracker
import com.orange.care.equipment.ui.fenrara.FirebaseEvents

/** A number of the blocked-calls log is reported from its phone card. */
@RunWith(RobolectricTestRunner::class)
class PhoneCardJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() { backend = AntiSpamStart.start() }

    @After
    fun stop() { backend.stop(); AnalyticsTracker.enabled = false }

    /** The blocked-calls log with the card of its blocked scam number open. */
    private fun card(): AntiSpamCallLogActivity {
        AntiSpamStart.protect()
        val home = AntiSpamStart.protectedHome()
        home.findViewById<Ob1SwitchList>(R.id.sw_malicious).checkable!!.performClick()
        await { AntiSpamStart.screen("+33162000001").takeIf { it } }
        home.findViewById<View>(R.id.oli_history).performClick()
        val log = shows(launch(AntiSpamCallLogActivity::class.java, shadowOf(home).nextStartedActivity), "MALVEILLANT (bloqué)")
        log.findViewById<View>(R.id.cli_call_log_item_click_zone_id).performClick()
        return shows(log, "Fiche du numéro", "+33162000001", "Qualifier ce numéro") as AntiSpamCallLogActivity
    }

    @Test
    fun blockedScamNumberIsReportedAsTelemarketingFromItsCardInTheLog() {
        val log = card()
        // validated without a choice: the card asks for one
        tap(log, "Valider")
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Aucun choix n'a été fait pour ce numéro.", dialog.findViewById<TextView>(android.R.id.message).text.toString())
        dialog.dismiss()
        tap(log, "DÉMARCHAGE")
        tap(log, "Valider")
        await(seen = { backend.calls.map { it.body } }) { backend.calls.firstOrNull { "addSpamReport" in it.body && "\"spamType\":\"TELEMARKETING\"" in it.body } }
        // the card closes on the log, which shows the user's category
        assertTrue(log.isFinishing)
        shows(launch(AntiSpamCallLogActivity::class.java, shadowOf(log).nextStartedActivity), "DÉMARCHAGE (bloqué)")
    }

    @Test
    @Config(shadows = [FirebaseEvents::class], instrumentedPackages = ["com.google.firebase.analytics"])
    fun theCardsCloseCrossIsTrackedAndGoesBackToTheLog() {
        AnalyticsTracker.enabled = true // the user's consent
        val log = card()
        val toolbar = log.findViewById<Toolbar>(R.id.toolbar_actionbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it.contentDescription == toolbar.navigationContentDescription }.performClick()
        assertTrue("qualification_des_appels croix_fermeture" in FirebaseEvents.logged)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(0, log.supportFragmentManager.backStackEntryCount)
    }
}
