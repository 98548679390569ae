/*
 * Receives upload-test callbacks and posts each one to the UI thread through the fragment's host
 * activity, where the ping arc, upload arc and result views change. Progress and result updates
 * are dropped when the fragment is not added or has no host activity.
 */
package app.speedtest2

import android.view.animation.LinearInterpolator
import com.orange.labs.speedtestui.ui.SpeedTestFragment

/**
 * Upload test listener.
 *
 * onProgress → runOnUiThread { UploadSeekArcRunnable }
 * onStart → runOnUiThread { set seekArc progress + start animation }
 * onResult → runOnUiThread { UploadRateRunnable }
 * onComplete, onPhase → no-op
 */
class UploadProgressCallback(
    val owner: SpeedTestFragment
) : app.speedtest.ui.SpeedTestListener {

    override fun onComplete() {}

    override fun onStart() {
        val activity = owner.hostActivity ?: return
        activity.runOnUiThread {
            // Sets the ping arc to 93, then runs the upload arc's animator linearly for 200 ms;
            // unlike the download start, this does not fade the ping arc out.
            owner.pingArc?.setProgress(93)
            val smoothAnim = owner.uploadArc?.objectAnimator
            if (smoothAnim != null) {
                smoothAnim.interpolator = LinearInterpolator()
                smoothAnim.duration = 200
                smoothAnim.start()
            }
        }
    }

    override fun onProgress(progressValue: Int, status: Int) {
        if (!owner.isAdded) return
        val activity = owner.hostActivity ?: return
        activity.runOnUiThread {
            UploadSeekArcRunnable(owner, progressValue, status).run()
        }
    }

    override fun onPhase(status: Int) {
        owner.hostActivity
    }

    override fun onResult(rateKbps: Int, partUnused: Int, maxBw: Int) {
        if (!owner.isAdded) return
        val activity = owner.hostActivity ?: return
        activity.runOnUiThread {
            UploadRateRunnable(owner, rateKbps).run()
        }
    }
}
