/*
 * Turns sample-task events into updates of the shared SpeedTestManager2 result. Completion and
 * successful results go on to the delegate, and failure or handover results go to the reporter.
 * Start and progress events are ignored. onResult ends the session test on entry, and a result
 * where both download and upload are zero becomes a failure through onPhase(2).
 */
package speedtest.flow

import app.network.SpeedTestTask
import app.speedtest.ui.SpeedTestListener
import net.AddressUtils
import app.dialog3.UserAgentBuilder

// Records the download result and forwards test events to the delegate and the reporter.
internal class ForwardingTestCallback(
    private val reporter: SpeedTestTask.TestResultCallback,
    private val delegate: SpeedTestListener,
    private val session: SpeedTestManager2,
) : SpeedTestListener {

    override fun onStart() {}

    override fun onComplete() { session.endTest()
        delegate.onComplete()
        SpeedTestManager2.mTestResult.statusId = 200
        session.uploadTask = null
        session.downloadTask = null
        session.pingTask = null
    }

    override fun onProgress(percent: Int, filterSize: Int) {}

    override fun onPhase(phase: Int) { session.endTest()
        delegate.onPhase(phase)
        val testResult = SpeedTestManager2.mTestResult
        testResult.isTestCorrect = false
        // Phase -2 gives status 221 and any other phase gives 220; the zero-result fallback in
        // onResult passes 2, so it records 220.
        if (phase == -2) testResult.statusId = 221 else testResult.statusId = 220
        reporter.onResult(testResult)
        session.uploadTask = null
        session.downloadTask = null
        session.pingTask = null
    }

    override fun onResult(download: Int, upload: Int, bandwidth: Int) { session.endTest()
        val validatorChecker = session.validator!!
        val context = (session.host as UserAgentBuilder).context
        val testResult = SpeedTestManager2.mTestResult
        val condition = validatorChecker.controlHandOver(context, testResult.type)
        // A detected handover records status 240 and reports the result without calling the
        // delegate.
        if (condition) {
            testResult.isHandover = true
            testResult.isTestCorrect = false
            testResult.statusId = 240
            reporter.onResult(testResult)
        } else {
            // A result counts only if download or upload is non-zero; for example, (0, 0, 500)
            // falls through to onPhase(2).
            if (download != 0 || upload != 0) {
                testResult.downloadRate = download.toFloat()
                // A zero bandwidth switches the recorded server to the secondary base URL from the
                // test state.
                if (bandwidth == 0) testResult.speedTestServer = session.testState.baseSecondaryUrl
                // The private IP address is captured at the moment a non-zero result arrives.
                testResult.ipPrivateAddress = AddressUtils.getPrivateAddress()
                delegate.onResult(download, upload, bandwidth)
                session.uploadTask = null
                session.downloadTask = null
                session.pingTask = null
            } else {
                onPhase(2)
            }
        }
    }
}
