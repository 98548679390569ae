/*
 * Hides a view by setting it to GONE once an animation ends; the start, repeat and cancel
 * callbacks do nothing.
 */
package app.usage3

import android.animation.Animator
import android.view.View

internal class HideOnAnimationEnd(val view: View) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {
        view.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
