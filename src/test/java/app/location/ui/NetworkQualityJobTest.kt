package app.location.ui

import android.Manifest
import app.network.NetworkMonitor as AppNetworkMonitor
import app.network.SpeedTestRunner
import backend.Backend
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.equipment.ui.mobilenetwork.MobileNetworkHomeActivity
import com.orange.mysosh.R
import events.SpeedTestEvent.SpeedTestEventType
import network.monitor.NetworkMonitor
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import service.locator.AppServices
import speedtest.flow.SpeedTestManager2

/** The internet quality where I am, from the network home's own short download test (Camille, c-mob-1). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RealSleepClock::class])
class NetworkQualityJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        AppServices.instance = null; SpeedTestManager2.instance = null; SpeedTestRunner.instance = null
        AppNetworkMonitor.instance = null; NetworkMonitor.instance = null
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun networkHomeMeasuresTheInternetQualityAndShowsItWithinTheRefreshDelay() {
        // a measurement stays valid 10 minutes (remote configuration)
        FirebaseRemoteConfig.getInstance().run { setFetchedValues(mapOf("Network_Quality_Refresh_Delay" to "600000")); fetchAndActivate() }
        val screen = Robolectric.buildActivity(MobileNetworkHomeActivity::class.java, LinkCatalog.getInAppIntent(app, "/reseau-mobile/c-mob-1")).setup()
        val runner = await(30) { SpeedTestRunner.getInstance(app).takeIf { it.testStatus == SpeedTestEventType.TEST_FINISH } }
        assertTrue(backend.calls.any { it.path == "monreseau/500M.bin" } && runner.progress > 3 * 1024)
        // back on the screen: no new test, the measured rate is shown as its quality (over 3 Mbit/s: very good)
        screen.pause().resume()
        val home = screen.get()
        await(seen = { texts(home) }) { texts(home).takeIf { home.getString(R.string.mobile_network_home_quality_5) in it } }
    }
}
