/*
 * Turns the JSON body of an identity call into an IdentityResponse, throwing WtApiError with the
 * HTTP status when the body is null. Only uit and hashSDK are read as required, and the other
 * fields stay nullable.
 */
package com.orange.authentication.manager

import com.android.volley.NetworkResponse
import org.json.JSONObject

data class IdentityResponse(
    val type: Int,
    val email: String?,
    val msisdn: String?,
    val cookieValue: String?,
    val hash: String,
    val mss: Int?,
    val mco: String?,
    val idTracking: String?,
    val token: String?,
) {
    companion object IdentityResponseFactory {
        /**
         * JSONObject throws JSONException on malformed text; uit and any mss value must be decimal
         * integers or toInt throws NumberFormatException, so "2" gives type 2, and mss is
         * converted only when a value is returned.
         */
        fun parse(response: NetworkResponse?, s: String?): IdentityResponse {
            if (s == null) {
                throw WtApiError(
                    statusCode = response?.statusCode,
                    detail = "empty response",
                )
            }

            JSONObject(s).let {
                return IdentityResponse(
                    type = it.getRequiredString("uit").toInt(),
                    email = it.optStringOrDefault("ulo"),
                    msisdn = it.optStringOrDefault("msisdn"),
                    cookieValue = it.optStringOrDefault("cooses"),
                    hash = it.getRequiredString("hashSDK"),
                    mss = it.optStringOrDefault("mss")?.toInt(),
                    mco = it.optStringOrDefault("mco"),
                    idTracking = it.optStringOrDefault("id_tracking"),
                    token = it.optStringOrDefault("tokenSDK")
                )
            }
        }
    }
}
