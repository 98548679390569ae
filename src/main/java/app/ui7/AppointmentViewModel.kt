/*
 * Holds two state flows, each starting at ApiResult2.Empty: appointment feeds the screen and
 * appointmentResult receives the phone operation's results.
 */
package app.ui7

import androidx.lifecycle.ViewModel
import app.appointment.model.ApiResult2
import kotlinx.coroutines.flow.MutableStateFlow

class AppointmentViewModel : ViewModel() {
    val appointment = MutableStateFlow<ApiResult2<Any?>>(ApiResult2.Empty)
    val appointmentResult = MutableStateFlow<ApiResult2<Any?>>(ApiResult2.Empty)
}
