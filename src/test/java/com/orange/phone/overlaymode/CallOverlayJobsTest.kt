package com.orange.phone.overlaymode

import android.Manifest
import android.content.*
import android.os.Looper
import android.telephony.TelephonyManager.*
import android.widget.TextView
import backend.Backend
import com.orange.care.antispam.AntiSpamStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.mysosh.R
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 37 (F19): the overlay the call-state receiver shows identifies the caller while ringing and offers to report the number at the end. */
@RunWith(RobolectricTestRunner::class)
class CallOverlayJobsTest {
    private lateinit var backend: Backend
    private val lookup = Robolectric.buildService(FindContactInfoService::class.java)

    @Before
    fun start() {
        backend = AntiSpamStart.start()
        AntiSpamStart.protect()
        CallOverlayController.instance = null // the overlay of the last test's application
        // the host answers a contacts query at once, inside its own start (a device answers later, as the lookup expects):
        // this phone does not let the app read contacts
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS)
        // the caller lookup service, as the system binds it for the overlay
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, FindContactInfoService::class.java), lookup.create().get().onBind(Intent()))
    }

    @After
    fun stop() = backend.stop()

    /** The phone's call-state broadcast; on ringing, the system starts the lookup service the overlay asks for. */
    private fun call(state: String, number: String) {
        app.sendBroadcast(Intent(ACTION_PHONE_STATE_CHANGED).putExtra(EXTRA_STATE, state).putExtra(EXTRA_INCOMING_NUMBER, number))
        shadowOf(Looper.getMainLooper()).idle()
        if (state == EXTRA_STATE_RINGING) lookup.withIntent(generateSequence { shadowOf(app).nextStartedService }
            .first { it.hasExtra("PHONE_NUMBER") }).startCommand(0, 1) // not the intent it is bound with
    }

    private fun shows(id: Int, text: String) = await(seen = { CallOverlayController.instance?.contactInfo }) {
        CallOverlayController.instance?.overlayView?.getView()?.findViewById<TextView>(id)?.takeIf { it.isShown && it.text == text } }

    @Test
    fun ringingCallFromACommunityReportedScamNumberIsShownAsMalicious() {
        call(EXTRA_STATE_RINGING, "+33162000001")
        shows(R.id.overlay_title, "MALVEILLANT")
    }

    @Test
    fun numberReportedAtTheEndOfTheCallIsSentAndShownAsReportedOnTheNextCall() {
        call(EXTRA_STATE_RINGING, "+33612345678")
        await { CallOverlayController.instance?.contactInfo } // the caller looked up (unknown: the overlay stays hidden)
        call(EXTRA_STATE_OFFHOOK, "+33612345678")
        call(EXTRA_STATE_IDLE, "+33612345678")
        // the answered call has ended: the overlay asks the user to qualify the unknown number
        val box = shows(R.id.srvSpamTitleNumber, "+33612345678").rootView
        box.findViewById<android.view.View>(R.id.srvMktId).performClick()
        await(seen = { backend.calls.map { it.body } }) { backend.calls.firstOrNull { "\"spamType\":\"TELEMARKETING\"" in it.body && "addSpamReport" in it.body } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)) // the overlay closes 10 s after the call
        call(EXTRA_STATE_RINGING, "+33612345678")
        shows(R.id.overlay_title, "Vous l'avez signalé comme démarchage")
    }
}
