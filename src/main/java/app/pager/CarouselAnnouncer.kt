/*
 * Posted runnable that announces a carousel card's place and description through a live-region
 * view, which it reads weakly from the page listener.
 */
package app.pager

import android.view.View
import com.orange.mysosh.R

internal class CarouselAnnouncer(
    private val listener: CarouselPageListener,
    private val view: View,
    private val position: Int,
    private val count: Int
) : Runnable {
    override fun run() {
        // If the live region has been garbage-collected, nothing is announced.
        val liveRegion = listener.liveRegionRef.get() ?: return
        val carouselCardDesc: CharSequence = view.contentDescription ?: ""
        val message: String = view.resources!!.getString(
            R.string.lp_carousel_card_order_announcement, position + 1, count, carouselCardDesc
        )
        // Clearing first makes the live region announce the new description
        liveRegion.contentDescription = ""
        liveRegion.contentDescription = message
    }
}
