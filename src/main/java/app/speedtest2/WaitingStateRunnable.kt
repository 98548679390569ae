package app.speedtest2

import com.orange.labs.speedtestui.ui.SpeedTestFragment

/**
 * Enables ping labels, shows "waiting for points" message and notifies the fragment's listener.
 */
class WaitingStateRunnable(val owner: SpeedTestFragment) : Runnable {
    /**
     * Touches views, so it must run on the UI thread; every view and the listener must be
     * non-null. The host is told a test is running (onTestStopped marks it running).
     */
    override fun run() {
        owner.pingLabel!!.isEnabled = true
        owner.pingValue!!.isEnabled = true
        owner.pingValue!!.visibility = android.view.View.GONE
        owner.pingRate!!.visibility = android.view.View.GONE
        owner.pingInProgress!!.visibility = android.view.View.VISIBLE
        owner.pingInProgress!!.setText(com.orange.mysosh.R.string.st_running_label_waiting_points)
        owner.listener!!.onTestStopped()
    }
}
