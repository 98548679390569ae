package com.orange.care.equipment.manager

import api.DiagnosticsApi

internal class DefaultRequestLambda(private val owner: CommandApiClient) {
    suspend operator fun invoke(): Any? {
        // Posts deviceInfoRequest as is, with no parameters set here.
        val request = DiagnosticsApi.DiagnosticsRequests.deviceInfoRequest
        return owner.api.postCommand(request)
    }
}
