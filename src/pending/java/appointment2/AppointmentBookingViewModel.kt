package appointment2

import app.account.AppointmentModule
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.model.ApiResult2 as Resource
import com.orange.care.account.business.appointment.ApplyAppointmentListFunction
import com.orange.care.account.business.appointment.RequestAppointmentLambda
import com.orange.care.account.business.appointment.StoreLookupLambda
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.DaySlot
import com.orange.care.rdv.model.appointment.Reason
import com.orange.care.rdv.model.identification.IdentificationResponse
import kotlinx.coroutines.launch
import java.util.ArrayList

/**
 * Holds the booking screens' state as LiveData of Resource values, filled by coroutines in
 * viewModelScope that stop when the ViewModel is cleared.
 */
class AppointmentBookingViewModel : ViewModel() {

    var reasons = MutableLiveData<Resource<List<Reason>>>()

    var storeReasons = MutableLiveData<Resource<List<Reason>>>()

    var identification = MutableLiveData<Resource<IdentificationResponse>>()

    val appointment = MutableLiveData<Resource<AppointmentGetResponse>>()

    val confirmation = MutableLiveData<Resource<AppointmentGetResponse>>()

    var daySlots = MutableLiveData<Resource<ArrayList<DaySlot>>>()

    /**
     * Only startDate is required; the address and contact fields default to null when the caller
     * leaves them out.
     */
    fun submitAppointment(
        startDate: String,
        accountId: Int?,
        reason: String?,
        zipCode: String? = null,
        city: String? = null,
        street: String? = null,
        country: String? = null,
        email: String? = null,
        firstName: String? = null,
        lastName: String? = null,
        phone: String? = null
    ) {
        viewModelScope.launch {
            appointment.postValue(
                AppointmentModule.getManager().createAppointment(
                    startDate, accountId, "R", reason, zipCode, city, street, country, email, firstName, lastName, phone
                )
            )
        }
    }

    fun fetchStoreReasons(advCode: String) {
        viewModelScope.launch {
            val manager = AppointmentModule.getManager()
            // This swaps in the LiveData returned by performGetOperation, so storeReasons must be
            // read after this coroutine runs; observers of the previous instance keep the old
            // object.
            storeReasons = manager.performGetOperation(null, null, true) {
                StoreLookupLambda(manager, advCode).invoke()
            } as MutableLiveData<Resource<List<Reason>>>
        }
    }

    fun loadReasons(type: String) {
        viewModelScope.launch {
            val manager = AppointmentModule.getManager()
            // The motifs are requested again only when none are held or a refresh is pending
            if (manager.reasonsLiveData == null || manager.isShouldReload) {
                manager.reasonsLiveData = manager.performGetOperation({ manager.reasons }, ApplyAppointmentListFunction(manager)::load) {
                    RequestAppointmentLambda(manager, type).invoke()
                }
            }
            // This points reasons at the manager's shared LiveData instead of copying its value.
            reasons = manager.reasonsLiveData!! as MutableLiveData<Resource<List<Reason>>>
        }
    }
}
