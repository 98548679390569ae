package app.appointment.ui

import app.appointment.model.ApiResult2
import appointment2.NewAppointmentDateFragment
import com.orange.care.rdv.model.appointment.DaySlot
import com.orange.care.rdv.model.appointment.FreeSlotResponse

/**
 * Observer of the booking view model's free-slot request for a NewAppointmentDateFragment: the
 * days with free times are listed, a failure shows the error screen, loading changes nothing.
 */
class AppointmentCallbackHandler(
    private val target: Any,
    private val kind: Int,
) : (ApiResult2<ArrayList<DaySlot>>) -> Unit {

    override fun invoke(result: ApiResult2<ArrayList<DaySlot>>) {
        val f = target as NewAppointmentDateFragment
        when (result) {
            is ApiResult2.Success -> {
                val response = FreeSlotResponse(result.data)
                f.freeSlotResponse = response
                f.daySlots.clear()
                response.reducePhone()?.let { f.daySlots.addAll(it) }
                f.setupContent()
            }
            is ApiResult2.Failure -> f.showError()
            else -> Unit
        }
    }
}
