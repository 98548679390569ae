/*
 * Builds one ViewPager page per week. Each page is inflated from the week layout, and its children
 * are filled in order with that week's days. Unavailable days are disabled and greyed, and
 * available ones get a click listener. The selection is stored in selectedDateView and
 * selectedDay. selectDateView is the single path that moves the highlight and reports the choice
 * to the DateSelectionListener, whether it comes from a click, the one-time auto-selection on page
 * 0, or restoring the selected day when a page is rebuilt.
 */
package app.appointments.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.appointments.ui2.DateSelectionListener
import androidx.core.content.ContextCompat
import com.evdedex.lpappointmentscheduler.models.Day
import com.evdedex.lpappointmentscheduler.models.LPAppointmentInfo
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.evdedex.lpdatepicker.ui.CustomTextView
import com.evdedex.lpappointmentscheduler.views.LPAppointmentDateView
import com.orange.mysosh.R
import ui.appointment.LinearLayoutBinding

/**
 * There is one page per week in appointmentInfo.weeks. getCount() throws if appointmentInfo is null.
 */
class WeekPagerAdapter(
        val context: Context,
        val appointmentInfo: LPAppointmentInfo?,
       val weekInterface: DateSelectionListener
) : PagerAdapter() {
    var selectedDateView: LPAppointmentDateView? = null
    private var selectedDay: Day? = null
    /**
     * Cleared when page 0 is built with an available day, so only the first available day of that
     * page is picked automatically, and only once. It stays true while page 0 has no available
     * day.
     */
    var autoSelectPending = true
    /**
     * Read from a boolean resource in init. When true, each page is mirrored with rotationY 180.
     */
    val rightToLeft: Boolean

    override fun destroyItem(pager: ViewGroup, position: Int, view: Any) {
        pager.removeView(view as View)
    }

    override fun getCount(): Int {
        return appointmentInfo!!.weeks.size
    }

    override fun instantiateItem(pager: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.lp_appointment_calendar_week_layout, null, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        val layout = view as LinearLayout
        val binding = LinearLayoutBinding(layout, layout)
        val rootView = binding.root
        if (rightToLeft) {
            rootView.rotationY = 180f
        }
        val week = appointmentInfo?.weeks?.get(position)
        if (week != null) {
            val days = week.days
            if (days != null) {
                var pos = 0
                for (day in days) {
                    // The nth day fills the nth child, so the layout needs at least as many
                    // LPAppointmentDateView children as the week has days, or the cast throws.
                    val dateView: LPAppointmentDateView = rootView.getChildAt(pos) as LPAppointmentDateView
                    dateView.setDate(day)
                    if (!day.available) {
                        dateView.isEnabled = false
                        val dayOfMonth: CustomTextView = dateView.dayOfMonthText
                        dayOfMonth.isEnabled = false
                        dayOfMonth.setTextColor(ContextCompat.getColor(dateView.context, R.color.lp_appointment_week_day_inactive_text_color))
                    } else {
                        dateView.setClickListener(DayClickListener(this, day, dateView))
                        if (position == 0 && autoSelectPending) {
                            autoSelectPending = false
                            selectDateView(day, dateView)
                        } else if (day === selectedDay) {
                            selectDateView(day, dateView)
                        }
                    }
                    pos++
                }
            }
        }
        pager.addView(rootView)
        return rootView
    }

    /**
     * Pages are matched by identity, because instantiateItem returns the page view itself as its key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    /**
     * Deactivates the previous view, activates the new one, records both, then notifies the
     * listener. The listener is called even when the same day is chosen again.
     */
    fun selectDateView(day: Day, dateView: LPAppointmentDateView) {
        selectedDateView?.setActive(false)
        dateView.setActive(true)
        selectedDateView = dateView
        selectedDay = day
        weekInterface.onDateSelected(day, dateView)
    }

    init {
        rightToLeft = context.resources.getBoolean(R.bool.lp_appointment_is_right_to_left)
    }
}
