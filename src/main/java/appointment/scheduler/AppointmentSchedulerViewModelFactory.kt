/*
 * Lets ViewModelProvider build AppointmentSchedulerViewModel with a given appointment info, since
 * the provider cannot pass constructor arguments itself.
 */
package appointment.scheduler

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdedex.lpappointmentscheduler.models.LPAppointmentInfo

class AppointmentSchedulerViewModelFactory(private val appointmentInfo: LPAppointmentInfo) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>) : T {
        // isAssignableFrom also accepts supertypes such as ViewModel; any unrelated class falls
        // through to the IllegalArgumentException.
        if (modelClass.isAssignableFrom(AppointmentSchedulerViewModel::class.java)) {
            return AppointmentSchedulerViewModel(appointmentInfo) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
