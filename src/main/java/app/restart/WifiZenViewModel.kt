package app.restart

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.appointment.model.ApiResult2
import com.orange.care.equipment.model.wifizen.WifiZen

// Données WifiZen chargées par WifiZenFetchJob et résultat de la mise à jour par WifiZenUpdateJob.
class WifiZenViewModel : ViewModel() {
    /**
     * The jobs take deviceId and usageCode as constructor arguments rather than reading these
     * fields.
     */
    var deviceId: String? = null
    var usageCode: String? = null
    /**
     * These hold empty placeholders until a job replaces them.
     */
    var wifiZenData: MutableLiveData<ApiResult2<WifiZen>> = MutableLiveData()
    var updateResult: MutableLiveData<ApiResult2<Void>> = MutableLiveData()
}
