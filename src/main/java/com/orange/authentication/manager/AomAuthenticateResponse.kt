/*
 * Turns a Volley response and its raw body into an authentication result. A 204 status is checked
 * first, so an empty 204 body means "retry" rather than an error. Any other null body throws
 * WtApiError carrying the status code, or a null code when there is no response. Otherwise the
 * body is parsed with retry set to false.
 */
package com.orange.authentication.manager

import com.android.volley.NetworkResponse
import java.net.HttpURLConnection

internal data class AomAuthenticateResponse(
    val identityResponse: IdentityResponse?,
    val retry: Boolean
) {
    companion object {
        fun parse(response: NetworkResponse?, raw: String?): AomAuthenticateResponse {
            if (response?.statusCode == HttpURLConnection.HTTP_NO_CONTENT) return AomAuthenticateResponse(null, true)
            if(raw == null) throw WtApiError(statusCode = response?.statusCode, detail = "empty response")

            return AomAuthenticateResponse(
                identityResponse = IdentityResponse.parse(response, raw),
                retry = false
            )
        }
    }
}
