package appointment2

import app.account.AppointmentModule
import app.identification2.IdentificationApiController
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
     * Fetches the free slots into daySlots: by store reason when advCode or subcategory is set,
     * for an existing appointment when eventId is set, else by external id and product
     * classification (phone, descriptif and addressId carry the key name, key value and
     * classification). Only startDate is required.
     */
    fun submitAppointment(
        startDate: String,
        category: Int?,
        nature: String?,
        advCode: String? = null,
        appointmentDuration: String? = null,
        reasonId: String? = null,
        phone: String? = null,
        descriptif: String? = null,
        addressId: String? = null,
        eventId: String? = null,
        subcategory: String? = null
    ) {
        viewModelScope.launch {
            loadSlots(
                this@AppointmentBookingViewModel, startDate, category, "R", nature, advCode, appointmentDuration,
                reasonId, phone, descriptif, addressId, eventId, subcategory
            )
        }
    }

    /**
     * Points identification at the shared identification cache's LiveData; the cache must be set
     * up in IdentificationApiController first.
     */
    @Suppress("UNCHECKED_CAST")
    fun loadIdentification() {
        identification = IdentificationApiController.api!!.getIdentificationLiveData() as MutableLiveData<Resource<IdentificationResponse>>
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
