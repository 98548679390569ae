package com.orange.care.antispam

import android.Manifest
import android.app.Activity
import android.app.job.*
import android.app.role.RoleManager
import android.content.Intent
import android.net.Uri
import android.telecom.*
import android.telephony.*
import android.view.View
import android.widget.Button
import app.MainApplication
import app.antispam.*
import app.carrier.OperatorCache
import app.lookup.AppSettings
import backend.Backend
import com.orange.care.antispam.service.CallScreeningServiceImpl
import com.orange.care.antispam.ui.*
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.*
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import org.junit.Assert.*
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import session.*

/** The anti-spam tests' start: Camille signed in, protection turned on as the user does, the jobs and calls the system hands on. */
object AntiSpamStart {
    lateinit var backend: Backend

    /** Camille signed in; the account's home loads the contracts, whose identity tells the anti-spam eligibility. */
    fun start(): Backend {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        OperatorCache.cache.clear() // the role answer the last test cached
        launch(DashboardActivity::class.java, HomeStart.home())
        await { AppSession.getContractsViewModel().contracts?.identity }
        return backend
    }

    fun shows(activity: Activity, vararg shown: String) = await(seen = { texts(activity) }) { activity.takeIf { texts(it).containsAll(shown.toList()) } }

    fun home() = launch(AntiSpamHomeActivity::class.java, LinkCatalog.getInAppIntent(app, "/antispam")!!)

    /** Turns protection on from the anti-spam home as the user does; returns the confirmation screen. */
    fun activate(): Activity {
        val home = shows(home(), "Protégez-vous des appels indésirables", "Activer l'anti-spam")
        HomeStart.tap(home, "Activer l'anti-spam")
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(AntiSpamActivatePermissionsActivity::class.java.name, intent.component?.className)
        // the permissions the user grants; the role is asked for by the screen
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_CONTACTS)
        ShadowSettings.setCanDrawOverlays(true)
        val steps = shows(launch(AntiSpamActivatePermissionsActivity::class.java, intent), "Pour activer l'anti-spam, une étape est nécessaire")
        steps.findViewById<Button>(R.id.bt_validate).performClick()
        val role = shadowOf(steps).nextStartedActivityForResult.intent
        shadowOf(app.getSystemService(RoleManager::class.java)).addHeldRole(RoleManager.ROLE_CALL_SCREENING)
        shadowOf(steps).receiveResult(role, Activity.RESULT_OK, Intent())
        return steps
    }

    /** The anti-spam home once it shows the protection on. */
    fun protectedHome() = home().let { home -> await(seen = { texts(home) }) { home.takeIf { it.findViewById<View>(R.id.ll_activated).isShown } } }

    /** Runs the pending job of this id as the scheduler would (its service, its extras) until it finishes; false: none pending. */
    fun runJob(id: Int): Boolean {
        // the anti-spam singletons outlive a test: a later test finds the lists of the first and no job scheduled
        val info = app.getSystemService(JobScheduler::class.java).allPendingJobs.firstOrNull { it.id == id } ?: return false
        val service = Robolectric.buildService(Class.forName(info.service.className) as Class<JobService>).create().get()
        if (!service.onStartJob(JobParameters(null, null, id, info.extras, null, null, 0, false, false, false, null, null, null))) return true
        await(seen = { backend.calls.map { it.path } }) { shadowOf(service).isJobFinished.takeIf { it } }
        return true
    }

    /** A ready SIM on the platform of the stand-in, protection turned on and the jobs it schedules run. */
    fun protect() {
        AntiSpamFeature.instance!!.putString("ServerAddress", Platform.LOCAL.address)
        // resolved as at start-up, on the application the anti-spam settings were made with (they outlive a test)
        AppSettings.instance.userSettings.config.source.platform = MainApplication.currentPlatform()
        val tm = app.getSystemService(TelephonyManager::class.java)
        shadowOf(tm).apply { setSimState(TelephonyManager.SIM_STATE_READY); setNetworkOperator("20801"); setSimOperator("20801") }
        shadowOf(tm).setTelephonyManagerForSubscriptionId(1, tm)
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setMcc("208").setMnc("01").buildSubscriptionInfo())
        activate()
        listOf(1653175129, 1653175131, 1653175133).forEach(::runJob) // configuration, top-spam list, reverse directory
    }

    /** An incoming call from this number as the system hands it to the call-screening service: whether it is rejected. */
    fun screen(number: String): Boolean {
        val screening = Robolectric.buildService(CallScreeningServiceImpl::class.java).create().get()
        screening.onScreenCall(Call.Details.createFromParcelableCall(ParcelableCall.ParcelableCallBuilder().setId("c1").setCannedSmsResponses(listOf())
            .setChildCallIds(listOf()).setConferenceableCallIds(listOf()).setCallDirection(Call.Details.DIRECTION_INCOMING)
            .setHandle(Uri.fromParts("tel", number, null)).createParcelableCall()))
        return await(seen = { backend.calls.map { it.path } }) { shadowOf(screening).lastRespondToCallInput.orElse(null) }.callResponse.rejectCall
    }
}
