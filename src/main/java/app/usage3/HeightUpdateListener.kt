package app.usage3

import android.animation.ValueAnimator
import android.view.View

/**
 * Gives the view the animator's current Int value as its height on every frame.
 */
internal class HeightUpdateListener(val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        view.layoutParams.height = animator.animatedValue as Int
        view.requestLayout()
    }
}
