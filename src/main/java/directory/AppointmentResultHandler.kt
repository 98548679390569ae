package directory

import app.appointment.model.ApiResult2
import app.billing.ErableException
import appointments.AppointmentsFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.phone.database.BlockedNumberEntity

/**
 * mode 0 expects a CallLogViewModel and a blocked-number list, and any other mode an AppointmentsFragment
 * and an ApiResult2. A target of the wrong type throws ClassCastException.
 */
class AppointmentResultHandler(val target: Any, val mode:Int = 1)  : Function1<Any?, Unit> {
    override fun invoke(o: Any?) {
        when(mode) {
            0 -> {
                val viewModel = target as CallLogViewModel
                val listSpam = o as List<BlockedNumberEntity>
                val s = viewModel.state
                s.spamEntries = listSpam
                s.spamLoaded = true
                // The state is published only once isComplete holds, so a partial load is kept
                // until every part arrives.
                if (s.isComplete()) {
                    viewModel.value = s
                }
            }
            else -> {
                val fragment = target as AppointmentsFragment
                val result = o as ApiResult2<List<AppointmentGetResponse>?>
                if (result is ApiResult2.Success) {
                    fragment.showAppointments(result.data)
                } else if (result is ApiResult2.Failure) {
                    val exception: Exception = result.cause
                    // fall back to the appointments already shown, if any
                    fragment.appointments?.run {
                        fragment.showAppointments(this)
                    } ?: fragment.showError(
                        title = if (exception is ErableException) exception.userMessage else null,
                        description = if (exception is ErableException) exception.userSubMessage else null
                    )
                }
            }
        }

    }
}
