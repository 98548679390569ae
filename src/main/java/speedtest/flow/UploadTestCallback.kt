package speedtest.flow

import app.dialog3.UserAgentBuilder
import app.speedtest.ui.SpeedTestListener
import app.speedtest2.UploadProgressCallback
import com.orange.labs.speedtestui.ui.TestResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import qw.TestHistoryStore

// Ends the run once upload has completed: records the upload rate, tells the UI, keeps the result in the history and sends it.
internal class UploadTestCallback(
    private val statusCallback: UploadProgressCallback,
    private val session: SpeedTestManager2,
    private val resultsView: TestResultCallback,
) : SpeedTestListener {

    override fun onStart() {
        statusCallback.onStart()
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

    override fun onProgress(percent: Int, value: Int) {
        statusCallback.onProgress(percent, value)
    }

    /**
     * Phase -2 maps to status 231; every other phase maps to 230 (the ping phase fails with 210, the
     * download phase with 220/221).
     */
    override fun onPhase(phase: Int) {
        session.endTest()
        statusCallback.onPhase(phase)
        val tr = SpeedTestManager2.mTestResult
        tr.isTestCorrect = false
        tr.statusId = if (phase == -2) 231 else 230
        resultsView.notifyFailed(tr)
        session.uploadTask = null
        session.downloadTask = null
        session.pingTask = null
    }

    override fun onResult(value: Int, total: Int, primary: Int) {
        session.endTest()
        val testResult = SpeedTestManager2.mTestResult
        testResult.uploadRate = value.toFloat()
        statusCallback.onResult(value, total, primary)
        testResult.statusId = 200
        resultsView.notifyFinished(testResult)
        // The finished run joins the history the history screen lists (and the result screen can delete).
        val context = (session.host as UserAgentBuilder).context
        TestHistoryStore.load(context)?.let { it.addTestResult(testResult); TestHistoryStore.save(context, it) }
        session.uploadTask = null
        session.downloadTask = null
        session.pingTask = null
        // The ACIA info may still be on its way; the result is sent once it is there (or after 60 s).
        CoroutineScope(Dispatchers.IO).launch { AciaInfoCoroutine(testResult, session).run() }
    }
}
