package com.orange.care.equipment.manager

import api.DiagnosticsApi

internal class ChannelRequestLambda(
    private val owner: CommandApiClient,
    private val channelId: Int,
) {
    suspend operator fun invoke(): Any? {
        val request = DiagnosticsApi.DiagnosticsRequests.getEventsRequest
        // The channel id is written onto the request object just before posting.
        request.parameters.channelId = channelId
        return owner.api.postCommand(request)
    }
}
