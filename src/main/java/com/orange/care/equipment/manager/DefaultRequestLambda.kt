/*
 * Posts the shared device-info command through the owner's api and returns the raw Retrofit
 * response without checking its status or body.
 */
package com.orange.care.equipment.manager

import api.DiagnosticsApi
import com.orange.care.mlb.model.MlbCommResponse
import retrofit2.Response

internal class DefaultRequestLambda(private val owner: CommandApiClient) {
    suspend operator fun invoke(): Response<MlbCommResponse> {
        val request = DiagnosticsApi.DiagnosticsRequests.deviceInfoRequest
        return owner.api.postCommand(request)
    }
}
