/*
 * Hosts a pager of weeks and reacts when a day in it is picked. onDateSelected formats the chosen
 * day with three string-resource patterns and posts two of the results to the view model's live
 * data. When the day differs from the view model's selected day, it clears the selected slot and
 * publishes the slots stored under the third result. viewModel and weekDaysViewPager are lateinit,
 * so they must be set before onDateSelected or the position getters run.
 */
package com.evdedex.lpappointmentscheduler.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager
import app.util4.DateFormatUtils
import app.common.Log2
import app.appointments.ui.WeekPagerAdapter
import app.appointments.ui2.DateSelectionListener
import appointment.scheduler.AppointmentSchedulerViewModel
import com.evdedex.lpappointmentscheduler.models.Day
import com.evdedex.lpappointmentscheduler.models.LPAppointmentInfo
import com.orange.mysosh.R

/**
 * Shows one week in the calendar
 *
 */
class LPAppointmentWeekView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), DateSelectionListener {
    lateinit var weekDaysViewPager: ViewPager
    var weekAdapter: WeekPagerAdapter? = null
    var appointmentInfo: LPAppointmentInfo? = null
    lateinit var viewModel: AppointmentSchedulerViewModel
    private val logTag = "LPAppointmentWeekView"
    val isRightToLeft: Boolean = resources.getBoolean(R.bool.lp_appointment_is_right_to_left)
    var selectedPosition: Int = -1

    override fun onDateSelected(day: Day, dateView: LPAppointmentDateView) {
        val appointedDateCalendar = day.calendarDay

        val headerWeekDateFormat = context.resources.getString(R.string.lp_appointment_header_date_format)
        val headerWeekDate: String = DateFormatUtils.formatDate(appointedDateCalendar, headerWeekDateFormat, context)

        val selectWeekDateFormat = context.resources.getString(R.string.lp_appointment_week_date_format)
        val selectWeekDate = DateFormatUtils.formatDate(appointedDateCalendar, selectWeekDateFormat, context)

        val appointedDateFormat = context.resources.getString(R.string.lp_appointment_available_date_format)
        val appointedDateString = DateFormatUtils.formatDate(appointedDateCalendar, appointedDateFormat, context)

        viewModel.timeLiveData.value = headerWeekDate

        viewModel.errorLiveData.value = selectWeekDate

        // A newly selected day clears the selected slot and shows that day's slots
        if (viewModel.selectedDay != day) {
            viewModel.selectedSlotLiveData.value = null
            (viewModel.slotsLiveData as MutableLiveData<Any?>).value = viewModel.appointmentInfo.slots[appointedDateString]
            viewModel.selectedDay = day
        }

        val log = "onDateSelected: $headerWeekDate"
        Log2.debug(logTag, log)
    }

    val currentPosition: Int
        get() = weekDaysViewPager.currentItem

    val weeksCount: Int
        get() {
            // A pager with no adapter reports 0 weeks instead of failing.
            val adapter = weekDaysViewPager.adapter
            return adapter?.count ?: 0
        }


}
