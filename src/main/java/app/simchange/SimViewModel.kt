/*
 * Holds a contract id, a usage code and the SIM response LiveData, which SimResponseFetcher
 * replaces on each fetch.
 */
package app.simchange

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.care.equipment.model.HpSimResponse
import app.appointment.model.ApiResult2

class SimViewModel : ViewModel() {
    var contractId: String? = null
    var usageCode: String? = null
    var simLiveData = MutableLiveData<ApiResult2<HpSimResponse>>()
}
