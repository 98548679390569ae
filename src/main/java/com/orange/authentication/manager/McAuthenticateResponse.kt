/*
 * Builds a polling instruction from a JSON body and the response's Location header, failing with
 * WtApiError when the body is null.
 */
package com.orange.authentication.manager

import com.android.volley.NetworkResponse
import org.json.JSONObject

data class McAuthenticateResponse(
    val pollingDelay: Int,
    val pollingPeriod: Int,
    val pollingLocation: String
) {
    companion object Factory {

        fun parse(networkResponse: NetworkResponse?, data: String?) =
            data?.let { json ->
                val resp = JSONObject(json)

                // Missing fields fall back to a delay of 8 and a period of 1.
                val pollingDelay = resp.optInt("pollingDelay", 8)
                val pollingPeriod = resp.optInt("pollingPeriod", 1)
                // Throws NullPointerException if the response, its headers or the Location header
                // is absent.
                val pollingLocation = networkResponse!!.headers!!["Location"]!!

                McAuthenticateResponse(
                    pollingDelay,
                    pollingPeriod,
                    pollingLocation
                )
            } ?: throw WtApiError(statusCode = networkResponse?.statusCode, detail = "empty response")
    }
}
