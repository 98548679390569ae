/*
 * Receives download-test callbacks and hands each one to the UI thread through the fragment's host
 * activity, where the ping arc, download arc and result views change. Progress and result updates
 * are dropped when the fragment is not added or has no host activity.
 */
package app.speedtest2

import android.view.animation.LinearInterpolator
import com.orange.labs.speedtestui.ui.SpeedTestFragment

/**
 * Download test listener.
 *
 * onProgress → runOnUiThread { DownloadSeekArcRunnable }
 * onResult   → runOnUiThread { DownloadRateRunnable }
 * onPhase    → no-op
 */
class DownloadProgressCallback(
    val owner: SpeedTestFragment
) : app.speedtest.ui.SpeedTestListener {

    override fun onComplete() {}

    /**
     * Pins the ping arc at 95, fades it out and runs the download arc's animator linearly for 100
     * ms.
     */
    override fun onStart() {
        val activity = owner.hostActivity ?: return
        activity.runOnUiThread {
            owner.pingArc?.setProgress(95)
            owner.fadeOutArc()
            val smoothAnim = owner.downloadArc?.objectAnimator
            if (smoothAnim != null) {
                smoothAnim.interpolator = LinearInterpolator()
                smoothAnim.duration = 100
                smoothAnim.start()
            }
        }
    }

    override fun onProgress(progressValue: Int, status: Int) {
        if (!owner.isAdded) return
        val activity = owner.hostActivity ?: return
        activity.runOnUiThread {
            DownloadSeekArcRunnable(owner, progressValue, status).run()
        }
    }

    override fun onPhase(status: Int) {
        owner.hostActivity
    }

    /**
     * Only the rate reaches the views; the other two values are ignored.
     */
    override fun onResult(rateKbps: Int, partUnused: Int, maxBw: Int) {
        if (!owner.isAdded) return
        val activity = owner.hostActivity ?: return
        activity.runOnUiThread {
            DownloadRateRunnable(owner, rateKbps).run()
        }
    }
}
