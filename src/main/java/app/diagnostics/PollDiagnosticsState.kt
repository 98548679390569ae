package app.diagnostics

import androidx.lifecycle.viewModelScope
import com.orange.care.equipment.manager.MlbCommRequestLambda
import com.orange.care.equipment.manager.Column
import com.orange.care.mlb.model.DiagnosticsState
import com.orange.care.mlb.model.MlbCommResponse
import com.orange.care.mlb.model.MlbCommResponseStatusBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.appointment.model.ApiResult2
import app.diagnostics.EvsaZaViewModel.DiagnosticResult

internal suspend fun EvsaZaViewModel.pollDiagnosticsState() {
    val manager = getCommandApiClient()
    val status = manager?.getGenericNetworkResponse(false) { Column(manager)() } as? ApiResult2.Success<MlbCommResponse>
        ?: run { diagnosticState.setValue(DiagnosticResult.RESULT_NO_ACCESS); return }
    val diag = status.data!!.status?.diagnosticsState
    if (diag == DiagnosticsState.Requested) {
        // A startTime of -1 means no Requested poll has been seen yet. The first one records the
        // time the two-minute limit counts from.
        if (startTime == -1L) startTime = System.currentTimeMillis()
        // Give up two minutes after the first poll
        if (System.currentTimeMillis() - startTime >= 120000L) {
            reportError("KOSI"); diagnosticState.setValue(DiagnosticResult.RESULT_NO_ACCESS); return
        }
        val mgr = getCommandApiClient()
        // Every Requested poll also cancels the pending diagnostics (MlbCommRequestLambda). A failed call or a false status
        // ends polling with RESULT_NO_ACCESS.
        val resp = mgr?.getGenericNetworkResponse(false) { MlbCommRequestLambda(mgr)() } as? ApiResult2.Success<MlbCommResponseStatusBoolean>
            ?: run { diagnosticState.setValue(DiagnosticResult.RESULT_NO_ACCESS); return }
        if (resp.data!!.status == false) { diagnosticState.setValue(DiagnosticResult.RESULT_NO_ACCESS); return }
        delay(5000L)
        // After 5 seconds this relaunches itself in viewModelScope instead of looping, so polling
        // stops when that scope is cancelled.
        viewModelScope.launch { pollDiagnosticsState() }
    } else {
        // Any state other than Requested, including null, opens the event channel and runs the
        // diagnostics, which hands over to ad message handling.
        viewModelScope.launch { ChannelIdLoadLambda(this@pollDiagnosticsState).load() }
    }
}
