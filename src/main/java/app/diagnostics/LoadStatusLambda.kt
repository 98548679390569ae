package app.diagnostics

import androidx.lifecycle.viewModelScope
import app.appointment.model.ApiResult2
import com.orange.care.equipment.manager.DefaultRequestLambda
import kotlinx.coroutines.launch

/**
 * Requests the equipment status and posts the next diagnostic step to the result live data.
 * A Elbedex 3 finishes and launches ATOL if possible; other equipment lists the diagnostics.
 * @receiver EvsaZaViewModel running the diagnosis flow.
 */
internal suspend fun EvsaZaViewModel.loadStatus() {

        val resultData = this.diagnosticState

        // With no client, apiResult is null and the else branch posts RESULT_NO_ACCESS.
        val apiResult = getCommandApiClient()?.let { it.getGenericNetworkResponse(false) { DefaultRequestLambda(it)() } }

        when (apiResult) {

            is ApiResult2.Success -> {

                // This is an exact string match; a null status is treated as other equipment.
                if (apiResult.data.status?.productClass == "Elbedex 3") {
                    resultData.setValue(EvsaZaViewModel.DiagnosticResult.FINISH_AND_LAUNCH_ATOL_IF_POSSIBLE)
                } else {
                    resultData.setValue(EvsaZaViewModel.DiagnosticResult.LIST_DIAGNOSTICS)
                    // The error check runs in viewModelScope after LIST_DIAGNOSTICS is posted, and
                    // loadStatus returns without waiting for it.
                    viewModelScope.launch { checkDiagnosticsErrors() }
                }

            }
            else -> {
                reportError("KOSI")
                resultData.setValue(EvsaZaViewModel.DiagnosticResult.RESULT_NO_ACCESS)
            }
        }
    }
