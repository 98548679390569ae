/*
 * Decides whether a speed test may run and starts it on a new thread, holding run state that
 * SpeedTestTask and its listener write back into. runSpeedTest creates a test engine in
 * testListener, then either starts a SpeedTestTask, posts TEST_DELAYED, or does nothing while a
 * test runs. A synchronized provider hands out one shared runner.
 */
package app.network

import android.content.Context
import app.network4.ApplicationContextHolder
import com.orange.labs.mrnetworkcore.model.MRNetworkInfo
import com.orange.labs.speedtestcore.itf.SpeedTestCoreFactory
import app.annotation.Events
import app.annotation.RuntimeMethodAnnotation
import events.ForegroundEvent
import events.SpeedTestEvent
import events.SpeedTestEvent.SpeedTestEventType
import permission.PermissionUtils
import speedtest.SpeedTestConfig as JsonSerializer
import speedtest.flow.SpeedTestManager2
import net.evrezo.NetworkStateCollector
import useragent2.UserAgentHolder
import java.util.Date

/**
 * SpeedTestRunner is responsible for running SpeedTest tests.
 *
 */
class SpeedTestRunner(val context: Context) {

    var testListener: SpeedTestManager2? = null

    /**
     * It is -1 until the first test. onResult sets it to the download value, and resetState sets
     * it to 0.
     */
    var progress = -1
    var lastTestTime: Date? = null
    /**
     * Compared with the current type so that a network change allows a new test at once.
     */
    var lastNetworkType: MRNetworkInfo.ActiveNetworkType? = MRNetworkInfo.ActiveNetworkType.NONE
    var testStatus: SpeedTestEventType = SpeedTestEventType.UNKNOWN

    var startTime = 0L

    init {
        Events.postSafely(this)
    }

    companion object {
        var instance: SpeedTestRunner? = null
        private val PROVIDER = Provider()

        fun getInstance(context: Context) = PROVIDER.getInstance(context)

        /**
         * Marks the run finished without a result and posts TEST_FINISH. A null lastNetworkType
         * never equals the current type, so the next runSpeedTest is not held by the two-minute
         * window.
         */
        fun resetState(self: SpeedTestRunner) {
            self.progress = 0
            self.lastTestTime = Date()
            self.lastNetworkType = null
            val status = SpeedTestEventType.TEST_FINISH
            self.testStatus = status
            Events.post(SpeedTestEvent(status))
        }
    }

    /**
     * Synchronized on this provider, so concurrent callers share one runner; the first context is
     * the one kept.
     */
    private class Provider {
        @Synchronized
        fun getInstance(context: Context): SpeedTestRunner {
            if (instance == null) {
                instance = SpeedTestRunner(context)
            }
            return instance!!
        }
    }

    /**
     * A new engine replaces testListener on every call, even when the test is then delayed or
     * refused.
     */
    suspend fun runSpeedTest(
        force: Boolean,
        serializer: JsonSerializer
    ) {

        val captureSession =
            NetworkStateCollector.CaptureCollector.collect(
                ApplicationContextHolder.applicationContext
            )

        // When collect returns null, the interval passed is 0.
        testListener = SpeedTestCoreFactory.create(
            serializer,
            captureSession?.interval ?: 0
        )

        val networkMonitor = NetworkMonitor.getInstance(context)
        val networkType = networkMonitor.networkInfo.activeNetworkType
        // Throws when the user-agent holder has no info yet.
        val providerAgent = UserAgentHolder.getInstance().info!!

            // Runs when forced, when the type changed, when no test has run yet, or when 120000 ms
            // (two minutes) have passed. Example: a test 90 s ago on the same type without force
            // gives TEST_DELAYED.
            if (force || lastNetworkType != networkType || lastTestTime == null || Date().time - lastTestTime!!.time >= 120000) {
                // A running test or missing permission leaves the status unchanged and posts
                // nothing.
                if (testStatus != SpeedTestEventType.TEST_RUNNING && PermissionUtils.hasPhoneAndLocationPermission(
                        context
                    )
                ) {

                    // Set before the thread starts, so a second call during the run is refused.
                    testStatus = SpeedTestEventType.TEST_RUNNING
                    Events.post(SpeedTestEvent(SpeedTestEventType.TEST_RUNNING))

                    val task = SpeedTestTask(
                        runner = this,
                        userAgentProvider = providerAgent
                    )
                    val thread = Thread(task)
                    thread.start()
                }
            } else {
                testStatus = SpeedTestEventType.TEST_DELAYED
                Events.post(SpeedTestEvent(SpeedTestEventType.TEST_DELAYED))
                return
            }

    }

    @RuntimeMethodAnnotation
    fun onForeground(ev: ForegroundEvent?) {
    }
}
