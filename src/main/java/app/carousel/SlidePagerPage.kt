/*
 * Renders one pager page of slides and logs a display event the first time each slide is the
 * current page. trackedIndices is shared across calls and records which slide indices were already
 * reported.
 */
package app.carousel

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import com.orange.care.shop.model.Slide
import analytics4.AnalyticsTracker

class SlidePagerPage(
    private val slides: List<Slide?>,
    private val pagerState: PagerState,
    private val trackedIndices: MutableList<Int>,
    private val displayState: MutableState<Boolean>,
) {
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // With more than one slide the page wraps, so page 7 of 3 slides shows slide 1. With zero
        // or one slide the page is used as is, so slides must hold that index.
        val realIndex = if (slides.size > 1) page % slides.size else page
        val slide = slides[realIndex]
        if (slide != null) {
            SlideItem(slide, displayState, realIndex)
        }
        // Only the page equal to currentPage is tracked, once per slide index. A null slide is
        // still tracked, with null values.
        if (page == pagerState.currentPage) {
            if (!trackedIndices.contains(realIndex)) {
                trackedIndices.add(realIndex)
                val companion = AnalyticsTracker.Companion
                companion.track(
                    "display",
                    slides[realIndex]?.analytics?.zid,
                    slides[realIndex]?.analytics?.code,
                    slides[realIndex]?.images?.small,
                    slides[realIndex]?.analytics?.advTracker
                )
            }
        }
    }
}
