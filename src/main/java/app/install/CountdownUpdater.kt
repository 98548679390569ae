/*
 * Turns a remaining-time value in milliseconds into a minutes subtitle and a 0–100 progress value
 * for the install step screen. Nothing is updated while the fragment is detached or while the view
 * model's currentMaxDelay is zero.
 */
package app.install

import android.widget.ProgressBar
import android.widget.TextView
import com.orange.mysosh.R

class CountdownUpdater(val fragment: InstallStepFragment, val countdownText: TextView?, val progressBar: ProgressBar?) : Function1<Long?, Unit> {
    override fun invoke(p1: Long?) {
        // The zero check also keeps the division in the progress step from dividing by zero.
        if (!fragment.isAdded || fragment.viewModel.currentMaxDelay == 0L) {
            return
        }

        // Elapsed time is the maximum delay minus the remaining time; p1 must be non-null once the
        // guard passes, or !! throws.
        val elapsed = fragment.viewModel.currentMaxDelay - p1!!
        countdownText?.let {
            // Remaining time rounded up to whole minutes
            val minutes = p1 / 60000L + (if (p1 % 60000L > 0L) 1 else 0)
            // For example, p1 = 60000 gives 1 and selects subtitle_2, while p1 = 90000 gives 1 + 1
            // = 2 and selects the other string; 0 also takes the first branch.
            it.text = if (minutes <= 1L) {
                fragment.getString(R.string.zenlania_install_generic_config_subtitle_2, minutes)
            } else {
                fragment.getString(R.string.zenlania_install_generic_config_subtitle, minutes)
            }
        }
        progressBar?.let {
            // For example, with currentMaxDelay 300000 and p1 90000, elapsed is 210000 and
            // progress is 21000000 / 300000 = 70.
            var progress = (elapsed * 100) / fragment.viewModel.currentMaxDelay
            it.progress = progress.toInt()
        }
    }
}
