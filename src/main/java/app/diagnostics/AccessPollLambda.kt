/*
 * Runs a loop on the view model that keeps sending the access request through the command API
 * client until the shared noAccess flag is set. A countdown timer is started before the loop and
 * cancelled after it. The flag is checked again after each response, so a value set elsewhere
 * during the wait ends the loop without overwriting diagnosticState.
 */
package app.diagnostics

import androidx.lifecycle.viewModelScope
import app.appointment.model.ApiResult2 as ApiResult
import app.diagnostics.EvsaZaViewModel.DiagnosticResult.RESULT_NO_ACCESS
import com.orange.care.equipment.manager.LabeledSwitchPreviewAlt
import com.orange.care.mlb.model.MlbCommResponseListDiagnostics
import kotlinx.coroutines.launch

class AccessPollLambda(private val viewModel: EvsaZaViewModel) {

    /**
     * Polls the box access until a result is known.
     * Error 13 starts the status polling, a timeout retries and anything else ends with no access.
     */
    suspend fun poll()
    {
        // The timer is kept on the view model so that the same instance can be cancelled once the
        // loop exits.
        viewModel.countdownTimer = SecondAccessCountdownTimer(viewModel).start()

        // Reset first, because the loop only runs while the flag is false; a true value left from
        // an earlier run would skip the request entirely.
        viewModel.noAccess = false
        while(!viewModel.noAccess) {
            // If getCommandApiClient returns null, apiResult is null, which falls into the final
            // else branch and ends with no access.
            val apiResult =
                viewModel.getCommandApiClient()?.let { mlbComm ->
                    mlbComm.getGenericNetworkResponse(false) { LabeledSwitchPreviewAlt(mlbComm)() }
                }
            if (!viewModel.noAccess) { // noAccess may have been set while waiting
                if (apiResult is ApiResult.Success) {
                    apiResult.data.errors?.let {
                        for (error in it) {
                            // The flag is set before the launch so the check below skips
                            // RESULT_NO_ACCESS; pollingStatus runs in its own coroutine, so poll
                            // returns without waiting for it.
                            if (error.error == 13) {
                                viewModel.noAccess = true
                                viewModel.viewModelScope.launch { viewModel.pollingStatus() }
                                break
                            }
                        }
                    }
                    // This is reached when errors is null or holds no code 13, so even a
                    // successful response ends as no access.
                    if (!viewModel.noAccess) {
                        viewModel.noAccess = true
                        viewModel.diagnosticState.value = RESULT_NO_ACCESS
                    }
                } else if (apiResult is ApiResult.Failure && apiResult.cause is java.net.SocketTimeoutException) {
                    // Timeout: retry
                    viewModel.noAccess = false
                } else {
                    viewModel.noAccess = true
                    viewModel.diagnosticState.value = RESULT_NO_ACCESS
                }
            }
        }
        viewModel.countdownTimer?.cancel()
    }
}
