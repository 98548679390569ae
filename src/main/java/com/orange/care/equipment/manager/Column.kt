package com.orange.care.equipment.manager

import api.DiagnosticsApi
import com.orange.care.mlb.model.MlbCommResponse
import retrofit2.Response

/** Asks the box for the state of its diagnostics (getDiagnosticsState). */
internal class Column(private val owner: CommandApiClient) {
    suspend operator fun invoke(): Response<MlbCommResponse> =
        owner.api.postCommand(DiagnosticsApi.DiagnosticsRequests.diagnosticsStateRequest)
}
