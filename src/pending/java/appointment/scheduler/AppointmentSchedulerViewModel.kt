package appointment.scheduler

import androidx.lifecycle.ViewModel
import androidx.lifecycle.n0_2
import appointment.logging.AppointmentLogger
import com.evdedex.lpappointmentscheduler.models.AppointmentSlot
import com.evdedex.lpappointmentscheduler.models.Day
import com.evdedex.lpappointmentscheduler.models.LPAppointmentInfo

class AppointmentSchedulerViewModel(private val appointmentInfo: LPAppointmentInfo) : ViewModel() {

    private val TAG = "AppointmentSchedulerViewModel"

    val dayLiveData: n0_2<String> = n0_2()
    val timeLiveData: n0_2<String> = n0_2()
    val errorLiveData: n0_2<String> = n0_2()

    val selectedSlotLiveData: n0_2<AppointmentSlot> = n0_2()
    val slotsLiveData: n0_2<List<AppointmentSlot>?> = n0_2()

    var selectedDay: Day? = null

    init {
        dayLiveData.l(appointmentInfo.h)
    }

    /**
     * Held in a field so onCleared removes the very instance registered below.
     */
    private val selectionListener = AppointmentSelectionForwarder(this)

    /**
     * Must stay below selectionListener: initializers run in order, so placed above it this block
     * would register a null listener.
     */
    init {
        AppointmentLogger.log(TAG, "observeAppointmentSelection: Subscribe to appointment selection")
        // Adding and removing both lock appointmentInfo, so they never interleave.
        synchronized(appointmentInfo) {
            appointmentInfo.b.add(selectionListener)
        }
    }

    override fun onCleared() {
        super.onCleared()

        AppointmentLogger.log(TAG, "onCleared: Clear appointment selection subscription")
        synchronized(appointmentInfo) {
            appointmentInfo.b.remove(selectionListener)
        }
    }

}
