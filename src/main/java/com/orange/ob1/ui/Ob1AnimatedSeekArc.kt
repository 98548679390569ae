package com.orange.ob1.ui

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import com.triggertrap.seekarc.SeekArc

/**
 * [SeekArc] animated progression with color depending of value
 *
 */
class Ob1AnimatedSeekArc : SeekArc {

    /**
     * Does the [Ob1AnimatedSeekArc] will use coloring depending of values ([Ob1AnimatedSeekArc.lowThreshold], [Ob1AnimatedSeekArc.mediumThreshold])
     */
    var isUseFunctionnalColors: Boolean = false

    /**
     * Is this [SeekArc] used in an animation ?
     */
    var isAnimate: Boolean = true

    /* Thresholds */
    private var mediumThreshold = THRESHOLD_MEDIUM
    private var lowThreshold = THRESHOLD_LOW

    /* Color for functionnal look */
    private var goodcolor: Int = 0
    private var middlecolor: Int = 0
    private var lowcolor: Int = 0

    private var animationInProgress = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Get the color depending on value
     * Uses the [SeekArc.max]
     * @return color depending on value
     */
    private fun getFunctionnalColor(value: Int): Int {
        if (max != 0) {
            // Integer percentage, e.g. with max 200 a value of 45 gives 22, above the default
            // medium of 20, so good color; 40 gives exactly 20, so middle color.
            val percentage = value * 100 / max
            if (percentage > mediumThreshold) {
                return goodcolor
            } else if (percentage >= lowThreshold) {
                return middlecolor
            }
        } else {
            // A zero max always gives the low color and skips the division.
            return lowcolor
        }
        return lowcolor
    }

    /**
     * Animation for fill the [SeekArc] and keep the value "[progress]".
     */
    fun setAnimationProgress() {
        // Only one animation thread runs at a time; the posted final value clears this flag when it
        // runs.
        if (!animationInProgress) {
            // A zero progress skips the animation entirely.
            if (progress != 0) {
                animationInProgress = true
                // Getting Progress
                val consumedInGauge = progress

                //Thread handler for updating Seek Arcs and getting value one by one
                val handler = Handler()

                // Start full, then count down to the saved value; each setProgress is posted
                // through the handler, which runs it on the thread that called this method.
                progress = max

                // Start a new thread
                Thread(object : Runnable {
                    // Get maximum
                    var progressStatus = max

                    override fun run() {
                        //Keeping Maximum Gauge Value for 250ms
                        try {
                            Thread.sleep(250)
                        } catch (e: InterruptedException) {
                        }

                        // Each step removes 1/150 of the remaining distance, so it slows near the
                        // end: max 1000 and progress 100 start with steps of 6; max 100 and
                        // progress 40 give 0, so the first pass moves nothing.
                        var slowDownValue = ((progressStatus - consumedInGauge) / 150f).toInt()

                        while (progressStatus > consumedInGauge) {
                            progressStatus -= slowDownValue
                            slowDownValue = ((progressStatus - consumedInGauge) / 150f).toInt()

                            // The floor of 1 makes the loop end, and a step never exceeds the
                            // remaining distance, so it stops exactly on consumedInGauge.
                            if (slowDownValue < 1)
                                slowDownValue = 1
                            // Thread sleep
                            try {
                                Thread.sleep(THREAD_SLEEP_INTERVAL.toLong())
                            } catch (e: InterruptedException) {
                            }

                            // The posted block reads progressStatus when it runs, not when it was
                            // posted.
                            handler.post { setProgress(progressStatus) }
                        }

                        handler.post {
                            setProgress(consumedInGauge)
                            animationInProgress = false
                        }
                    }
                }).start()// Start the operation
            }
        }
    }

    /**
     * Set good,middle and low color for functionnal look
     */
    fun setFunctionnalColors(good: Int, middle: Int, low: Int) {
        this.goodcolor = good
        this.middlecolor = middle
        this.lowcolor = low
    }

    override fun setProgress(progress: Int) {
        if (isUseFunctionnalColors) setProgresColor(getFunctionnalColor(progress))
        super.setProgress(progress)
    }

    /**
     * Set thresholds for functionnal look
     */
    fun setThresholds(medium: Int, low: Int) {
        this.mediumThreshold = medium
        this.lowThreshold = low
    }

    companion object {
        /** Step on Thread sleep for animation  */
        private const val THREAD_SLEEP_INTERVAL = 3

        const val THRESHOLD_MEDIUM = 20
        const val THRESHOLD_LOW = 0
    }
}
