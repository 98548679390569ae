/*
 * Loads the room list through GetRoomsAction and reports the outcome as the view model's
 * connection status. Empty means LOADING and Failure means ERROR. Nothing changes when
 * equipmentApi is null or the result is Loading.
 */
package fenrara

import com.orange.care.equipment.manager.GetRoomsAction
import com.orange.care.mlb.model.Room
import app.link.wps.LoadState
import kotlinx.coroutines.CoroutineScope
import app.appointment.model.ApiResult2

class RoomsLoader(private val viewModel: ExtenderSetupViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val equipmentApi = viewModel.equipmentApi
        val result = equipmentApi?.getGenericNetworkResponse {
            GetRoomsAction(equipmentApi)()!!
        }
        when (result) {
            is ApiResult2.Success -> {
                with(viewModel.rooms) {
                    // The list is replaced rather than appended to, and the first room becomes the
                    // selection, so an empty list sets the selection to null.
                    clear()
                    addAll(result.data as Collection<Room>)
                    viewModel.selectedRoom.value = firstOrNull()
                }
                viewModel.setConnectionStatus(LoadState.SUCCESS)
            }
            is ApiResult2.Empty -> {
                viewModel.setConnectionStatus(LoadState.LOADING)
            }
            is ApiResult2.Failure -> {
                viewModel.setConnectionStatus(LoadState.ERROR)
            }
            ApiResult2.Loading, null -> {}
        }
    }
}
