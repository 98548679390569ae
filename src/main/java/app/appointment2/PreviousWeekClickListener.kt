/*
 * On click, moves the week pager back one page, never going below page zero.
 */
package app.appointment2

import android.view.View
import ui.appointment.AppointmentSchedulerBinding

/**
 * Handles the click of the previous week button.
 */
internal class PreviousWeekClickListener(private val binding: AppointmentSchedulerBinding) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val prevPosition: Int = binding.appointmentWeekView.currentPosition - 1
        // At position 0, prev is -1 and fails this check, so the first week stays shown.
        if (prevPosition > -1) {
            binding.appointmentWeekView.weekDaysViewPager.currentItem = prevPosition
        }
    }
}
