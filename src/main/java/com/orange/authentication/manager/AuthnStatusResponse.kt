/*
 * Parses the JSON body of an authentication status check into its status, authentication level,
 * context id and description. Only status is required; the other fields default to 0 or an empty
 * string when absent. A null body raises ApiError carrying the response status code, if there is
 * one.
 */
package com.orange.authentication.manager

import com.android.volley.NetworkResponse
import org.json.JSONObject

class AuthnStatusResponse(val status: String,
                          val authnLevel: Int,
                          val contextId: String,
                          val description: String) {
    companion object {
        fun parse(response: NetworkResponse?, responseString: String?) : AuthnStatusResponse {
            if (responseString != null) {
                val jSonObject = JSONObject(responseString)
                return AuthnStatusResponse(jSonObject.getString("status"),
                        jSonObject.optInt("authnLevel"),
                        jSonObject.optString("contextId"),
                        jSonObject.optString("description"))
            } else {
                throw ApiError(statusCode = response?.statusCode, errorMessage = "empty response")
            }
        }
    }
}
