package app.appointment2

import ui.appointment.AppointmentSchedulerBinding

/**
 * Provides the number of weeks of the week view.
 */
internal class WeeksCountProvider(private val binding: AppointmentSchedulerBinding) :
    Function0<Int> {
    /**
     * The count is read on each call, so it follows later changes to the week view.
     */
    override fun invoke(): Int {
        return binding.appointmentWeekView.weeksCount
    }
}
