/*
 * Holds one LiveData per appointment operation, so results written from coroutines reach screens
 * that observe the matching field.
 */
package app.appointment6

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.appointment.model.ApiResult2
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.identification.IdentificationResponse

class AppointmentViewModel : ViewModel() {
    val createResult = MutableLiveData<ApiResult2<AppointmentGetResponse>>()
    val updateResult = MutableLiveData<ApiResult2<AppointmentGetResponse>>()
    val fetchResult = MutableLiveData<ApiResult2<AppointmentGetResponse>>()
    /**
     * The comment save flow resets this to Empty before each save and reacts only to Success or
     * Failure.
     */
    val saveState = MutableLiveData<ApiResult2<AppointmentGetResponse>>()
    /**
     * Unlike the other fields this is a var, so code that replaces the instance leaves observers
     * of the old one behind.
     */
    var identificationResult = MutableLiveData<ApiResult2<IdentificationResponse>>()
}
