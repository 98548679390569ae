/*
 * A ProgressBar that, the first time its window turns visible with nonzero progress, jumps to max
 * and hands the real value to ProgressBarStepDownAnimation on a new thread. It also passes a
 * Handler for posting back. When useFunctionnalColors is set, setProgress tints the drawable by
 * percent of max.
 */
package com.orange.care.core.ui

import android.content.Context
import android.graphics.PorterDuff
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

class AnimateProgressBar(context: Context?, attrs: AttributeSet?) : ProgressBar(context, attrs) {
    var animate = true
    /**
     * Set once the animation starts, so it runs at most once per instance; clearing animate stops
     * it from starting.
     */
    var animated = false

    var highColor: Int = 0
    var mediumColor: Int = 0
    var lowColor: Int = 0

    var useFunctionnalColors: Boolean = false
    val threshold = 20

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (animate && visibility == View.VISIBLE && !animated && progress != 0) {
            animated = true
            val startingProgress = progress
            val handler = Handler()
            // The bar jumps to max first, and startingProgress is kept for
            // ProgressBarStepDownAnimation. The Handler is bound to the thread calling this method.
            progress = max
            Thread(ProgressBarStepDownAnimation(this, startingProgress, handler)).start()
        }
    }

    override fun setProgress(progress: Int) {
        if (useFunctionnalColors) {
            progressDrawable.setColorFilter(
                    when {
                        // Checked first so the percentage divisions below never divide by zero.
                        max == 0 -> lowColor
                        // Integer percent: progress 30 of max 100 gives 30, above 20, so
                        // highColor; 20 gives mediumColor; -1 gives -1, so lowColor.
                        progress * 100 / max > threshold -> highColor
                        progress * 100 / max >= 0 -> mediumColor
                        else -> lowColor
                    }, PorterDuff.Mode.MULTIPLY)
        }
        super.setProgress(progress)
    }

}
