package com.evdedex.lpdatepicker.calendar.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.util4.CalendarListener
import app.util4.DateRangeCalendarManager
import app.util4.DateSelectListener
import app.util6.CalendarFormatter
import datepicker.DatePickerAttributes
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * One month of the LP calendar: a row of weekday titles and the weeks of the month, coloured from
 * the style attributes and the manager's selection. Tapping a selectable day selects it.
 */
class LPDateRangeMonthView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    lateinit var calendarStyleAttr: DatePickerAttributes
    lateinit var currentCalendarMonth: Calendar
    lateinit var dateRangeCalendarManager: DateRangeCalendarManager
    private var calendarListener: CalendarListener? = null

    init {
        orientation = VERTICAL
    }

    fun setCalendarListener(listener: CalendarListener?) {
        calendarListener = listener
    }

    fun showMonth(month: Calendar) {
        currentCalendarMonth = (month.clone() as Calendar).also { it[Calendar.DAY_OF_MONTH] = 1 }
        removeAllViews()
        val firstDayOfWeek = Calendar.SUNDAY + calendarStyleAttr.weekOffset
        val weekdays = DateFormatSymbols.getInstance(CalendarFormatter.getLocale(context)).shortWeekdays
        val titles = newRow()
        for (i in 0 until 7) {
            titles.addView(newCell(weekdays[(firstDayOfWeek - 1 + i) % 7 + 1], calendarStyleAttr.weekdayTitleColor,
                calendarStyleAttr.weekTextSize))
        }
        addView(titles)
        val day = currentCalendarMonth.clone() as Calendar
        // Back to the first column of the week that holds the 1st
        day.add(Calendar.DAY_OF_MONTH, -((day[Calendar.DAY_OF_WEEK] - firstDayOfWeek + 7) % 7))
        val dayBinder = DateSelectListener(this)
        do {
            val week = newRow()
            for (i in 0 until 7) {
                val date = day.clone() as Calendar
                val inMonth = date[Calendar.MONTH] == currentCalendarMonth[Calendar.MONTH]
                val cell = newCell(if (inMonth) date[Calendar.DAY_OF_MONTH].toString() else "",
                    calendarStyleAttr.defaultDateColor, calendarStyleAttr.dateTextSize)
                if (inMonth) {
                    styleDay(cell, date)
                    if (dateRangeCalendarManager.isSelectableDate(date)) {
                        cell.setOnClickListener { dayBinder.bind(it, date) }
                    }
                }
                week.addView(cell)
                day.add(Calendar.DAY_OF_MONTH, 1)
            }
            addView(week)
        } while (day[Calendar.MONTH] == currentCalendarMonth[Calendar.MONTH])
    }

    /**
     * SINGLE picks one day (reported as a range of that day); FIXED_RANGE picks the fixed number of
     * days from it; FREE_RANGE takes a start, then an end not before it.
     */
    fun selectDate(date: Calendar) {
        val manager = dateRangeCalendarManager
        val start = manager.minSelectedDate
        when (manager.selectMode) {
            DatePickerAttributes.SelectMode.SINGLE -> {
                manager.setSelectedDateRange(date, date)
                calendarListener?.onRangeSelected(date, date)
            }
            DatePickerAttributes.SelectMode.FIXED_RANGE -> {
                val end = (date.clone() as Calendar).also { it.add(Calendar.DAY_OF_MONTH, calendarStyleAttr.daysInWeek - 1) }
                val last = if (end.after(manager.getMaxSelectableDate())) manager.getMaxSelectableDate() else end
                manager.setSelectedDateRange(date, last)
                calendarListener?.onRangeSelected(date, last)
            }
            else -> {
                if (start != null && manager.maxSelectedDate == null &&
                    DateRangeCalendarManager.dayKey(date) >= DateRangeCalendarManager.dayKey(start)) {
                    manager.setSelectedDateRange(start, date)
                    calendarListener?.onRangeSelected(start, date)
                } else {
                    manager.setSelectedDateRange(date, null)
                    calendarListener?.onDateSelected(date)
                }
            }
        }
        showMonth(currentCalendarMonth)
    }

    private fun styleDay(cell: TextView, date: Calendar) {
        val manager = dateRangeCalendarManager
        when {
            manager.isSelectedEnd(date) -> {
                cell.setTextColor(calendarStyleAttr.selectedDateColor)
                cell.background = GradientDrawable().also {
                    it.shape = GradientDrawable.OVAL
                    it.setColor(calendarStyleAttr.text)
                }
            }
            manager.isInSelectedRange(date) -> {
                cell.setTextColor(calendarStyleAttr.rangedDateColor)
                cell.setBackgroundColor(calendarStyleAttr.rangeBgColor)
            }
            !manager.isSelectableDate(date) -> cell.setTextColor(calendarStyleAttr.disabledDateColor)
        }
    }

    private fun newRow() = LinearLayout(context).also {
        it.orientation = HORIZONTAL
        it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    private fun newCell(text: String, color: Int, size: Float) = TextView(context).also {
        it.text = text
        it.gravity = Gravity.CENTER
        it.setTextColor(color)
        it.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        calendarStyleAttr.typeface?.let { typeface -> it.typeface = typeface }
        val padding = (8 * resources.displayMetrics.density).toInt()
        it.setPadding(0, padding, 0, padding)
        it.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
    }
}
