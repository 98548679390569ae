package app.speedtest2

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.orange.labs.speedtestui.ui.SpeedTestFragment
import com.orange.mysosh.R

/**
 * When the animation ends, loads the fade-in animation and sets its duration;
 * the loaded animation is not started.
 */
class FadeInAnimationListener(
    val owner: SpeedTestFragment
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    /**
     * Fires after the 300 ms fade-out set by DownloadRateRunnable; this fade-in lasts twice as
     * long, 600 ms.
     */
    override fun onAnimationEnd(animation: Animation) {
        AnimationUtils.loadAnimation(owner.activity, R.anim.speedtest_fadein)
            .apply { duration = 600 }
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
