/*
 * Moves the ping arc to a given progress; as a view update, it belongs on the UI thread.
 */
package app.speedtest2

import com.orange.labs.speedtestui.ui.SpeedTestFragment

/**
 * Sets the ping arc progress.
 */
class SeekArcProgressRunnable(
    val owner: SpeedTestFragment,
    val progress: Int
) : Runnable {
    override fun run() {
        owner.pingArc!!.setProgress(progress)
    }
}
