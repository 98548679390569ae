/*
 * Listens to a sample task and drives the fragment held by the ResultWrapper, posting waiting,
 * progress and latency updates to its host activity's UI thread through runnables. A result
 * without a detected handover is stored as the ping and triggers the external IP lookup. It then
 * builds and starts the download task with a DownloadTestCallback, which in turn starts the
 * upload. Completion, failure and handover end the session test, report through the results view
 * and clear the session's task references.
 */
package speedtest.flow

import app.filter.PercentileRangeFilter
import app.speedtest.ui.HttpSettings
import app.speedtest.ui.SpeedTestListener
import app.speedtest2.DownloadProgressCallback
import app.speedtest2.LatencyUpdateRunnable
import app.speedtest2.SeekArcProgressRunnable
import app.speedtest2.UploadProgressCallback
import app.speedtest2.WaitingStateRunnable
import app.sampling.SampleTask
import com.orange.labs.speedtestcore.httpTask.DownloadTask
import com.orange.labs.speedtestui.ui.ResultWrapper
import com.orange.labs.speedtestui.ui.TestResultCallback
import app.dialog3.UserAgentBuilder

// Runs the download test once ping has completed and forwards progress to the UI.
internal class UiTestCallback(
    private val uiHolder: ResultWrapper,
    private val resultsView: TestResultCallback,
    private val session: SpeedTestManager2,
    private val handoverCallback: DownloadProgressCallback,
    private val statusCallback: UploadProgressCallback,
) : SpeedTestListener {

    override fun onStart() {
        // When the fragment has no host activity, the waiting state is not posted at all.
        val activity = uiHolder.item.hostActivity ?: return
        activity.runOnUiThread(WaitingStateRunnable(uiHolder.item))
    }

    override fun onComplete() {
        session.endTest()
        val testResult = SpeedTestManager2.mTestResult
        testResult.statusId = 200
        resultsView.notifyFinished(testResult)
        session.uploadTask = null
        session.downloadTask = null
        session.pingTask = null
    }

    override fun onProgress(percent: Int, filterSize: Int) {
        val fragment = uiHolder.item
        // Progress is dropped unless the fragment is added and has a host activity, so the
        // runnable is only posted to an existing activity.
        if (!fragment.isAdded) return
        val activity = fragment.hostActivity ?: return
        activity.runOnUiThread(SeekArcProgressRunnable(fragment, percent))
    }

    override fun onPhase(phase: Int) {
        session.endTest()
        val activity = uiHolder.item.hostActivity
        val tr = SpeedTestManager2.mTestResult
        tr.isTestCorrect = false
        // Every failure here records status 210, whatever the phase value, unlike the download and
        // upload listeners that split it into 220 and 221.
        tr.statusId = 210
        resultsView.notifyFailed(tr)
        session.uploadTask = null
        session.downloadTask = null
        session.pingTask = null
    }

    override fun onResult(download: Int, upload: Int, bandwidth: Int) {
        val handOverValidator = session.validator!!
        val context = (session.host as UserAgentBuilder).context
        val testResult = SpeedTestManager2.mTestResult
        // For example, if controlHandOver returns true, the test ends with status 240 and no
        // download task is created.
        val conditionHandover = handOverValidator.controlHandOver(context, testResult.type)

        if (conditionHandover) {
            session.endTest()
            testResult.isTestCorrect = false
            testResult.isHandover = true
            testResult.statusId = 240
            resultsView.notifyFailed(testResult)
            session.uploadTask = null
            session.downloadTask = null
            session.pingTask = null
        } else {
            // The download argument is stored as the ping and shown as the latency below; upload
            // and bandwidth are not used on this path.
            testResult.ping = download
            // The external address lookup uses the same primary-or-secondary URL choice as the
            // download task built below.
            session.retrieveIpExtAddress(session.testState.usePrincipalUrl)

            val fragment = uiHolder.item
            // The latency update is posted only when the fragment is added and has a host
            // activity; otherwise it is skipped and the download still starts.
            if (fragment.isAdded) {
                val activity = fragment.hostActivity
                if (activity != null) {
                    activity.runOnUiThread(LatencyUpdateRunnable(fragment, download))
                }
            }

            val httpSettings = HttpSettings()
            val state = session.testState
            // Unlike the upload task, the download task receives the session and settings through
            // its constructor rather than through fields.
            val downloadTask = DownloadTask(session, state.usePrincipalUrl, httpSettings)
            downloadTask.addFilter(PercentileRangeFilter(state.downloadRatioHighFilter, state.downloadRatioLowFilter))
            // The task is stored on the session before its listener is set and it is started, so
            // the later failure and completion handlers can clear it.
            session.downloadTask = downloadTask

            (session.downloadTask as SampleTask).listener =
                DownloadTestCallback(handoverCallback, session, resultsView, statusCallback)
            (session.downloadTask as SampleTask).execute(
                state.downloadTimeout.toLong(),
                state.downloadThreads.toLong(),
                state.downloadBufferSize.toLong(),
                200L,
                state.downloadMaxData,
                state.plateauDuration.toLong(),
                state.plateauPercentage.toLong(),
            )
        }
    }
}
