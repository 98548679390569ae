package app.consumption

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout

/**
 * Listen when collapse ends to then set visibility to GONE
 *
 * @param target view to collapse
 */
class CollapseEndListener(private val target: LinearLayout) : Animator.AnimatorListener {

    /**
     * GONE, not just zero height, is the state ExpandToggleListener checks to decide that the next
     * click expands.
     */
    override fun onAnimationEnd(animation: Animator) {
        target.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }

}
