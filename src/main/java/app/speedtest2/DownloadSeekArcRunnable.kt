package app.speedtest2

import com.orange.labs.speedtestui.ui.SpeedTestFragment

/**
 * Sets the download arc progress and updates the speed display.
 */
class DownloadSeekArcRunnable(
    val owner: SpeedTestFragment,
    val progress: Int,
    val status: Int
) : Runnable {
    override fun run() {
        owner.downloadArc!!.setProgress(progress)
        // status is passed through unchanged from the download listener's onProgress.
        owner.updateSpeedDisplay(status)
    }
}
