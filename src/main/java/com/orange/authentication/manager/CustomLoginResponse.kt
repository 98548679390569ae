/*
 * Parses a JSON login reply into status, reason and url; a null body raises WtApiError with the
 * network response's status code, if one exists.
 */
package com.orange.authentication.manager

import com.android.volley.NetworkResponse
import org.json.JSONObject

data class CustomLoginResponse(
    val status: Boolean,
    private val reason: String,
    val url: String?
) {
    companion object {
        fun parse(error: NetworkResponse?, response: String?): CustomLoginResponse {
            if (response == null) {
                throw WtApiError(statusCode = error?.statusCode, detail = "empty response")
            }

            val json = JSONObject(response)

            // getBoolean throws if status is missing, whereas reason and url fall back to ""
            // through optString, so url is never null here.
            val status = json.getBoolean("status")
            val reason = json.optString("reason")
            val url = json.optString("url")
            return CustomLoginResponse(status = status, reason = reason, url = url)
        }
    }
}
