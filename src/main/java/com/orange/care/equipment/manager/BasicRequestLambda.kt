package com.orange.care.equipment.manager

import api.DiagnosticsApi

internal class BasicRequestLambda(
    private val owner: CommandApiClient,
) {
    suspend operator fun invoke(): Any? {
        // Uses postListDiagnostics, not postCommand like the other diagnostics request classes.
        val request = DiagnosticsApi.DiagnosticsRequests.listDiagnosticsRequest
        return owner.api.postListDiagnostics(request)
    }
}
