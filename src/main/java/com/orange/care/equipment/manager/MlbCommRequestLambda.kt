/*
 * Posts the fixed cancel-diagnostics request through the owner's api, cast to DiagnosticsApi, and
 * returns the boolean status response unchanged.
 */
package com.orange.care.equipment.manager

import api.DiagnosticsApi
import com.orange.care.mlb.model.MlbCommResponseStatusBoolean
import retrofit2.Response

class MlbCommRequestLambda(private val owner: CommandApiClient) {
    suspend operator fun invoke(): Response<MlbCommResponseStatusBoolean> {
        return (owner.api as DiagnosticsApi).postStatusBoolean(DiagnosticsApi.DiagnosticsRequests.cancelDiagnosticsRequest)
    }
}
