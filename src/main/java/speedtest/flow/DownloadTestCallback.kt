/*
 * Listens to the download sample task and passes its start and progress events straight to the
 * handover callback. Failure and completion end the session test, mark the shared result and
 * report it through the results view. A download result either fails the test when a handover is
 * detected or builds and starts the upload task with an UploadTestCallback, so control passes from
 * download to upload through this listener. Each failure or completion path clears the session's
 * upload, download and ping task references.
 */
package speedtest.flow

import app.filter.PercentileRangeFilter
import app.speedtest.ui.HttpSettings
import app.speedtest2.DownloadProgressCallback
import app.speedtest2.UploadProgressCallback
import app.speedtest.ui.SpeedTestListener
import app.sampling.SampleTask
import com.orange.labs.speedtestcore.httpTask.UploadTask
import com.orange.labs.speedtestui.ui.TestResultCallback
import app.dialog3.UserAgentBuilder

// Runs the upload test once download has completed and forwards progress to the UI.
internal class DownloadTestCallback(
    private val handoverCallback: DownloadProgressCallback,
    private val session: SpeedTestManager2,
    private val resultsView: TestResultCallback,
    private val statusCallback: UploadProgressCallback,
) : SpeedTestListener {

    override fun onStart() {
        handoverCallback.onStart()
    }

    override fun onComplete() {
        // The test is ended before status 200 is written and the finished result is reported;
        // clearing the three task references afterwards drops them from the session.
        session.endTest()
        val testResult = SpeedTestManager2.mTestResult
        testResult.statusId = 200
        resultsView.notifyFinished(testResult)
        session.uploadTask = null
        session.downloadTask = null
        session.pingTask = null
    }

    override fun onProgress(percent: Int, filterSize: Int) {
        handoverCallback.onProgress(percent, filterSize)
    }

    override fun onPhase(phase: Int) {
        session.endTest()
        handoverCallback.onPhase(phase)
        val tr = SpeedTestManager2.mTestResult
        tr.isTestCorrect = false
        // Phase -2 maps to status 221 and any other phase to 220; for example, onPhase(3) records
        // 220.
        if (phase == -2) tr.statusId = 221 else tr.statusId = 220
        resultsView.notifyFailed(tr)
        session.uploadTask = null
        session.downloadTask = null
        session.pingTask = null
    }

    override fun onResult(download: Int, upload: Int, bandwidth: Int) {
        val handOverValidator = session.validator!!
        val context = (session.host as UserAgentBuilder).context
        val testResult = SpeedTestManager2.mTestResult
        // The handover check runs before any rate is stored, so a result flagged as handover never
        // records the download rate.
        val conditionHandover = handOverValidator.controlHandOver(context, testResult.type)

        if (conditionHandover) {
            testResult.isHandover = true
            testResult.isTestCorrect = false
            testResult.statusId = 240
            resultsView.notifyFailed(testResult)
            // Phase 240 is forwarded to the handover callback, matching the status written on the
            // result.
            handoverCallback.onPhase(240)
            session.uploadTask = null
            session.downloadTask = null
            session.pingTask = null
        } else {
            // Only the download value is stored here; upload and bandwidth go on to the handover
            // callback unchanged.
            testResult.downloadRate = download.toFloat()

            handoverCallback.onResult(download, upload, bandwidth)

            val httpSettings = HttpSettings()
            val state = session.testState
            val uploadTask = UploadTask(state.uploadPrincipalUrl, state.uploadSecondaireUrl, state.usePrincipalUrl)

            // Both counters are reset to zero before the new task is configured and started.
            uploadTask.lastTxBytes = 0
            uploadTask.lastTxTime = 0
            uploadTask.config = session
            uploadTask.settings = httpSettings

            // The filter takes the high ratio first and the low ratio second from the test state.
            uploadTask.addFilter(PercentileRangeFilter(state.uploadRatioHighFilter, state.uploadRatioLowFilter))
            // The task is stored on the session before its listener is attached and it is started,
            // so the terminal handlers can clear it.
            session.uploadTask = uploadTask

            (session.uploadTask as SampleTask).listener = UploadTestCallback(statusCallback, session, resultsView)
            (session.uploadTask as SampleTask).execute(
                state.uploadTimeout.toLong(),
                state.uploadThreads.toLong(),
                state.uploadFileSize.toLong(),
                200L,
                state.uploadMaxData,
                state.plateauDuration.toLong(),
                state.plateauPercentage.toLong(),
            )
        }
    }
}
