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
        // Cancels the animation and fades the button before the activity check, so these run even
        // when detached.
        owner.animationView!!.cancelAnimation()
        owner.fadeOutButton()
        if (owner.activity == null) return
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
