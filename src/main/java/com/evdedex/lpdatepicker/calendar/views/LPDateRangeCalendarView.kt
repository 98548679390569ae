package com.evdedex.lpdatepicker.calendar.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.util4.CalendarListener
import app.util4.CalendarPagerAdapter
import app.util4.DateRangeCalendarManager
import datepicker.DatePickerAttributes
import datepicker.DatePickerStyle
import java.util.Calendar

/**
 * Month pager of the LP date picker: one LPDateRangeMonthView page per month of the manager's
 * month range; the selection lives in the manager.
 */
class LPDateRangeCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val calendarStyleAttr: DatePickerAttributes = DatePickerStyle(context, attrs)
    val mDateRangeCalendarManager: DateRangeCalendarManager
    val adapterCalendarMonths: CalendarPagerAdapter
    val vpCalendar: ViewPager

    val startDate: Calendar?
        get() = mDateRangeCalendarManager.minSelectedDate

    val endDate: Calendar?
        get() = mDateRangeCalendarManager.maxSelectedDate

    init {
        orientation = VERTICAL
        val start = Calendar.getInstance()
        val end = (start.clone() as Calendar).also { it.add(Calendar.YEAR, 1) }
        mDateRangeCalendarManager = DateRangeCalendarManager(start, end, calendarStyleAttr)
        adapterCalendarMonths = CalendarPagerAdapter(context, mDateRangeCalendarManager, calendarStyleAttr)
        vpCalendar = ViewPager(context)
        vpCalendar.id = View.generateViewId()
        vpCalendar.adapter = adapterCalendarMonths
        addView(vpCalendar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setCalendarListener(listener: CalendarListener?) {
        adapterCalendarMonths.selectionListener = listener
    }

    /** Shows the page of the given date's month, when it is in the month range. */
    fun setCurrentMonth(month: Calendar) {
        val index = mDateRangeCalendarManager.monthList.indexOfFirst {
            it[Calendar.YEAR] == month[Calendar.YEAR] && it[Calendar.MONTH] == month[Calendar.MONTH]
        }
        if (index >= 0) {
            vpCalendar.currentItem = index
        }
    }

    /** A new mode drops the current selection. */
    fun setSelectMode(selectMode: DatePickerAttributes.SelectMode) {
        mDateRangeCalendarManager.selectMode = selectMode
        mDateRangeCalendarManager.setSelectedDateRange(null, null)
        adapterCalendarMonths.notifyDataSetChanged()
    }
}
