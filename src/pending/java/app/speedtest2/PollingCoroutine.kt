package app.speedtest2

import com.orange.labs.speedtestui.ui.SpeedTestFragment

/**
 * Coroutine body that runs [SpeedTestFragment.runSpeedTest].
 */
class PollingCoroutine(
    val owner: SpeedTestFragment
) {
    /**
     * Callable only from a coroutine; runSpeedTest failures propagate to the caller.
     */
    suspend fun poll() {
        owner.runSpeedTest()
    }
}
