/*
 * Posts a user-input diagnostics request through the owner's DiagnosticsApi and returns the
 * boolean status response.
 */
package com.orange.care.equipment.manager

import api.DiagnosticsApi
import com.orange.care.mlb.model.MlbCommResponseStatusBoolean
import retrofit2.Response

class FetchByInputCall(
    private val owner: CommandApiClient,
    private val input: String
) {
    suspend operator fun invoke(): Response<MlbCommResponseStatusBoolean> {
        val api = owner.api as DiagnosticsApi
        // Reuses the shared request template with this input.
        val request =
            DiagnosticsApi.DiagnosticsRequests.setUserInputRequest.apply { parameters.input = input }
        // apply sets the input on the object the template property returns and passes that same
        // object on.
        val result = api.postStatusBoolean(request)
        return result
    }
}
