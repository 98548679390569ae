/*
 * Binds a day view so that its date is selected on the month view, but only while the month's
 * style attributes report enabled.
 */
package app.util4

import android.view.View
import com.evdedex.lpdatepicker.calendar.views.LPDateRangeMonthView
import java.util.Calendar

internal class DateSelectListener(monthView: LPDateRangeMonthView) : DayBinder {
    private val monthView: LPDateRangeMonthView

    init {
        this.monthView = monthView
    }

    override fun bind(dayView: View, date: Calendar) {
        if (monthView.calendarStyleAttr.isEnabled()) {
            monthView.selectDate(date)
        }
    }
}
