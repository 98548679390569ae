/*
 * Moves the upload arc to the given progress and refreshes the speed display with the reported
 * status.
 */
package app.speedtest2

import com.orange.labs.speedtestui.ui.SpeedTestFragment

class UploadSeekArcRunnable(
    val owner: SpeedTestFragment,
    val progress: Int,
    val status: Int
) : Runnable {
    override fun run() {
        owner.uploadArc!!.setProgress(progress)
        owner.updateSpeedDisplay(status)
    }
}
