package com.orange.authentication.manager

import com.android.volley.NetworkResponse

/**
 * Sign-in means of a login as answered by /v3/authenticate/authnmeansavailability (parsed by
 * AuthMeansResponse), with whether a password is among them.
 */
data class AuthMeansResult(val means: List<AuthMeans>, val isSecureEnforcementEnabled: Boolean, val hasPassword: Boolean) {
    companion object {
        fun parse(response: NetworkResponse?, responseData: String?): AuthMeansResult =
            AuthMeansResponse.parse(response, responseData).let { parsed ->
                AuthMeansResult(parsed.means, parsed.isSecureEnforcementEnabled, parsed.means.any { it.type == AuthMeansKind.PASSWORD })
            }
    }
}
