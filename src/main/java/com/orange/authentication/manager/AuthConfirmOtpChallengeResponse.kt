/*
 * Builds an OTP confirmation challenge from the JSON body's contact means value and an id taken
 * from the Location header; a null body raises WtApiError with the HTTP status.
 */
package com.orange.authentication.manager

import com.android.volley.NetworkResponse
import org.json.JSONObject

data class AuthConfirmOtpChallengeResponse(val challenge:AuthConfirmOtpChallenge) {
    companion object {
        fun parse(response: NetworkResponse?, body: String?): AuthConfirmOtpChallengeResponse {
            if (body == null) throw WtApiError(statusCode = response?.statusCode, detail = "empty response")
            val json = JSONObject(body)
            val contactValue = json.getString("contactMeansValue")
            // Takes the last path segment, e.g. a Location ending in /challenge/42 gives 42.
            val challengeId = response?.headers?.get("Location")?.split("/")?.last()
            val challenge = AuthConfirmOtpChallenge(contactValue, challengeId!!)
            return AuthConfirmOtpChallengeResponse(challenge)
        }
    }
}
