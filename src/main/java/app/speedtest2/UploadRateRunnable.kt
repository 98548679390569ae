package app.speedtest2

import android.view.View
import com.orange.labs.speedtestui.ui.SpeedTestFragment
import com.orange.mysosh.R
import app.formatting.FormatUtils

class UploadRateRunnable(
    val owner: SpeedTestFragment,
    val rateKbps: Int
) : Runnable {
    override fun run() {
        // Cancels the animation before the activity check, so it stops even when detached; the
        // button fade loads its animation with the activity, so it runs only when attached.
        owner.animationView!!.cancelAnimation()
        if (owner.activity == null) return
        owner.fadeOutButton()
        owner.uploadIcon!!.setVisibility(View.GONE)
        owner.uploadInProgress!!.setVisibility(View.GONE)
        owner.uploadValue!!.setVisibility(View.VISIBLE)
        owner.uploadRate!!.setVisibility(View.VISIBLE)
        owner.uploadValue!!.setText(FormatUtils.formatRate(owner.activity, rateKbps.toFloat()))
        owner.uploadRate!!.setText(FormatUtils.rateUnit(owner.activity, rateKbps.toFloat()))
        // Announce upload result for a11y
        owner.view!!.announceForAccessibility(FormatUtils.localizeUnits(owner.activity, owner.getString(R.string.st_running_label_uploadrate) + " " + owner.uploadValue!!.text))
        // Content description uses the plain label and value; only the announcement goes through
        // localizeUnits.
        owner.uploadLayout!!.contentDescription = owner.getString(R.string.st_running_label_uploadrate) + " " + owner.uploadValue!!.text
    }
}
