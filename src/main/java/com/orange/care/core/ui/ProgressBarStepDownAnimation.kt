package com.orange.care.core.ui

import android.os.Handler

/**
 * The fill animation of [AnimateProgressBar], run on its own thread: the bar starts at max and
 * steps back down to [startingProgress], each step posted to the bar's [handler].
 */
internal class ProgressBarStepDownAnimation(
    private val bar: AnimateProgressBar,
    private val startingProgress: Int,
    private val handler: Handler
) : Runnable {
    override fun run() {
        var value = bar.max
        while (value > startingProgress) {
            value--
            val step = value
            handler.post { bar.progress = step }
            Thread.sleep(STEP_MS)
        }
    }

    private companion object {
        const val STEP_MS = 5L
    }
}
