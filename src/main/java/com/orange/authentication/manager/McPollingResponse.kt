/*
 * Turns a polling reply into a McPollingResponse. Status 204 means no identity yet and retry is
 * true. Otherwise parse reads the body as an IdentityResponse with retry false, while fromStatus
 * applies the same 204 rule without reading a body.
 */
package com.orange.authentication.manager

import com.android.volley.NetworkResponse

internal data class McPollingResponse(val identityResponse: IdentityResponse?, val retry: Boolean) {

    companion object {
        internal fun parse(response: NetworkResponse?, s: String?) : McPollingResponse {
            // The 204 check comes before the null-body check, so an empty 204 reply signals a
            // retry instead of raising WtApiError.
            if (response != null && response.statusCode == 204){
                return McPollingResponse(null, true)
            }
            if (s == null){
                throw WtApiError(statusCode = response?.statusCode, detail = "empty response");
            }
            return McPollingResponse(IdentityResponse.parse(response, s), false)
        }


        internal fun fromStatus(response: NetworkResponse?) : McPollingResponse {
            if (response != null && response.statusCode == 204){
                return McPollingResponse(null, true)
            } else {
                // A null response or any status other than 204 ends polling without an identity.
                return McPollingResponse(null, false)
            }
        }
    }
}
