/*
 * Updates an install progress label and bar from a millisecond value, choosing the subtitle by
 * model code and by minute count. It runs only while the fragment is attached and
 * viewModel.currentMaxDelay is nonzero, and that check also stops the percentage below from
 * dividing by zero.
 */
package app.install

import android.widget.ProgressBar
import android.widget.TextView
import app.util5.AppUtils
import com.orange.care.equipment.model.ElbedexModelEnum
import com.orange.mysosh.R

class InstallProgressUpdater(
    private val fragment: InstallStepFragment,
    private val timeLabel: TextView?,
    private val progressBar: ProgressBar?
    )
:  Function1<Long?, Unit> {
    override fun invoke(longt: Long?) {
        // Step is displayed => we continue to update the loading progress
        if (fragment.isAdded && fragment.viewModel.currentMaxDelay != 0L) {
            // Milliseconds left before the max delay; the !! means a null value reaching this
            // branch throws.
            val maxDelay = fragment.viewModel.currentMaxDelay - longt!!
            timeLabel?.run {
                val colorDesc = AppUtils.GREEN_COLOR
                // Elapsed time in minutes, rounded up
                val t =  (longt ) / 60_000L  + (if ((longt  % 60_000L) > 0) 1 else 0 )
                // Worked example: 90_000 ms gives 1 + 1 = 2 minutes. LB5 codes get their own pair
                // of strings, and the _2 variants are used when the rounded count is at most 1.
                val timeTxt = if (t <= 1 && (fragment.elbedexCode?.contains(ElbedexModelEnum.LB5.code) == true)) {
                    fragment.getString(R.string.zenlania_install_generic_startup_subtitle_2_lb5, t)
                } else if (fragment.elbedexCode?.contains(ElbedexModelEnum.LB5.code) == true ) {
                    fragment.getString(R.string.zenlania_install_generic_startup_subtitle_lb5, t)
                } else if (t <= 1) {
                    fragment.getString(R.string.zenlania_install_generic_startup_subtitle_2, t)
                } else {
                    fragment.getString(R.string.zenlania_install_generic_startup_subtitle, t)
                }
                text = timeTxt
            }

            progressBar?.run {
                // Remaining share of the max delay as a whole percent, computed in Long before
                // toInt: max 300_000 and value 90_000 give 100 * 210_000 / 300_000 = 70.
                progress = (100 * maxDelay / fragment.viewModel.currentMaxDelay).toInt()
            }
        }
    }
}
