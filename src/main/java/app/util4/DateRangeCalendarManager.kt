package app.util4

import datepicker.DatePickerAttributes
import java.util.Calendar

/**
 * Months the LP calendar pages through, the dates that may be picked and the picked range.
 */
class DateRangeCalendarManager(startMonth: Calendar, endMonth: Calendar, calendarStyleAttr: DatePickerAttributes) {

    val monthList = ArrayList<Calendar>()
    var selectMode: DatePickerAttributes.SelectMode = calendarStyleAttr.rangeMode
    var minSelectedDate: Calendar? = null
        private set
    var maxSelectedDate: Calendar? = null
        private set
    private var minSelectableDate: Calendar = startMonth.clone() as Calendar
    private var maxSelectableDate: Calendar = endMonth.clone() as Calendar

    init {
        setMonthRange(startMonth, endMonth)
    }

    /** One entry (first day of the month) per month from start to end, both included. */
    fun setMonthRange(startMonth: Calendar, endMonth: Calendar) {
        monthList.clear()
        val month = (startMonth.clone() as Calendar).also { it[Calendar.DAY_OF_MONTH] = 1 }
        while (monthKey(month) <= monthKey(endMonth)) {
            monthList.add(month.clone() as Calendar)
            month.add(Calendar.MONTH, 1)
        }
    }

    fun setDateRange(minDate: Calendar, maxDate: Calendar) {
        minSelectableDate = minDate.clone() as Calendar
        maxSelectableDate = maxDate.clone() as Calendar
    }

    fun setSelectedDateRange(start: Calendar?, end: Calendar?) {
        minSelectedDate = start?.clone() as Calendar?
        maxSelectedDate = end?.clone() as Calendar?
    }

    fun isSelectableDate(date: Calendar): Boolean =
        dayKey(date) >= dayKey(minSelectableDate) && dayKey(date) <= dayKey(maxSelectableDate)

    /** The last day that may be picked. */
    fun getMaxSelectableDate(): Calendar = maxSelectableDate.clone() as Calendar

    fun isSelectedEnd(date: Calendar): Boolean =
        minSelectedDate?.let { dayKey(it) == dayKey(date) } == true ||
            maxSelectedDate?.let { dayKey(it) == dayKey(date) } == true

    fun isInSelectedRange(date: Calendar): Boolean {
        val start = minSelectedDate ?: return false
        val end = maxSelectedDate ?: return false
        return dayKey(date) > dayKey(start) && dayKey(date) < dayKey(end)
    }

    companion object {
        @JvmStatic
        fun dayKey(date: Calendar): Int =
            date[Calendar.YEAR] * 10000 + date[Calendar.MONTH] * 100 + date[Calendar.DAY_OF_MONTH]

        private fun monthKey(date: Calendar): Int = date[Calendar.YEAR] * 100 + date[Calendar.MONTH]
    }
}
