package app.consumption

import android.animation.Animator
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.widget.ScrollView
import androidx.fragment.app.FragmentActivity
import com.orange.mysosh.R

/**
 * Runs after the expand animation and scrolls the expanded section further into view.
 */
class ScrollIntoViewListener(
    private val fragment: FragmentActivity,
    private val anchor: View,
    private val scrollView: ScrollView
) : Animator.AnimatorListener
{
    override fun onAnimationStart(animation: Animator)
    {
    }

    /**
     * Scrolls down in the scrollview by the anchor's height unless the anchor is already fully visible.
     *
     * @param animation ignored
     */
    override fun onAnimationEnd(animation: Animator)
    {
        val scrollBounds = Rect()
        // The drawing rect includes the current scroll offset, so it gives the visible window of
        // the content.
        scrollView.getDrawingRect(scrollBounds)


        val top = anchor.top.toFloat()
        val bottom = top + anchor.height

        val metrics = fragment.resources.displayMetrics
        val topPadding = TypedValue()

        fragment.theme.resolveAttribute(R.attr.actionBarSize, topPadding, true)

        // If the anchor and the padding below it are already visible, then we don't scroll
        if (scrollBounds.top < top && scrollBounds.bottom > (bottom + topPadding.getDimension(metrics).toInt()))
        {
            return
        }

        // Scrolls by one anchor height, not to the content's end, so a tall section may stay
        // partly off screen.
        scrollView.scrollBy(0, anchor.measuredHeight)
    }

    override fun onAnimationCancel(animation: Animator)
    {

    }

    override fun onAnimationRepeat(animation: Animator)
    {

    }
}
