package com.orange.care.equipment.manager

import api.DiagnosticsApi

class MlbCommRequestLambda(private val owner: CommandApiClient) {
    suspend operator fun invoke(): Any? {
        // Posts the fixed cancelDiagnosticsRequest; only owner's api is used.
        return (owner.api as DiagnosticsApi).postStatusBoolean(DiagnosticsApi.DiagnosticsRequests.cancelDiagnosticsRequest)
    }
}
