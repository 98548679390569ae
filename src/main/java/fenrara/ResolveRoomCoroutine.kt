package fenrara

import app.appointment.model.ApiResult2
import app.link.wps.LoadState
import com.orange.care.equipment.manager.RoomUpdateLambda
import com.orange.care.mlb.model.Room
import kotlinx.coroutines.CoroutineScope

/**
 * Attaches the selected room, first asking the server for a room id when it has none.
 */
class ResolveRoomCoroutine(
    val viewModel: ExtenderSetupViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val room: Room? = viewModel.selectedRoom.value
        if (room?.roomId != null) {
            viewModel.attachRoom(room)
            return
        }
        // no room id yet, request it from the server with the room name
        val equipmentApi = viewModel.equipmentApi
        // With no equipmentApi, res is null and falls to the error branch; a null room sends a
        // null name.
        val res = equipmentApi?.getGenericNetworkResponse(call = RoomUpdateLambda(equipmentApi, room?.roomName)::invoke)
        if (res is ApiResult2.Success) {
            room?.roomId = res.data?.roomId // update room id with the one from the server
            // Throws if selectedRoom became null.
            viewModel.attachRoom(viewModel.selectedRoom.value!!)
        } else if (res is ApiResult2.Empty) {
            // An empty response leaves the page loading instead of showing an error.
            viewModel.setPageState(LoadState.LOADING)
        } else { // error or no equipment api
            viewModel.setErrorState()
        }
    }
}
