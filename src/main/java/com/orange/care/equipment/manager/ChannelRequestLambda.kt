/*
 * Posts the events command for one channel through the owner's api and returns the raw Retrofit
 * response.
 */
package com.orange.care.equipment.manager

import api.DiagnosticsApi
import com.orange.care.mlb.model.MlbCommResponse
import retrofit2.Response

internal class ChannelRequestLambda(
    private val owner: CommandApiClient,
    private val channelId: Int,
) {
    suspend operator fun invoke(): Response<MlbCommResponse> {
        val request = DiagnosticsApi.DiagnosticsRequests.getEventsRequest
        // Writes channelId into the request object held by DiagnosticsRequests before it is
        // posted.
        request.parameters.channelId = channelId
        return owner.api.postCommand(request)
    }
}
