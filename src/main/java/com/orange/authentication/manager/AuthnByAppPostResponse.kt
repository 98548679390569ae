/*
 * Turns a Volley response to an app-based authentication request into an immutable record of its
 * polling settings, device details and follow-up URLs. parse reads the JSON body and the nested
 * device object, then takes the Location header from the raw response. A null body raises
 * WtApiError carrying the response status code, if there is one.
 */
package com.orange.authentication.manager

import com.android.volley.NetworkResponse
import org.json.JSONObject

data class AuthnByAppPostResponse (
        val pollingPeriod : Int,
        val pollingDelay : Int,
        val sameDevice : Boolean,
        val authenticationDevice : AuthenticationDevice,
        val authenticationUrl: String,
        val authenticationId: String?,
        val location : String)
{
    companion object {
        fun parse(response: NetworkResponse?, responseString: String?) : AuthnByAppPostResponse {
            if (responseString != null) {
                val jSonObject = JSONObject(responseString)
                // The device object is stored as text and parsed again. If the key is missing,
                // optString gives an empty string and this JSONObject constructor throws.
                val authnDeviceJsonObject = JSONObject(jSonObject.optString("authenticationDevice"))
                // The getInt, getBoolean and getString fields are required and throw JSONException
                // when absent. The optString fields fall back to an empty string, so
                // authenticationId is never null here. A missing response, headers map or Location
                // header fails the !! checks.
                return AuthnByAppPostResponse(
                        jSonObject.getInt("pollingPeriod"),
                        jSonObject.getInt("pollingDelay"),
                        jSonObject.getBoolean("sameDevice"),
                        AuthenticationDevice(
                            authnDeviceJsonObject.getString("name"),
                            authnDeviceJsonObject.getString("os"),
                            authnDeviceJsonObject.getString("osVersion"),
                            authnDeviceJsonObject.getString("appName"),
                            authnDeviceJsonObject.getString("appBundleName")),
                        jSonObject.optString("authenticationUrl"),
                        jSonObject.optString("authenticationId"),
                        response!!.headers!!["Location"]!!)
            } else {
                throw WtApiError(statusCode = response?.statusCode, detail = "empty response")
            }
        }
    }


}
