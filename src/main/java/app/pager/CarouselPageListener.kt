package app.pager

import android.view.View
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import com.evdedex.lp_structured_content.ui.viewpager.CustomViewPager
import java.lang.ref.WeakReference

internal class CarouselPageListener(viewPager: CustomViewPager, liveRegionView: View) : ViewPager.SimpleOnPageChangeListener() {
    /**
     * Weak references let the pager and live region be collected while this listener stays
     * registered, so every use checks for null.
     */
    val viewPagerRef: WeakReference<CustomViewPager> = WeakReference(viewPager)
    val liveRegionRef: WeakReference<View> = WeakReference(liveRegionView)

    override fun onPageSelected(position: Int) {
        val viewPager = this.viewPagerRef.get() ?: return
        val count: Int = viewPager.adapter?.count ?: return
        // The pager keeps its pages in the order they were added, so the page is found by the
        // position its adapter tagged it with; a missing page means no announcement.
        val view: View = viewPager.children.firstOrNull { it.tag == position } ?: return
        view.post(
            CarouselAnnouncer(
                this,
                view,
                position,
                count
            )
        )
    }
}
