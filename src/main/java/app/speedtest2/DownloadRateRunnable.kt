/*
 * Swaps the download area from its in-progress state to the formatted rate and unit. It then
 * announces the result for accessibility and sets it as the layout's content description.
 */
package app.speedtest2

import android.view.View
import android.view.animation.AnimationUtils
import com.orange.labs.speedtestui.ui.SpeedTestFragment
import com.orange.mysosh.R
import app.formatting.FormatUtils

class DownloadRateRunnable(val owner: SpeedTestFragment, val rateKbps: Int) : Runnable {
    override fun run() {
        // Returns without touching views when the fragment has no activity, since loading the
        // animation and formatting need a context.
        if (owner.activity == null) return
        // Loads a 300 ms fade-out whose end is handled by FadeInAnimationListener.
        val fadeOut = AnimationUtils.loadAnimation(owner.activity, R.anim.speedtest_fadeout)
        fadeOut.duration = 300
        fadeOut.setAnimationListener(FadeInAnimationListener(owner))
        owner.downloadIcon!!.visibility = View.GONE
        owner.downloadInProgress!!.visibility = View.GONE
        owner.downloadValue!!.visibility = View.VISIBLE
        owner.downloadRate!!.visibility = View.VISIBLE
        // The kbps rate is passed as a float, and FormatUtils produces the number and the unit
        // separately, so both views come from the same value.
        owner.downloadValue!!.text = FormatUtils.formatRate(owner.activity, rateKbps.toFloat())
        owner.downloadRate!!.text = FormatUtils.rateUnit(owner.activity, rateKbps.toFloat())
        // Announce download result for a11y
        owner.view!!.announceForAccessibility(FormatUtils.localizeUnits(owner.activity, owner.getString(R.string.st_running_label_downloadrate) + " " + owner.downloadValue!!.text))
        // Reuses the already formatted value text, so the description matches what is on screen.
        owner.downloadLayout!!.contentDescription = owner.getString(R.string.st_running_label_downloadrate) + " " + owner.downloadValue!!.text
    }
}
