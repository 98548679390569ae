/*
 * Loads capabilities through the network API, stores the gateway id and starts the device fetch;
 * failure marks the load as ERROR and posts an error state.
 */
package fenrara

import androidx.lifecycle.viewModelScope
import com.orange.care.equipment.manager.ContractActivationLambda
import kotlinx.coroutines.launch
import app.appointment.model.ApiResult2
import app.link.wps.LoadState
import app.link.wps.PrerequisiteError
import app.fenrara.ViewState

suspend fun ExtenderSetupViewModel.fetchCapabilities() {
    val res = equipmentApi?.let {
        it.getGenericNetworkResponse(
            call = ContractActivationLambda(it)::invoke
        )
    }
    when (res) {
        is ApiResult2.Success -> {
            // Throws ClassCastException if the data is not a CapabilitiesValue.
            ipAddress = (res.data as com.orange.care.mlb.model.CapabilitiesValue).hgwId
            // Launched as a separate coroutine, so this function returns before the devices are
            // loaded.
            viewModelScope.launch { fetchDevices() }
        }
        is ApiResult2.Failure -> {
            setDataLoadState(LoadState.ERROR)
            resultChannel.value = ViewState.ErrorState(PrerequisiteError.KO_CLOSE)
        }
        else -> {}
    }
}
