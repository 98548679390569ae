package com.orange.authentication.lowLevelApi.api

/**
 * Receives the result of ClientAuthenticationApi.loadAuthenticationMeans.
 */
interface AuthenticationMeansListener {
    fun onAuthenticationMeansSuccess(identity: LowLevelAuthenticationIdentity, settings: AuthenticationMeansSettings)

    fun onAuthenticationMeansError(identity: LowLevelAuthenticationIdentity, error: AuthenticationMeansError)
}
