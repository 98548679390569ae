/*
 * Suspending entry point that calls the fragment's runSpeedTest each time resume is invoked.
 */
package app.speedtest2

import com.orange.labs.speedtestui.ui.SpeedTestFragment

/**
 * Resumes [SpeedTestFragment.runSpeedTest].
 */
class PollingContinuation(
    val owner: SpeedTestFragment
) {
    suspend fun resume() {
        owner.runSpeedTest()
    }
}
