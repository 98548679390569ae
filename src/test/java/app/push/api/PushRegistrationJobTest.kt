package app.push.api

import android.app.NotificationManager
import backend.Backend
import com.orange.care.core.context.service.CoreFcmListenerService
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.core.ui.settings.SettingsFragmentActivity
import com.orange.care.bill.ui.BillHomeActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.ob1.ui.Ob1SwitchList
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.AppSession
import session.getContractsViewModel
import session.pushRegistration

/** The push token is subscribed once Camille has a contract selected; the settings' notification switch withdraws and gives it again. */
@RunWith(RobolectricTestRunner::class)
class PushRegistrationJobTest {
    private lateinit var backend: Backend
    private val subscriptions = "api/pushnotif/v2/users/current/pushes/subscriptions"

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        // a contract's screen (its bills) selects the contract
        launch(BillHomeActivity::class.java, LinkCatalog.getInAppIntent(app, "/facture/c-mob-1")!!)
        await { AppSession.getContractsViewModel().selectedCid }
    }

    @After
    fun stop() = backend.stop()

    /** The app's call of this method and path (the calls seen so far are then forgotten). */
    private fun call(method: String, path: String) = await(seen = { backend.calls.map { "${it.method} ${it.path}" } }) {
        backend.calls.firstOrNull { it.method == method && it.path.trimStart('/').startsWith(path) }?.also { backend.calls.clear() } }

    @Test
    fun newTokenIsSubscribedAndTheSettingsSwitchWithdrawsAndGivesItAgain() {
        Robolectric.buildService(CoreFcmListenerService::class.java).create().get().onNewToken("tok-7")
        val sent = call("POST", subscriptions)
        assertTrue(sent.body, sent.body.contains("\"deviceId\":\"tok-7\"") && sent.user == "u1")

        val settings = launch(SettingsFragmentActivity::class.java, LinkCatalog.getInAppIntent(app, "/parametres")!!)
        val switch = await { settings.findViewById<Ob1SwitchList>(R.id.settings_switch_notif_state)?.takeIf { it.checked } }
        // notifications turned off in the system, then the switch: the subscription is removed
        val system = shadowOf(app.getSystemService(NotificationManager::class.java))
        system.setNotificationsEnabled(false)
        switch.checkable!!.performClick()
        call("DELETE", "$subscriptions/tok-7")
        assertFalse(AppSession.pushRegistration().isEnabled())
        // and allowed again: subscribed again
        system.setNotificationsEnabled(true)
        switch.checkable!!.performClick()
        call("POST", subscriptions)
        assertTrue(AppSession.pushRegistration().isEnabled())
    }
}
