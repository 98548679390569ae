package app.restart

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.appointment.model.ApiResult2
import com.orange.care.equipment.model.NetworkQuality

// Porte le cid (deviceId) et expose les données de qualité réseau chargées par NetworkQualityLoadJob.
class NetworkQualityViewModel : ViewModel() {
    var deviceId: String? = null
    /**
     * Replaced, not updated, by NetworkQualityLoadJob, so observers of the first instance never
     * see the loaded data.
     */
    var networkQualityData: MutableLiveData<ApiResult2<NetworkQuality>> = MutableLiveData()
}
