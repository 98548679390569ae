package app.accessibility2

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Enables the scheduler's previous and next week buttons for the week on screen: no previous week
 * before the first, no next week after the last ([weeksCount]). Missing from the first commit: written
 * from its caller (AppointmentSchedulerFragment).
 */
class WeekNavigationListener(
    private val previousButton: View,
    private val nextButton: View,
    private val weeksCount: () -> Int,
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageSelected(position: Int) {
        previousButton.isEnabled = position > 0
        nextButton.isEnabled = position < weeksCount() - 1
    }
}
