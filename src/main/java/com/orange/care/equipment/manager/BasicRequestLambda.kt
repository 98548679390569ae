/*
 * Posts the shared list-diagnostics request through the owner's api and returns the raw Retrofit
 * response, leaving status and body checks to the caller.
 */
package com.orange.care.equipment.manager

import api.DiagnosticsApi
import com.orange.care.mlb.model.MlbCommResponseListDiagnostics
import retrofit2.Response

internal class BasicRequestLambda(
    private val owner: CommandApiClient,
) {
    suspend operator fun invoke(): Response<MlbCommResponseListDiagnostics> {
        val request = DiagnosticsApi.DiagnosticsRequests.listDiagnosticsRequest
        return owner.api.postListDiagnostics(request)
    }
}
