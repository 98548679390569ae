package com.orange.labs.speedtestui.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ListView
import app.formatting.FormatUtils
import app.speedtest2.DownloadRateRunnable
import app.speedtest2.UploadRateRunnable
import app.location.ui.RealSleepClock
import app.network.SpeedTestRunner
import app.network.NetworkMonitor as AppNetworkMonitor
import network.monitor.NetworkMonitor
import backend.Backend
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.airbnb.lottie.LottieAnimationView
import com.orange.care.equipment.ui.mobilenetwork.MobileNetworkHomeActivity
import com.orange.labs.speedtestcore.model.test.TestResult
import com.orange.mysosh.R
import events.SpeedTestEvent.SpeedTestEventType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.function.LongSupplier
import qw.TestHistoryStore
import service.locator.AppServices
import speedtest.flow.SpeedTestManager2
import usages.UsagesLoader
import usage.quality.GarsaVioManager

/** The mobile speed test from the mobile network home (mysosh://reseau-mobile/<cid>), Camille signed in. */
@RunWith(RobolectricTestRunner::class)
// the tests sample the transfer between sleeps: a sleep takes real time, as on a device
@Config(shadows = [LoopbackTrafficStats::class, RealSleepClock::class])
class SpeedTestJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        // each test is a new app process: the speed test's singletons start empty
        AppServices.instance = null; SpeedTestManager2.instance = null; SpeedTestRunner.instance = null
        AppNetworkMonitor.instance = null; NetworkMonitor.instance = null; UsagesLoader.instance = null
        GarsaVioManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        backend = HomeStart.backend()
        LoopbackTrafficStats.sent = LongSupplier { backend.received.get() }
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun stop() = backend.stop()

    private fun <A : Activity> next(from: Activity, cls: Class<A>, seconds: Int = 20): A = launch(cls, await(seconds, { texts(from) }) {
        generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == cls.name } })

    /** The network home (its own short download test ends first), then its "speed test" item. */
    private fun launchScreen(): LaunchSpeedTestActivity {
        val home = launch(MobileNetworkHomeActivity::class.java, LinkCatalog.getInAppIntent(app, "/reseau-mobile/c-mob-1")!!)
        await(30) { SpeedTestRunner.getInstance(app).takeIf { it.testStatus == SpeedTestEventType.TEST_FINISH } }
        home.findViewById<View>(R.id.mobile_network_home_fragment_speedtest_list_item).performClick()
        return next(home, LaunchSpeedTestActivity::class.java)
    }

    @Test
    fun speedTestMeasuresAgainstTheServerAndShowsTheResultWithItsUsageQuality() {
        val screen = launchScreen().also { backend.calls.clear() }
        listOf(R.id.speedtest_activity_launch_screen_bt_launch_sosh, R.id.speedtest_activity_launch_screen_bt_launch_oem)
            .map { screen.findViewById<View>(it) }.first { it.isShown }.performClick()
        val running = next(screen, TestRunningActivity::class.java)
        // the download reads the server's test file (the backend keeps only its last calls: looked for while it runs)
        await { backend.calls.any { it.path == "monreseau/00000100.bin" }.takeIf { it } }
        // its download and upload windows take their real time
        val result = next(running, TestResultActivity::class.java, 90)
        val measured = result.intent.getSerializableExtra("testresult") as TestResult
        assertTrue("upload ${measured.uploadRate}", measured.downloadRate > 0 && measured.uploadRate > 0)
        // the rate the download measured, and each usage's quality from its criteria (loopback: very good)
        val shown = await(seen = { texts(result) }) { texts(result).takeIf { "Vidéo HD" in it } }
        assertTrue(shown.toString(), FormatUtils.formatRate(result, measured.downloadRate) in shown)
        assertTrue(result.getString(R.string.mobile_network_home_quality_5) in shown)
        // the usages were downloaded from the server (setting usages_url) and kept for the next results
        await { app.getSharedPreferences("GlobalSettings", 0).takeIf { it.contains("usages.json") } }
        // the run joined the history
        assertEquals(measured.date, TestHistoryStore.load(app)!!.history.single().date)
    }

    @Test
    fun historyListsTheMobileResultsAndOpensOne() {
        val old = TestResult().apply { type = 8; date = System.currentTimeMillis() - 3_600_000; downloadRate = 42_000f; uploadRate = 9_000f; ping = 31 }
        TestHistoryStore.save(app, TestHistoryStore.load(app)!!.also { it.addTestResult(old) })
        val screen = launchScreen()
        HomeStart.tap(screen, screen.getString(R.string.st_launch_bt_history))
        val history = next(screen, HistoryActivity::class.java)
        val list = await(seen = { texts(history) }) { history.findViewById<ListView>(R.id.listview)?.takeIf { it.count == 1 } }
        assertTrue(texts(history).contains(old.toString()))
        shadowOf(list).performItemClick(0)
        val detail = next(history, TestResultActivity::class.java)
        await(seen = { texts(detail) }) { texts(detail).takeIf { "31" in it && FormatUtils.formatRate(detail, 42_000f) in it } }
        // the info button opens the usages legend of a mobile result
        detail.findViewById<View>(R.id.speedtest_info_button).performClick()
        assertEquals(detail.getString(R.string.st_result_title_usages), next(detail, UsagesLegendActivity::class.java).title)
    }

    @Test
    fun ratesArrivingOnceTheFragmentHasNoActivityAreDropped() {
        // a running screen's fragment after it left its activity: its views are kept, its activity is gone
        val fragment = SpeedTestFragment().apply { animationView = LottieAnimationView(app) }
        assertNull(fragment.activity)
        // the rate results posted to the UI thread just before then return without loading any animation
        DownloadRateRunnable(fragment, 42_000).run()
        UploadRateRunnable(fragment, 9_000).run()
    }

    @Test
    fun aStoredHistoryTakesTheNextResultNewestFirst() {
        val old = TestResult().apply { type = 8; date = System.currentTimeMillis() - 3_600_000; ping = 31 }
        val next = TestResult().apply { type = 8; date = System.currentTimeMillis(); ping = 28 }
        TestHistoryStore.save(app, TestHistoryStore.load(app)!!.also { it.addTestResult(old) })
        // the second result is added to the history read back from storage
        TestHistoryStore.save(app, TestHistoryStore.load(app)!!.also { it.addTestResult(next) })
        assertEquals(listOf(next.date, old.date), TestHistoryStore.load(app)!!.history.map { it.date })
    }
}
