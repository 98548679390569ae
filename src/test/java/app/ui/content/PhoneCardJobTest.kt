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

/** Job 23 (F19): a number of the blocked-calls log is reported from its phone card. */
@RunWith(RobolectricTestRunner::class)
class PhoneCardJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() { backend = AntiSpamStart.start() }

    @After
    fun stop() = backend.stop()

    @Test
    fun blockedScamNumberIsReportedAsTelemarketingFromItsCardInTheLog() {
        AntiSpamStart.protect()
        val home = AntiSpamStart.protectedHome()
        home.findViewById<Ob1SwitchList>(R.id.sw_malicious).checkable!!.performClick()
        await { AntiSpamStart.screen("+33162000001").takeIf { it } }
        home.findViewById<View>(R.id.oli_history).performClick()
        val log = shows(launch(AntiSpamCallLogActivity::class.java, shadowOf(home).nextStartedActivity), "MALVEILLANT (bloqué)")
        log.findViewById<View>(R.id.cli_call_log_item_click_zone_id).performClick()
        shows(log, "Fiche du numéro", "+33162000001", "Qualifier ce numéro")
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
}
