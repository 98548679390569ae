/*
 * Holds the scheduler screen's state as LiveData and listens for slot selections on the shared
 * appointment info for as long as the view model lives. The day text starts as the info's title. A
 * forwarder is added to seenSlots at construction and removed in onCleared, each time while
 * holding the info's monitor, so selections reach selectedSlotLiveData until the view model is
 * cleared.
 */
package appointment.scheduler

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.common.Log2
import com.evdedex.lpappointmentscheduler.models.AppointmentSlot
import com.evdedex.lpappointmentscheduler.models.Day
import com.evdedex.lpappointmentscheduler.models.LPAppointmentInfo

class AppointmentSchedulerViewModel(val appointmentInfo: LPAppointmentInfo) : ViewModel() {

    private val TAG = "AppointmentSchedulerViewModel"

    val dayLiveData: MutableLiveData<String> = MutableLiveData()
    val timeLiveData: MutableLiveData<String> = MutableLiveData()
    val errorLiveData: MutableLiveData<String> = MutableLiveData()

    val selectedSlotLiveData: MutableLiveData<AppointmentSlot> = MutableLiveData()
    val slotsLiveData: MutableLiveData<List<AppointmentSlot>?> = MutableLiveData()

    var selectedDay: Day? = null

    init {
        dayLiveData.value = appointmentInfo.title
    }

    /**
     * This must stay above the init block that registers it, because property initializers and
     * init blocks run in declaration order.
     */
    private val selectionListener = AppointmentSelectionForwarder(this)

    init {
        Log2.log(TAG, "observeAppointmentSelection: Subscribe to appointment selection")
        synchronized(appointmentInfo) {
            appointmentInfo.seenSlots.add(selectionListener)
        }
    }

    override fun onCleared() {
        super.onCleared()

        Log2.log(TAG, "onCleared: Clear appointment selection subscription")
        synchronized(appointmentInfo) {
            appointmentInfo.seenSlots.remove(selectionListener)
        }
    }

}
