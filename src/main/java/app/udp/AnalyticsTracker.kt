package app.udp

import com.v3d.android.library.mscore.MScoreTestListener

/**
 * Keeps the volume the running UDP test has moved (the task's fallback when the test reports none)
 * and the time of its last sample on the scenario.
 */
class AnalyticsTracker(private val scenario: UdpScenario) : MScoreTestListener {
    override fun onProgress(volume: Long, elapsedMillis: Long) {
        scenario.lastReport = volume
        scenario.lastSample = elapsedMillis
    }
}
