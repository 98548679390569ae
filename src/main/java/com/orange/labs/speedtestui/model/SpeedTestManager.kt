/*
 * Builds map entries from the stored speed-test history, one for each result that has a location,
 * and turns each result's rates, ping, type and environment into display strings. getInstance
 * creates a single shared instance that keeps the configuration object it was first given. That
 * object is cast to UserAgentBuilder to reach an Android context, which both the history load and
 * the string formatting use.
 */
package com.orange.labs.speedtestui.model

import android.content.Context
import com.orange.labs.speedtestui.model.map.NetworkMapSpeedTest
import com.orange.mysosh.R
import app.dialog3.UserAgentBuilder
import speedtest.SpeedTestConfig as JsonSerializer
import qw.TestHistoryStore
import app.annotation.Events

class SpeedTestManager private constructor(private val speedTestCoreContext: JsonSerializer?) {
    var isUseOldHttpSpeedTest = false

    init {
        Events.postSafely(this)
    }

    /**
     * This is null when no configuration was supplied. Otherwise the configuration must be a
     * UserAgentBuilder, or the cast throws.
     */
    private val context: Context?
        get() = if (speedTestCoreContext != null) (speedTestCoreContext as UserAgentBuilder).context else null

    val networkMapSpeedTests: List<NetworkMapSpeedTest>
        get() {
            val speedTests: MutableList<NetworkMapSpeedTest> = ArrayList()
            // Unlike context, this load needs a non-null configuration and a non-null load result,
            // because both are dereferenced with !!.
            val testHistory = TestHistoryStore.load((speedTestCoreContext!! as UserAgentBuilder).context)!!
            if (testHistory.history != null) {
                for (testResult in testHistory.history) {
                    val speedTest = NetworkMapSpeedTest()
                    speedTest.date = testResult.date
                    speedTest.setDownloadRate(testResult.getStringDownloadRate(context))
                    speedTest.setPing(testResult.ping.toString() + " " + "ms")
                    var type = testResult.getStringType()
                    // Type 4 results are flagged as Wi-Fi and never get the fair-use suffix. Every
                    // other type is flagged as not Wi-Fi and gets the suffix only when its offer
                    // capture is in fair use.
                    if (testResult.type == 4) {
                        speedTest.setWifiType(true)
                    } else {
                        speedTest.setWifiType(false)
                        val info = testResult.offerCapture
                        if (info != null) if (info.isInFairUse) {
                            type += " " + context?.getString(R.string.st_for_map_speed_test_fair_use)
                        }
                    }
                    speedTest.setStringType(type)
                    speedTest.setEnvironment(testResult.getStringEnvironment())
                    speedTest.setUploadRate(testResult.getStringUploadRate(context))
                    val userLocationCapture = testResult.userLocation
                    // Results without a user location are left out, so the returned list can be
                    // shorter than the history. A location wrapper whose locationCapture is null
                    // throws at the !!.
                    if (userLocationCapture != null) {
                        speedTest.latitude = userLocationCapture.locationCapture!!.latitude
                        speedTest.longitude = userLocationCapture.locationCapture!!.longitude
                        speedTests.add(speedTest)
                    }
                }
            }
            return speedTests
        }

    companion object {
        private const val TAG = "SpeedTestManager"
        private var sInstance: SpeedTestManager? = null

        /**
         * Gets the singleton instance of [SpeedTestManager] for the given context
         */
        @Synchronized
        fun getInstance(
            speedTestCoreContext: JsonSerializer?
        ): SpeedTestManager {
            // Only the first call's argument is used, and later calls return the same instance
            // even if they pass a different configuration. @Synchronized stops two threads from
            // both creating an instance.
            if (sInstance == null) sInstance = SpeedTestManager(speedTestCoreContext)
            return sInstance!!
        }
    }
}
