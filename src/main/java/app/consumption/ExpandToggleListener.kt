/*
 * Expands or collapses a content section when its header is clicked, choosing the branch by
 * whether the content is GONE. Expanding shows the content, measures its natural height and
 * animates from 0 to that height; ScrollIntoViewListener then scrolls the scroll view if the
 * header isn't fully visible. Collapsing animates down to 0, and CollapseEndListener sets GONE
 * only when the animation ends. Both branches update the arrow icon, its description and an
 * accessibility announcement.
 */
package app.consumption

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.FragmentActivity
import app.config4.UrlResolver
import app.usage3.HeightUpdateListener
import analytics4.AnalyticsTracker
import com.orange.care.conso.model.Equipment
import com.orange.mysosh.R

class ExpandToggleListener(
    private val content: LinearLayout,
    private val fragment: FragmentActivity,
    private val header: View,
    private val scrollView: ScrollView,
    private val equipment: Equipment,
    private val arrowIcon: ImageView,
    /**
     * Tracking name for equipment.
     */
    private val trackingName: String
) : View.OnClickListener
{
    override fun onClick(v: View?)
    {

        if (content.visibility == View.GONE)
        {
            // Only "tv" equipment records a page view, and the theme flag picks which page name
            // and code pair is sent.
            if (equipment.type == "tv") {
                val pageName: String
                val pageCode: String
                if (UrlResolver.useSoshTheme) {
                    pageName = "myh_and_detail_suivi_conso_vod"
                    pageCode = "AzvgRDb3"
                } else {
                    pageName = "oem_and_detail_suivi_conso_vod"
                    pageCode = "PWS2AYa6"
                }
                AnalyticsTracker.trackPageView(360, "transverse", "detail_suivi_conso_vod", "suivi_conso", pageName, null, pageCode, null)
            }

            // expand content
            val message = fragment.getString(R.string.acc_expanded)
            header.announceForAccessibility(message)

            // The content is made VISIBLE before measuring, so it shows as its height grows from
            // zero.
            content.visibility = View.VISIBLE

            // Measure the content to get the target height of the animation
            content.measure(
                View.MeasureSpec.makeMeasureSpec(header.width - header.paddingLeft - header.paddingRight, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            // The measure above caps the width at the header's inner width and leaves the height
            // unbounded, so content measuring 300 px animates through heights 0 to 300.
            val animator = ValueAnimator.ofInt(0, content.measuredHeight)
            animator.addUpdateListener(HeightUpdateListener(content))
            animator.addListener(ScrollIntoViewListener(fragment, header, scrollView))
            animator.start()

            arrowIcon.setImageResource(R.drawable.ic_expand_less)
            arrowIcon.contentDescription = fragment.getString(R.string.acc_expanded)

            AnalyticsTracker.trackEvent(432, "usages", "details conso", "suivi_conso", null, trackingName, null, null)
        }
        else
        {
            // collapse content

            content.announceForAccessibility(fragment.getString(R.string.acc_expanded_short))

            // The content stays VISIBLE until the collapse ends, so a click during the collapse
            // takes this branch again, starting from the current height.
            val animator = ValueAnimator.ofInt(content.height, 0)
            animator.addUpdateListener(HeightUpdateListener(content))
            animator.addListener(CollapseEndListener(content))
            animator.start()

            arrowIcon.setImageResource(R.drawable.ic_expand_more)
            arrowIcon.contentDescription = fragment.getString(R.string.acc_collapsed)
        }
    }
}
