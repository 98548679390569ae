/*
 * Loads the extender list via the network API, then sets load state SUCCESS or, on failure, ERROR
 * with an error state.
 */
package fenrara

import com.orange.care.equipment.manager.GetSswListAction
import app.appointment.model.ApiResult2
import app.link.wps.LoadState
import app.link.wps.PrerequisiteError
import app.fenrara.ViewState

suspend fun ExtenderSetupViewModel.fetchDevices() {
    val res = equipmentApi?.let {
        it.getGenericNetworkResponse(
            call = GetSswListAction(it)::invoke
        )
    }
    when (res) {
        is ApiResult2.Success -> {
            // Cleared first so the list holds only the latest response, with no entries left from
            // earlier calls.
            extenders.clear()
            extenders.addAll(res.data as Collection<Nothing>)
            setDataLoadState(LoadState.SUCCESS)
        }
        is ApiResult2.Failure -> {
            setDataLoadState(LoadState.ERROR)
            resultChannel.value = ViewState.ErrorState(PrerequisiteError.KO_CLOSE)
        }
        else -> {}
    }
}
