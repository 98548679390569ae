/*
 * Holds identification results as LiveData; it starts empty until IdentificationLoader.load
 * replaces it with the cache's LiveData.
 */
package app.identification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.appointment.model.ApiResult2 as Resource
import com.orange.care.rdv.model.identification.IdentificationResponse

class IdentificationViewModel : ViewModel() {
    var identificationLiveData: MutableLiveData<Resource<IdentificationResponse>> = MutableLiveData()
}
