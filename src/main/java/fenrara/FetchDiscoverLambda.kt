/*
 * Submits the serial numbers with a connection type and maps the outcome to the next step or a
 * connection state.
 */
package fenrara

import com.orange.care.equipment.manager.SubmitConnectionTypesCall
import com.orange.care.mlb.model.DiscoverResponse
import app.appointment.model.ApiResult2
import app.ui2.ExtenderStatus

suspend fun ExtenderSetupViewModel.fetchDiscover(type: DiscoverResponse.ConnectionTypeEnum) {
    val r = equipmentApi?.let {
        it.getGenericNetworkResponse(
            call = SubmitConnectionTypesCall(it, serialNumbers, type)::invoke
        )
    }
    when (r) {
        is ApiResult2.Success -> onDiscoverResponse(r.data as DiscoverResponse, type)
        is ApiResult2.Failure -> handleConnectionError(r)
        ApiResult2.Empty -> setConnectionState(ExtenderStatus.IN_PROGRESS)
        // A null result means equipmentApi was null, shown as PENDING rather than as an error.
        null -> setConnectionState(ExtenderStatus.PENDING)
        else -> {}
    }
}
