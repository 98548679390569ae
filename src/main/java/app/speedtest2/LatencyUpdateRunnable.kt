/*
 * Replaces the ping in-progress indicator with the latency value, then makes two accessibility
 * announcements and sets the latency layout's description.
 */
package app.speedtest2

import com.orange.labs.speedtestui.ui.SpeedTestFragment

/**
 * Shows the measured latency and announces it for accessibility.
 */
class LatencyUpdateRunnable(
    val owner: SpeedTestFragment,
    val latency: Int
) : Runnable {
    override fun run() {
        owner.setSpeedVisibility(android.view.View.VISIBLE)
        owner.pingInProgress!!.visibility = android.view.View.GONE
        owner.pingRate!!.visibility = android.view.View.VISIBLE
        owner.pingValue!!.visibility = android.view.View.VISIBLE
        // Shown as a bare integer; only the spoken announcement adds the milliseconds string.
        owner.pingValue!!.text = ("" + latency)
        // The launch message is announced before the latency result.
        owner.view!!.announceForAccessibility(owner.getString(com.orange.mysosh.R.string.a11y_launch_speedtest))
        owner.view!!.announceForAccessibility(owner.getString(com.orange.mysosh.R.string.st_running_label_latency) + " " + latency + owner.getString(com.orange.mysosh.R.string.a11y_ms))
        owner.latencyLayout!!.contentDescription = owner.getString(com.orange.mysosh.R.string.st_running_label_latency) + " " + owner.pingValue!!.text
    }
}
