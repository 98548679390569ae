/*
 * Turns a JSON payload of sign-in means into an AuthMeansResponse. The payload is either an object
 * holding an "authnMeans" array or a bare array. Each entry's "type" maps to an AuthMeans with a
 * kind and a fixed priority, and unknown types are dropped. The enforcement flag is read only when
 * the payload is an object.
 */
package com.orange.authentication.manager

import com.android.volley.NetworkResponse
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

data class AuthMeansResponse(val means: List<AuthMeans>, val isSecureEnforcementEnabled: Boolean) {
    companion object {
        fun parse(
            response: NetworkResponse?,
            responseData: String?
        ): AuthMeansResponse {
            // A null body becomes a WtApiError that carries the HTTP status code when a response
            // is present, or null when it isn't.
            if (responseData == null) {
                throw WtApiError(statusCode = response?.statusCode, detail = "empty response")
            } else {
                val json = JSONTokener(responseData).nextValue()
                // either an object holding "authnMeans" or a bare array
                val meansArray = when (json) {
                    is JSONObject -> json.getJSONArray("authnMeans")
                    is JSONArray -> json
                    else -> throw JSONException("Value $json bad type ${json.javaClass.name}")
                }
                val authMeans = ArrayList<AuthMeans>()
                for (i in 0 until meansArray.length()) {
                    val jsonMeans = meansArray.getJSONObject(i)
                    // Priorities are 3 for password, 2 for mobileConnect and 1 for authnByApp.
                    // LoginViewModel picks the lowest number, so a list holding password and
                    // mobileConnect yields mobileConnect. Any other type string gives null and the
                    // entry is skipped.
                    val means = when (jsonMeans.getString("type")) {
                        "permanentPassword" -> AuthMeans(AuthMeansKind.PASSWORD, null, 3)
                        "mobileConnect" -> AuthMeans(
                            AuthMeansKind.MOBILE_CONNECT,
                            jsonMeans.getString("displayMsisdnMC"),
                            2
                        )
                        "authnByApp" -> AuthMeans(AuthMeansKind.AOM, null, 1)
                        else -> null
                    }

                    if (means != null) {
                        authMeans.add(means)
                    }
                }
                // A bare array always gives false. An object gives true only when "enforcedAuthn"
                // equals "active", and "inactive" is passed as the default.
                return AuthMeansResponse(
                    authMeans,
                    (json as? JSONObject)?.optStringOrDefault("enforcedAuthn", "inactive") == "active",
                )
            }
        }
    }

}
