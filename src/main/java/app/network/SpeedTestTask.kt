/*
 * Runs one speed test off the UI thread at background priority. On wifi it first checks that the
 * shared NetworkMonitor snapshot still holds wifi info and a WIFI type, resetting the runner
 * otherwise. It then starts runner.testListener with a RunnerListener, which writes results back
 * into the runner and posts SpeedTestEvent updates.
 */
package app.network

import android.os.Process
import com.orange.labs.mrnetworkcore.model.MRNetworkInfo
import com.orange.labs.speedtestcore.model.test.TestResult
import app.annotation.Events
import events.SpeedTestEvent
import events.SpeedTestEvent.SpeedTestEventType
import useragent2.ClientInfo
import useragent2.UserAgentHolder
import java.util.Date

class SpeedTestTask constructor(
    private val runner: SpeedTestRunner,
    private val userAgentProvider: ClientInfo
) : Runnable {

    override fun run() {

        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        val currentNetwork = NetworkMonitor.getInstance(this.runner.context).networkInfo


        // Only a WIFI type is checked, and mobile runs go straight to the test. On wifi, missing
        // user-agent context throws IllegalStateException on this worker thread.
        if (MRNetworkInfo.ActiveNetworkType.WIFI == currentNetwork.activeNetworkType) {
            val context = UserAgentHolder.getInstance().info

            if (context != null && context.ctx != null && context.ctx!!.applicationContext != null) {

                val networkInfo = NetworkMonitor.getInstance(context.ctx!!.applicationContext).networkInfo
                networkInfo.toString()

                // Wifi may be lost between the caller's check and this thread starting; resetState
                // then posts TEST_FINISH instead of testing.
                if (networkInfo == null
                    || networkInfo.mrWifiInfo == null
                    || networkInfo.activeNetworkType !== MRNetworkInfo.ActiveNetworkType.WIFI
                ) {
                    // re-init SpeedTestRunner
                    SpeedTestRunner.resetState(this.runner)
                    return
                }

            } else {
                throw IllegalStateException("UsagesQualityUIContext non initialisé")
            }
        }

        userAgentProvider.getUserAgent()


        // START TEST
        runner.testListener!!.startTest(TestResultCallback(), RunnerListener(this.runner))
    }

    class RunnerListener(
        private val runner: SpeedTestRunner
    ) : app.speedtest.ui.SpeedTestListener {
        override fun onStart() {
        }

        /**
         * Posts TEST_FINISH without changing testStatus.
         */
        override fun onComplete() {
            Events.post(SpeedTestEvent(SpeedTestEventType.TEST_FINISH))
        }

        override fun onProgress(
            progress: Int,
            value: Int
        ) {

        }

        /**
         * Each phase change calls resetState, so progress returns to 0 and TEST_FINISH is posted
         * at every phase.
         */
        override fun onPhase(phase: Int) {
            SpeedTestRunner.resetState(runner)
        }

        override fun onResult(
            dl: Int,
            lt: Int,
            ul: Int
        ) {
            // A zero download together with zero latency counts as no result.
            if (dl == 0 && lt == 0) {
                SpeedTestRunner.resetState(runner)
                return
            }

            // Storing the time and current network type makes runSpeedTest hold off the next
            // unforced test on this network for two minutes.
            this.runner.progress = dl
            val finish = SpeedTestEventType.TEST_FINISH
            this.runner.testStatus = finish
            this.runner.lastTestTime = Date()
            val networkMonitor = NetworkMonitor.getInstance(this.runner.context)
            this.runner.lastNetworkType = networkMonitor.networkInfo.activeNetworkType
            this.runner.startTime = Date().time


            Events.post(SpeedTestEvent(runner.testStatus))
        }
    }

    class TestResultCallback {
        fun onResult(tr: TestResult) {}
    }
}
