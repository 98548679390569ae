/*
 * On click, moves the week pager forward one page but never to a position at or past the week
 * view's week count.
 */
package app.appointment2

import android.view.View
import ui.appointment.AppointmentSchedulerBinding

/**
 * Handles the click of the next week button.
 */
internal class NextWeekClickListener(private val binding: AppointmentSchedulerBinding) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val nextPosition: Int = binding.appointmentWeekView.currentPosition + 1
        // For example, with 5 weeks at position 4, next is 5, which is not below 5, so nothing
        // moves.
        if (nextPosition < binding.appointmentWeekView.weeksCount) {
            binding.appointmentWeekView.weekDaysViewPager.currentItem = nextPosition
        }
    }
}
