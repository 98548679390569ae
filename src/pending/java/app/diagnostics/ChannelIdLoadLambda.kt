package app.diagnostics

import androidx.lifecycle.viewModelScope
import app.appointment.model.ApiResult2 as ApiResult
import app.diagnostics.EvsaZaViewModel.EvsaZaResult.RESULT_NO_ACCESS
import com.orange.care.equipment.manager.FetchMlbRequestLambda
import com.orange.care.equipment.manager.MessageStore2
import com.orange.care.mlb.model.MlbCommResponse
import kotlinx.coroutines.launch

class ChannelIdLoadLambda(private val viewModel: EvsaZaViewModel) {

    /**
     * Two requests in sequence; any failure, including a null channel manager, posts
     * RESULT_NO_ACCESS and stops.
     */
    suspend fun load() {

        val apiResult =
            viewModel.channelManager()?.let { mlbComm ->
                mlbComm.getGenericNetworkResponse(request = FetchMlbRequestLambda(mlbComm))
            }
        if (apiResult is ApiResult.Success) {
            // Without a channel id there is no access
            val response = apiResult.data as MlbCommResponse
            if (response.status?.channelId == null) {
                viewModel.resultLiveData.value = RESULT_NO_ACCESS
                return
            }
            viewModel.channelId = response.status?.channelId ?: 0
        } else {
            viewModel.resultLiveData.value = RESULT_NO_ACCESS
            return
        }

        // Sent only after the channel id has been stored.
        val apiResult2 =
            viewModel.channelManager()?.let { mlbComm ->
                mlbComm.getGenericNetworkResponse(request = MessageStore2(mlbComm))
            }
        if (apiResult2 is ApiResult.Success) {
            // Tracking and the follow-up handler run only when both requests succeeded.
            EvsaZaViewModel.track(viewModel, "__ok")
            viewModel.viewModelScope.launch(block = AdMessageHandler(viewModel))
        } else {
            viewModel.resultLiveData.value = RESULT_NO_ACCESS
        }
    }
}
