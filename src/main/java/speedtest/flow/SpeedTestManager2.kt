package speedtest.flow

import app.filter.PercentileRangeFilter
import app.network.SpeedTestTask
import app.sampling.SampleTask
import app.speedtest.ui.HttpSettings
import app.speedtest.ui.SpeedTestListener
import app.speedtest.ui.SpeedTestScreen
import app.speedtest2.DownloadProgressCallback
import app.speedtest2.UploadProgressCallback
import com.orange.labs.speedtestcore.httpTask.DownloadTask
import com.orange.labs.speedtestcore.httpTask.PingTask
import com.orange.labs.speedtestcore.httpTask.RequestAciaManager
import com.orange.labs.speedtestcore.model.test.ExtAddressApi
import com.orange.labs.speedtestcore.model.test.TestResult
import com.orange.labs.speedtestcore.model.test.TestValidator
import com.orange.labs.speedtestui.ui.ResultWrapper
import com.orange.labs.speedtestui.ui.TestResultCallback
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import app.net2.ApiUtils
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import java.util.concurrent.LinkedBlockingQueue
import speedtest.SpeedTestConfig as JsonSerializer

/**
 * Runs the speed tests of the bearer SpeedTestCoreFactory configured on [host]. bind runs the full
 * test of the speed test screen: latency, then download, then upload, each phase started by the
 * listener of the one before (UiTestCallback, DownloadTestCallback, UploadTestCallback). startTest
 * runs the download alone for the background usage-quality test (ForwardingTestCallback).
 */
class SpeedTestManager2(val host: JsonSerializer) : SpeedTestScreen(host) {

    var validator: TestValidator? = null
    var pingTask: PingTask? = null
    var downloadTask: SampleTask? = null
    var uploadTask: SampleTask? = null

    /** ACIA network information of the run, read by AciaInfoCoroutine before the result is sent. */
    val resultQueue = LinkedBlockingQueue<String>()

    fun bind(
        resultsView: TestResultCallback,
        uiHolder: ResultWrapper,
        downloadCallback: DownloadProgressCallback,
        uploadCallback: UploadProgressCallback,
    ) {
        newTest()
        val ping = PingTask(this, testState.usePrincipalUrl)
        pingTask = ping
        ping.listener = UiTestCallback(uiHolder, resultsView, this, downloadCallback, uploadCallback)
        ping.execute()
    }

    fun startTest(reporter: SpeedTestTask.TestResultCallback, delegate: SpeedTestListener) {
        newTest()
        val state = testState
        val task = DownloadTask(this, state.usePrincipalUrl, HttpSettings())
        task.addFilter(PercentileRangeFilter(state.downloadRatioHighFilter, state.downloadRatioLowFilter))
        downloadTask = task
        task.listener = ForwardingTestCallback(reporter, delegate, this)
        task.execute(
            state.microDownloadTimeout.toLong(),
            state.downloadThreads.toLong(),
            state.downloadBufferSize.toLong(),
            200L,
            state.downloadMaxData,
            state.plateauDuration.toLong(),
            state.plateauPercentage.toLong(),
        )
    }

    /**
     * A new result for this run (TestResult.createTestResult: its date, the bearer type, the device, the
     * network capture and the offer the screens fill in) and the checks of this bearer.
     */
    private fun newTest() {
        validator = TestValidator(testState)
        resultQueue.clear()
        mTestResult = TestResult.createTestResult(host)!!.apply {
            speedTestServer = if (testState.usePrincipalUrl) testState.basePrincipalUrl else testState.baseSecondaryUrl
        }
        if (testState.aciaEnrichment) RequestAciaManager.fetchToken { resultQueue.offer(it) }
    }

    /** The phase under way is over: its pending requests are cancelled. */
    fun endTest() {
        pingTask?.stop()
        downloadTask?.let { it.running = false; it.cancelCalls() }
        uploadTask?.let { it.running = false; it.cancelCalls() }
    }

    /** Stops the test under way; its listeners are told through onComplete. */
    fun reset() {
        endTest()
        pingTask?.cancel(true)
        downloadTask?.cancel(true)
        uploadTask?.cancel(true)
        pingTask = null
        downloadTask = null
        uploadTask = null
    }

    /** Asks the speed test server which public address and server name it sees (in the background). */
    fun retrieveIpExtAddress(usePrincipalUrl: Boolean) {
        val base = if (usePrincipalUrl) testState.basePrincipalUrl else testState.baseSecondaryUrl
        val api = Retrofit.Builder()
            .baseUrl("$base/")
            .addConverterFactory(ApiUtils.json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(ExtAddressApi::class.java)
        val result = mTestResult
        Thread {
            try {
                api.getExtAddress(base)?.execute()?.body()?.let {
                    result.ipExtAddress = it.remoteAddress
                    result.speedTestServerName = it.serverName
                }
            } catch (e: Exception) {
                e.toString()
            }
        }.start()
    }

    companion object {
        /** The manager SpeedTestCoreFactory made first (Java reads it through getInstance()). */
        @JvmStatic
        var instance: SpeedTestManager2? = null

        /** The result of the run under way (or of the last one). */
        @JvmStatic
        var mTestResult = TestResult()
    }
}
