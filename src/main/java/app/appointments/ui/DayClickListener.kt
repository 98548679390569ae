/*
 * Click handler for one day cell. It passes its captured Day and date view to
 * WeekPagerAdapter.selectDateView.
 */
package app.appointments.ui

import android.view.View
import com.evdedex.lpappointmentscheduler.models.Day
import com.evdedex.lpappointmentscheduler.views.LPAppointmentDateView

class DayClickListener(
        private val owner: WeekPagerAdapter,
        private val day: Day,
        private val dateView: LPAppointmentDateView
) : View.OnClickListener {

    override fun onClick(view: View) {
        owner.selectDateView(day, dateView)
    }
}
