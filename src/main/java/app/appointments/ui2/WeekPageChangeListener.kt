/*
 * Keeps an appointment week view in step with its ViewPager: each scroll state is stored on the
 * view, scrolls while settling post a formatted day of the current page's week to the view model,
 * and a selected page is announced for accessibility.
 */
package app.appointments.ui2

import androidx.viewpager.widget.ViewPager
import com.evdedex.lpappointmentscheduler.views.LPAppointmentWeekView
import com.orange.mysosh.R
import java.text.SimpleDateFormat
import java.util.Locale

class WeekPageChangeListener(private val weekView: LPAppointmentWeekView) :
    ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
        // Stored in selectedPosition so that onPageScrolled can tell when the pager is settling.
        weekView.selectedPosition = state
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        weekView.apply {
            // Only settling scrolls update the date; dragging and idle frames are ignored.
            if (selectedPosition != ViewPager.SCROLL_STATE_SETTLING) return
            val weekFromPagerPosition =
                this.appointmentInfo!!.weeks[position]
            var selectedCalendarDay = weekFromPagerPosition.days[0].calendarDay
            // Defaults to the week's first day, and is replaced by the selected day when that day
            // falls in this week.
            viewModel.selectedDay?.takeIf { weekFromPagerPosition.days.contains(it) }
                ?.apply { selectedCalendarDay = this.calendarDay }
            val pattern =
                this.context.resources.getString(R.string.lp_appointment_week_date_format)
            val locale: Locale = this.context.resources.configuration.locales[0]
            val dateFormat = SimpleDateFormat(pattern, locale)
            viewModel.errorLiveData.value = dateFormat.format(selectedCalendarDay.time)
        }
    }

    override fun onPageSelected(position: Int) {
        weekView.apply {
            // Missing info, an out-of-range position or an empty week ends the call with no
            // announcement.
            val weekStarting =
                this.appointmentInfo?.weeks?.getOrNull(position)?.days?.firstOrNull()?.calendarDay
                    ?: return
            val pattern = "MMM d, yyyy"
            val locale: Locale = this.context.resources.configuration.locales[0]
            val dateFormat = SimpleDateFormat(pattern, locale)
            val accessibilityWeekRange =
                this.context.getString(
                    R.string.lp_accessibility_week_starting,
                    dateFormat.format(weekStarting.time)
                )
            this.announceForAccessibility(accessibilityWeekRange)
        }
    }
}
