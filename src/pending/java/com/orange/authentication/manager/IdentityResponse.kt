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
         * Throws WtApiError on a null body, JSONException on malformed JSON, and
         * NumberFormatException when uit or a present mss is not an integer.
         */
        fun fromResponse(response: NetworkResponse?, s: String?): IdentityResponse {
            if (s == null) {
                throw WtApiError(
                    statusCode = response?.statusCode,
                    detail = "empty response",
                )
            }

            JSONObject(s).let {
                // Only uit and hashSDK are required. Every other field may be absent.
                return IdentityResponse(
                    type = JsonFieldExtractor.getRequiredString(it, "uit").toInt(),
                    email = JsonFieldExtractor.optStringOrDefault(it, "ulo"),
                    msisdn = JsonFieldExtractor.optStringOrDefault(it, "msisdn"),
                    cookieValue = JsonFieldExtractor.optStringOrDefault(it, "cooses"),
                    hash = JsonFieldExtractor.getRequiredString(it, "hashSDK"),
                    mss = JsonFieldExtractor.optStringOrDefault(it, "mss")?.toInt(),
                    mco = JsonFieldExtractor.optStringOrDefault(it, "mco"),
                    idTracking = JsonFieldExtractor.optStringOrDefault(it, "id_tracking"),
                    token = JsonFieldExtractor.optStringOrDefault(it, "tokenSDK")
                )
            }
        }
    }
}
