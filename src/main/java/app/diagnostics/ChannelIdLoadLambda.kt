/*
 * Opens a channel through the command API client, stores its id on the view model, then sends the
 * fetch request. A successful fetch tracks "__ok" and starts ad message handling. A failed
 * request, a null client or a missing channel id sets RESULT_NO_ACCESS and stops there, so the
 * fetch only runs after a channel id is stored.
 */
package app.diagnostics

import androidx.lifecycle.viewModelScope
import app.appointment.model.ApiResult2 as ApiResult
import app.diagnostics.EvsaZaViewModel.DiagnosticResult.RESULT_NO_ACCESS
import com.orange.care.equipment.manager.FetchMlbRequestLambda
import com.orange.care.equipment.manager.OpenChannelRequestLambda
import com.orange.care.mlb.model.MlbCommResponse
import kotlinx.coroutines.launch

class ChannelIdLoadLambda(private val viewModel: EvsaZaViewModel) {

    suspend fun load() {

        // A null client gives a null apiResult, which is not Success and so ends in no access.
        val apiResult =
            viewModel.getCommandApiClient()?.let { mlbComm ->
                mlbComm.getGenericNetworkResponse(false) { OpenChannelRequestLambda(mlbComm)() }
            }
        if (apiResult is ApiResult.Success) {
            // Without a channel id there is no access
            val response = apiResult.data
            if (response.status?.channelId == null) {
                viewModel.diagnosticState.value = RESULT_NO_ACCESS
                return
            }
            // The null case has already returned above, so the 0 fallback only serves to give a
            // non-null Int.
            viewModel.channelId = response.status?.channelId ?: 0
        } else {
            viewModel.diagnosticState.value = RESULT_NO_ACCESS
            return
        }

        val apiResult2 =
            viewModel.getCommandApiClient()?.let { mlbComm ->
                mlbComm.getGenericNetworkResponse(false) { FetchMlbRequestLambda(mlbComm)() }
            }
        if (apiResult2 is ApiResult.Success) {
            // Tracking and ad handling happen only after both requests succeed; handleAdMessages
            // is launched rather than awaited, so load returns right away.
            viewModel.track("__ok")
            viewModel.viewModelScope.launch { viewModel.handleAdMessages() }
        } else {
            viewModel.diagnosticState.value = RESULT_NO_ACCESS
        }
    }
}
