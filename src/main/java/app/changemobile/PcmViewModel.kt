/*
 * Holds the programme result as replaceable LiveData, with the contract id used to fetch it.
 */
package app.changemobile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.appointment.model.ApiResult2 as Resource
import com.orange.care.pcm.model.Pcm

class PcmViewModel : ViewModel() {
    var pcmLiveData = MutableLiveData<Resource<Pcm>>()
    var linkId: String? = null
}
