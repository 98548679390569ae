/*
 * Relays each slot selection reported to this listener into the view model's selectedSlotLiveData;
 * because it sets a LiveData value, it must run on the main thread.
 */
package appointment.scheduler

import app.appointment2.AppointmentSlotListener
import com.evdedex.lpappointmentscheduler.models.AppointmentSlot

class AppointmentSelectionForwarder(private val viewModel: AppointmentSchedulerViewModel) : AppointmentSlotListener {

    override fun onSlotSelected(appointment: AppointmentSlot) {
        viewModel.selectedSlotLiveData.value = appointment
    }

}
