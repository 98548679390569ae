package com.orange.care.equipment.manager

import api.DiagnosticsApi
import com.orange.care.mlb.model.MlbCommResponseStatusBoolean
import retrofit2.Response

/** Starts the internetLan diagnostics on the box (executeDiagnostics); its messages come on the event channel. */
internal class FetchMlbRequestLambda(private val owner: CommandApiClient) {
    suspend operator fun invoke(): Response<MlbCommResponseStatusBoolean> =
        owner.api.postStatusBoolean(DiagnosticsApi.DiagnosticsRequests.executeDiagnosticsRequest)
}
