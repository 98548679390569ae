/*
 * Checks the box's diagnostics list before polling starts. A failed request or an entry with error
 * 13 ends the flow at once, and only a status naming internetLan launches pollDiagnosticsState.
 * Every ending path here reports a code and sets diagnosticState.
 */
package app.diagnostics

import androidx.lifecycle.viewModelScope
import com.orange.care.equipment.manager.BasicRequestLambda
import com.orange.care.mlb.model.MlbCommResponseListDiagnostics
import kotlinx.coroutines.launch
import app.appointment.model.ApiResult2
import app.diagnostics.EvsaZaViewModel.DiagnosticResult

internal suspend fun EvsaZaViewModel.checkDiagnosticsErrors() {
    val manager = getCommandApiClient()
    val response = manager?.getGenericNetworkResponse(false) { BasicRequestLambda(manager)() } as? ApiResult2.Success<MlbCommResponseListDiagnostics>
        ?: run { reportError("KOSI"); diagnosticState.setValue(DiagnosticResult.RESULT_NO_ACCESS); return }
    val errors = response.data!!.errors
    if (errors != null && errors.isNotEmpty()) {
        // The first error 13 found is reported as KORG but shown as RESULT_NO_PROBLEMO.
        for (error in errors) { if (error.error == 13) { reportError("KORG"); diagnosticState.setValue(DiagnosticResult.RESULT_NO_PROBLEMO); return } }
    }
    if (response.data!!.status?.contains("internetLan") == true) {
        // Launched in viewModelScope instead of awaited, so this function returns before polling
        // begins.
        viewModelScope.launch { pollDiagnosticsState() }
    } else {
        reportError("KORG")
        diagnosticState.setValue(DiagnosticResult.RESULT_NO_ACCESS)
    }
}
