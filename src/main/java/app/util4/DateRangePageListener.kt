/*
 * Keeps the month and year spinners of a DatePickerCalendars holder in step with the pager, and
 * ignores scroll callbacks. When a page is selected, its month from the calendar view's manager
 * becomes the holder's current date. If the year changed, the month adapter is refilled with the
 * months between min and max for the new current date. Otherwise its existing items are reused.
 * Both spinners are then moved to the index of the current month name and year.
 */
package app.util4

import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.viewpager.widget.ViewPager
import app.util6.CalendarFormatter
import com.evdedex.lpdatepicker.calendar.views.LPDateRangeCalendarView
import datepicker2.DatePickerCalendars
import java.util.Calendar

internal class DateRangePageListener(
    private val viewHolder: DatePickerCalendars,
    private val calendarView: LPDateRangeCalendarView
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        val dateForMonth: Calendar = calendarView.mDateRangeCalendarManager.monthList.get(position)

        val binding = viewHolder.binding
        val monthSpinner: Spinner = binding.monthSpinner
        val context = binding.root.getContext()

        // Must be computed before current is overwritten below, or it would always be false; for
        // example, current March 2023 and page January 2024 give true.
        val yearChanged: Boolean =
            dateForMonth[Calendar.YEAR] != viewHolder.current[Calendar.YEAR]

        viewHolder.current.time = dateForMonth.time

        val yearSpinner: Spinner = binding.yearSpinner
        val monthAdapter = monthSpinner.adapter as? ArrayAdapter<String>
        val yearAdapter = yearSpinner.adapter as? ArrayAdapter<Int>

        // If either spinner adapter is missing or of another type, neither spinner moves, though
        // current was already updated.
        if (monthAdapter != null && yearAdapter != null) {
            val monthItems: List<Any> = if (yearChanged) {
                val monthsInRange: List<String> = CalendarFormatter.getMonthsInRange(
                    viewHolder.min,
                    viewHolder.max,
                    viewHolder.current,
                    context
                )
                monthAdapter.clear()
                monthAdapter.addAll(monthsInRange)
                monthAdapter.notifyDataSetChanged()
                monthsInRange
            } else {
                // The month list is rebuilt only when the year changes, so within a year the
                // adapter's present items are searched.
                DatePickerCalendars.toItemList(monthAdapter)
            }

            // The position is found by comparing formatted month names, so it depends on the
            // adapter items being in the form that formatMonthName returns.
            monthSpinner.setSelection(
                monthItems.indexOf(
                    CalendarFormatter.formatMonthName(
                        viewHolder.current,
                        context
                    )
                )
            )

            val yearItem: Int = DatePickerCalendars.toItemList(yearAdapter)

                .indexOf(viewHolder.current.get(Calendar.YEAR))

            yearSpinner.setSelection(yearItem)
        }
    }
}
