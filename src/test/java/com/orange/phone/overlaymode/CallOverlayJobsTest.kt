package com.orange.phone.overlaymode

import android.Manifest
import android.content.*
import android.app.job.JobParameters
import android.os.Looper
import android.os.PersistableBundle
import androidx.work.WorkManager
import androidx.work.impl.background.systemjob.SystemJobService
import android.telephony.TelephonyManager.*
import android.view.View
import android.widget.TextView
import backend.Backend
import com.orange.care.antispam.AntiSpamStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.mysosh.R
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.time.Duration

/** The overlay the call-state receiver shows identifies the caller while ringing and offers to report the number at the end. */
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
        if (state == EXTRA_STATE_RINGING && CallOverlayController.instance != null) {
            lookup.withIntent(generateSequence { shadowOf(app).nextStartedService }
                .first { it.hasExtra("PHONE_NUMBER") }).startCommand(0, 1) // not the intent it is bound with
            runLookupWork(number)
        }
    }

    /**
     * The lookup's work for this number as the system runs it once its network is there: its job service. The work
     * manager is the first test's (a process singleton), whose job scheduler does not run jobs.
     */
    private fun runLookupWork(number: String) {
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("FIND_CONTACT_INFO_WORK/$number").get().single()
        val extras = PersistableBundle().apply { putString("EXTRA_WORK_SPEC_ID", "${work.id}") }
        Robolectric.buildService(SystemJobService::class.java).create().get()
            .onStartJob(JobParameters(null, null, 0, extras, null, null, 0, false, false, false, null, null, null))
    }

    /** The call is answered and ends; the overlay closes 10 s later. */
    private fun hangUp(number: String, overlayClosed: Boolean = true) {
        call(EXTRA_STATE_OFFHOOK, number)
        call(EXTRA_STATE_IDLE, number)
        if (overlayClosed) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
    }

    private fun shows(id: Int, text: String) = await(seen = { CallOverlayController.instance?.contactInfo }) {
        CallOverlayController.instance?.overlayView?.getView()?.findViewById<TextView>(id)?.takeIf { it.isShown && it.text == text } }

    @Test
    fun ringingCallsShowTheDirectoryNameOrTheCommunityReport() {
        call(EXTRA_STATE_RINGING, "+33145000003") // in the downloaded reverse directory
        shows(R.id.overlay_title, "Boulangerie du Marché")
        shows(R.id.overlay_description, "+33145000003")
        hangUp("+33145000003")
        call(EXTRA_STATE_RINGING, "+33162000001") // in the top-spam list, as a scam
        shows(R.id.overlay_title, "MALVEILLANT")
    }

    @Test
    fun numberReportedAtTheEndOfTheCallIsSentAndShownAsReportedOnTheNextCall() {
        call(EXTRA_STATE_RINGING, "+33612345678")
        await { CallOverlayController.instance?.contactInfo } // the caller looked up (unknown: the overlay stays hidden)
        hangUp("+33612345678", overlayClosed = false)
        // the answered call has ended: the overlay asks the user to qualify the unknown number
        shows(R.id.srvSpamTitleNumber, "+33612345678").rootView.findViewById<View>(R.id.srvMktId).performClick()
        await(seen = { backend.calls.map { it.body } }) { backend.calls.firstOrNull { "\"spamType\":\"TELEMARKETING\"" in it.body && "addSpamReport" in it.body } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        call(EXTRA_STATE_RINGING, "+33612345678")
        shows(R.id.overlay_title, "Vous l'avez signalé comme démarchage")
    }

    @Test
    fun noOverlayForAnEmergencyCallNorWithoutTheDrawOverAppsPermissionWhichTheUserIsAskedFor() {
        call(EXTRA_STATE_RINGING, "112")
        assertNull(CallOverlayController.instance)
        ShadowSettings.setCanDrawOverlays(false) // withdrawn meanwhile
        call(EXTRA_STATE_RINGING, "+33162000001")
        assertNull(CallOverlayController.instance)
        assertEquals("Autorisez Sosh à s'afficher par-dessus les autres applications", ShadowToast.getTextOfLatestToast())
    }
}
