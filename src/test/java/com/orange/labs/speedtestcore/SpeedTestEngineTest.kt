package com.orange.labs.speedtestcore

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.dialog3.UserAgentBuilder
import app.filter.PercentileRangeFilter
import app.navigation.links.AppConfig
import app.speedtest.ui.HttpSettings
import app.speedtest.ui.SpeedTestScreen
import backend.Backend
import com.orange.labs.speedtestcore.httpTask.DownloadTask
import com.orange.labs.speedtestcore.itf.FullSpeedtestConfig
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The speed-test engine measures a real download from the backend stand-in on the loopback address. */
@RunWith(RobolectricTestRunner::class)
class SpeedTestEngineTest {
    private lateinit var backend: Backend
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        backend = Backend.start(0)
        AppConfig.appId = "com.orange.mysosh"
        AppConfig.appVersion = "1.0"
    }

    @After
    fun stop() = backend.stop()

    /** The app's own speed-test settings (res/raw/default_config), with the stand-in's address. */
    private fun host(bearer: Int): UserAgentBuilder {
        val json = context.resources.openRawResource(R.raw.default_config).readBytes().toString(Charsets.UTF_8)
        val full = FullSpeedtestConfig.fromJson(json)
        full.fullConfig.principalUrl = backend.url()
        full.fullConfig.secondaireUrl = backend.url()
        return UserAgentBuilder(context).also { it.bearerConfig = full.toBearerConfig(bearer, true) }
    }

    @Test
    fun downloadMeasuresTheBytesReceivedAndTheirRate() {
        val screen = object : SpeedTestScreen(host(4)) {}
        val state = screen.testState
        assertEquals(backend.url() + "/monreseau/500M.bin", state.downloadPrincipalUrl)

        val task = DownloadTask(screen, state.usePrincipalUrl, HttpSettings())
        // SampleTask.doInBackground paces its samples with SystemClock.sleep, which Robolectric's clock
        // does not really wait for: the test takes the samples itself, a second apart in real time.
        assertTrue(task.shouldStart(state.downloadBufferSize, state.downloadThreads))
        task.beforeSample()
        // On a busy machine the first bytes can take longer than the sample interval to arrive.
        val deadline = System.nanoTime() + 20_000_000_000L
        while (task.total == 0L && System.nanoTime() < deadline) Thread.sleep(50)
        Thread.sleep(1000)
        task.beforeSample()
        task.running = false
        task.cancelCalls()

        val (bytes, nanos, _, kbps) = task.samples.single()
        assertTrue("bytes read: $bytes", bytes > 0)
        assertTrue(nanos >= 1_000_000_000L)
        assertEquals(bytes * 8.0 / 1000 / (nanos / 1e9), kbps.toDouble(), kbps * 0.01 + 1)
    }
}
