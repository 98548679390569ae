package app.location.ui

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.telephony.TelephonyManager
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import app.garsavio.tasks.LocationTracker
import app.garsavio.tasks.ReverseGeocodeTask
import app.network.NetworkMonitor as AppNetworkMonitor
import app.network.SpeedTestRunner
import backend.Backend
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.equipment.ui.mobilenetwork.MobileNetworkHomeActivity
import com.orange.labs.speedtestcore.model.test.TestResult
import com.orange.labs.speedtestui.ui.HistoryActivity
import com.orange.labs.speedtestui.ui.LaunchSpeedTestActivity
import com.orange.labs.speedtestui.ui.TestResultActivity
import com.orange.labs.usagesqualityui.location.UserLocation
import com.orange.mysosh.R
import events.SpeedTestEvent.SpeedTestEventType
import qw.TestHistoryStore
import events.LocationEvent.LocationEventType
import network.monitor.NetworkMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import service.locator.AppServices
import speedtest.flow.SpeedTestManager2
import usage.quality.GarsaVioManager

/** The network status around me (voice quality where I am) on the network home (Camille, c-mob-1). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFusedLocation::class, ShadowHostGeocoder::class, RealSleepClock::class], instrumentedPackages = ["com.google.android.gms.location"])
class NetworkStatusJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        AppServices.instance = null; SpeedTestManager2.instance = null; SpeedTestRunner.instance = null
        AppNetworkMonitor.instance = null; NetworkMonitor.instance = null; LocationTracker.instance = null
        GarsaVioManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // on 4G, at an address the geocoder knows
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE)
        ShadowHostGeocoder.address = "75001 Paris"
        FirebaseRemoteConfig.getInstance().run { setFetchedValues(mapOf("Voice_Quality" to "true", "Network_Quality_Refresh_Delay" to "600000")); fetchAndActivate() }
    }

    @After
    fun stop() = backend.stop()

    private fun home() = launch(MobileNetworkHomeActivity::class.java, LinkCatalog.getInAppIntent(app, "/reseau-mobile/c-mob-1")!!)

    @Test
    fun networkHomeLocatesMeAndShowsTheVoiceQualityOfMyBearerThere() {
        val home = home()
        // the voice quality asks where I am
        await(seen = { texts(home) }) { LocationTracker.instance?.takeIf { it.state == LocationEventType.SEARCHING_LOCATION } }
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.8606; longitude = 2.3376; accuracy = 12f }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
        // the status of the services around that point, for my bearer (4G: voice level 5)
        val call = await(seen = { texts(home) }) { backend.calls.lastOrNull { it.path == "mreseau/api/v4/network/servicesStatus" } }
        assertEquals("48.8606", call.query["lat"])
        val voice = home.findViewById<TextView>(R.id.mobile_network_home_fragment_voice_estimation)
        await(seen = { texts(home) }) { voice.text.toString().takeIf { it == home.getString(R.string.mobile_network_home_quality_5) } }
        // a result of the speed test, opened from its history, shows the calls' and SMS' quality there (SMS: level 3)
        TestHistoryStore.save(app, TestHistoryStore.load(app)!!.also { it.addTestResult(TestResult().apply { type = 8; date = System.currentTimeMillis(); ping = 31 }) })
        await(30) { SpeedTestRunner.getInstance(app).takeIf { it.testStatus == SpeedTestEventType.TEST_FINISH } }
        home.findViewById<View>(R.id.mobile_network_home_fragment_speedtest_list_item).performClick()
        val launchScreen = next(home, LaunchSpeedTestActivity::class.java)
        HomeStart.tap(launchScreen, launchScreen.getString(R.string.st_launch_bt_history))
        val history = next(launchScreen, HistoryActivity::class.java)
        shadowOf(await { history.findViewById<ListView>(R.id.listview)?.takeIf { it.count == 1 } }).performItemClick(0)
        val result = next(history, TestResultActivity::class.java)
        val rows = listOf(R.id.fragment_test_result_call_quality, R.id.fragment_test_result_sms_quality).map { result.findViewById<View>(it) }
        assertEquals(listOf(R.string.mobile_network_home_quality_5, R.string.mobile_network_home_quality_3).map { result.getString(it) }, rows.map { texts(it).last() })
    }

    @Test
    fun locationOffAsksToTurnItOnAndNoStatusIsAsked() {
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(false)
        val home = home()
        HomeStart.shows(home, home.getString(R.string.mobile_network_home_location_desc))
        HomeStart.tap(home, home.getString(R.string.mobile_network_home_location_button))
        await { generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.action == "android.settings.LOCATION_SOURCE_SETTINGS" } }
        assertTrue(LocationTracker.instance?.state != LocationEventType.SEARCHING_LOCATION && backend.calls.none { it.path.endsWith("servicesStatus") })
    }

    @Test
    fun aCoarseFirstFixIsSkippedAndTheStatusIsAskedWhereTheGoodFixIs() {
        val home = home()
        await(seen = { texts(home) }) { LocationTracker.instance?.takeIf { it.state == LocationEventType.SEARCHING_LOCATION } }
        val gps = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // a first fix within 5 km only, elsewhere, then a good one
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.2; longitude = 2.9; accuracy = 5000f })
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.8606; longitude = 2.3376; accuracy = 12f })
        val call = await(seen = { texts(home) }) { backend.calls.firstOrNull { it.path == "mreseau/api/v4/network/servicesStatus" } }
        assertEquals("48.8606", call.query["lat"])
    }

    @Test
    fun theAddressOfAFixKeepsItsAccuracy() {
        val tracker = LocationTracker(app).apply { userLocation = UserLocation().apply { locationCapture.accuracy = 12f } }
        ReverseGeocodeTask(tracker, app).executeOnExecutor({ it.run() }, Pair(48.8606, 2.3376))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LocationEventType.USER_LOCATED_WITH_ADDRESS, tracker.state)
        assertEquals(12f, tracker.userLocation!!.locationCapture.accuracy)
    }

    private fun <A : Activity> next(from: Activity, cls: Class<A>): A = launch(cls, await(seen = { texts(from) }) {
        generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == cls.name } })
}
