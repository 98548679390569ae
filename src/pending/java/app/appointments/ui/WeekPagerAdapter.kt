package app.appointments.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.appointments.ui2.DateSelectionListener
import c4.c_2
import com.evdedex.lpappointmentscheduler.models.Day
import com.evdedex.lpappointmentscheduler.models.LPAppointmentInfo
import com.evdedex.lpappointmentscheduler.views.CustomTextView
import com.evdedex.lpappointmentscheduler.views.LPAppointmentDateView
import com.orange.mysosh.R
import app.viewpager.a_2
import ui.appointment.LinearLayoutBinding

/**
 * There is one page per week in appointmentInfo.j. b() throws if appointmentInfo or j is null.
 */
class WeekPagerAdapter(
        val context: Context,
        val appointmentInfo: LPAppointmentInfo?,
       val weekInterface: DateSelectionListener
) : a_2() {
    var selectedDateView: LPAppointmentDateView? = null
    /**
     * Cleared after the first enabled day of page 0 is auto-selected, so building that page again
     * does not override the user's choice.
     */
    var autoSelectPending = true
    val rightToLeft: Boolean

    override fun a(pager: ViewPager, view: Any) {
        pager.removeView(view as View)
    }

    override fun b(): Int {
        return appointmentInfo!!.j!!.size
    }

    override fun e(pager: ViewPager, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.lp_appointment_calendar_week_layout, null, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        val layout = view as LinearLayout
        val binding = LinearLayoutBinding(layout, layout)
        val rootView = binding.rootView
        // In right-to-left layouts each page is mirrored with a 180° Y rotation.
        if (rightToLeft) {
            rootView.rotationY = 180f
        }
        val week = appointmentInfo?.j?.get(position)
        if (week != null) {
            val days = week.a
            if (days != null) {
                var pos = 0
                for (day in days) {
                    // Each day needs a matching LPAppointmentDateView child at the same index, or
                    // the cast throws.
                    val dateView: LPAppointmentDateView = rootView.getChildAt(pos) as LPAppointmentDateView
                    dateView.setDate(day)
                    // Inactive days are greyed out and get no click listener, so they cannot be
                    // selected.
                    if (!day.b) {
                        dateView.isEnabled = false
                        val dayOfMonth: CustomTextView = dateView.a
                        dayOfMonth.isEnabled = false
                        dayOfMonth.setTextColor(c_2.getColor(dateView.context, R.color.lp_appointment_week_day_inactive_text_color))
                    } else {
                        dateView.setClickListener(DayClickListener(this, day, dateView))
                        if (position == 0 && autoSelectPending) {
                            autoSelectPending = false
                            selectDateView(day, dateView)
                        } else if (dateView == selectedDateView) {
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
     * Pages are matched by identity, because e returns the page view itself as its key.
     */
    override fun f(view: View, obj: Any): Boolean {
        return view === obj
    }

    /**
     * The previous view is deactivated before the new one, so at most one date is active when
     * listeners are notified.
     */
    fun selectDateView(day: Day, dateView: LPAppointmentDateView) {
        selectedDateView?.setActive(false)
        dateView.setActive(true)
        selectedDateView = dateView
        weekInterface.onDateSelected(day, dateView)
    }

    init {
        rightToLeft = context.resources.getBoolean(R.bool.lp_appointment_is_right_to_left)
    }
}
