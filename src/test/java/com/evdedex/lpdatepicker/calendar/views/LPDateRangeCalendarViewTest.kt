package com.evdedex.lpdatepicker.calendar.views

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.test.core.app.ApplicationProvider
import app.util6.CalendarFormatter
import com.evdedex.lpdatepicker.model.DatePickerParams
import com.orange.mysosh.R
import databinding.DatePickerBinding
import datepicker.DatePickerAttributes
import datepicker2.DatePickerRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** Picking dates in the LP date picker: the header the picker shows and the range confirm sends. */
@RunWith(RobolectricTestRunner::class)
class LPDateRangeCalendarViewTest {

    private fun day(month: Int, dayOfMonth: Int): Calendar =
        Calendar.getInstance().apply { clear(); set(2026, month, dayOfMonth) }

    @Test
    fun rangeIsPickedStartFirstAndShownInTheHeader() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), androidx.appcompat.R.style.Theme_AppCompat_Light)
        val root = LayoutInflater.from(context).inflate(R.layout.fragment_date_picker, null) as ConstraintLayout
        val binding = DatePickerBinding(root, root.findViewById(R.id.bottomWrapper), root.findViewById(R.id.btnConfirm),
            root.findViewById(R.id.calendar), root.findViewById(R.id.datesWrapper), root.findViewById(R.id.divider),
            root.findViewById(R.id.divider2), root.findViewById(R.id.endDateLayout), root.findViewById(R.id.imgArrow),
            root.findViewById(R.id.imgClose), root.findViewById(R.id.imgMonthArrow), root.findViewById(R.id.imgYearArrow),
            root.findViewById(R.id.spMonth), root.findViewById(R.id.spYear), root.findViewById(R.id.startDateLayout),
            root.findViewById(R.id.tvEndDate), root.findViewById(R.id.tvEndDayOfWeek), root.findViewById(R.id.tvHeader),
            root.findViewById(R.id.tvStartDate), root.findViewById(R.id.tvStartDayOfWeek))
        val calendarView = binding.calendarView
        calendarView.mDateRangeCalendarManager.setMonthRange(day(Calendar.MARCH, 1), day(Calendar.MAY, 31))
        calendarView.mDateRangeCalendarManager.setDateRange(day(Calendar.MARCH, 10), day(Calendar.MAY, 20))
        calendarView.setSelectMode(DatePickerAttributes.SelectMode.FREE_RANGE)
        calendarView.setCalendarListener(DatePickerRenderer(binding, DatePickerParams.Type.RANGE))
        val page = calendarView.adapterCalendarMonths.instantiateItem(calendarView.vpCalendar, 1) as ViewGroup
        val april = page.findViewById<LPDateRangeMonthView>(R.id.cvEventCalendarView)

        // A tap before the start picks a new start; the range ends at the next later tap
        april.selectDate(day(Calendar.APRIL, 12))
        assertNull(calendarView.endDate)
        april.selectDate(day(Calendar.APRIL, 5))
        april.selectDate(day(Calendar.APRIL, 9))
        assertEquals(5, calendarView.startDate!![Calendar.DAY_OF_MONTH])
        assertEquals(9, calendarView.endDate!![Calendar.DAY_OF_MONTH])
        val format = context.getString(R.string.lp_datepicker_date_text_format)
        assertEquals(CalendarFormatter.formatDate(day(Calendar.APRIL, 5), format, context), binding.startDateText.text.toString())
        assertEquals(CalendarFormatter.formatDate(day(Calendar.APRIL, 9), format, context), binding.endDateText.text.toString())
        assertEquals(View.VISIBLE, binding.datesWrapper.visibility)

        // One date is a range of that day, so confirm has both ends
        calendarView.setSelectMode(DatePickerAttributes.SelectMode.SINGLE)
        assertNull(calendarView.startDate)
        april.selectDate(day(Calendar.APRIL, 20))
        assertEquals(20, calendarView.startDate!![Calendar.DAY_OF_MONTH])
        assertEquals(20, calendarView.endDate!![Calendar.DAY_OF_MONTH])
    }
}
