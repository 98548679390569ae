/*
 * Holds the outcome of a cancel request in LiveData and runs the request in the view model's
 * coroutine scope. It chooses the network action by whether a phone number must be verified.
 */
package app.appointment3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AppointmentModule
import app.appointment.model.ApiResult2 as ApiResult
import com.orange.care.account.business.appointment.AppointmentThreeKeyAction
import com.orange.care.account.business.appointment.AppointmentTwoKeyAction
import kotlinx.coroutines.launch

class AppointmentViewModel : ViewModel() {
    /**
     * Set to Empty at the start of each call and to the network result when the coroutine
     * completes.
     */
    val result = MutableLiveData<ApiResult<Void>>()

    fun cancelAppointment(
            id: String,
            type: String,
            phoneNumberToVerify: String?
    ) {
        result.value = ApiResult.Empty
        viewModelScope.launch {
            val manager = AppointmentModule.getManager()
            // A null phone number selects AppointmentTwoKeyAction with id and type; any non-null
            // value selects AppointmentThreeKeyAction, which also receives the number.
            result.value =
                    if (phoneNumberToVerify == null)
                        manager.getGenericNetworkResponse(
                                call = AppointmentTwoKeyAction(
                                        manager,
                                        id,
                                        type
                                )::invoke
                        )
                    else manager.getGenericNetworkResponse(
                            call = AppointmentThreeKeyAction(
                                    manager,
                                    id,
                                    type,
                                    phoneNumberToVerify
                            )::invoke
                    )
        }
    }
}
