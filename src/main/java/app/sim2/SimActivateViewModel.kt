package app.sim2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.appointment.model.ApiResult2
import com.orange.care.equipment.manager.SimActivateManager

class SimActivateViewModel : ViewModel() {
    /** The contract whose SIM card is activated (SimActivateFragment sets it from its arguments). */
    var contractId: String? = null

    /**
     * Holds the latest activation result for observers; errorMessage is stored next to it, not
     * inside the result.
     */
    val activateSimResult = MutableLiveData<ApiResult2<SimActivateManager.ActivateSim>>()
    var errorMessage: String? = null
}
