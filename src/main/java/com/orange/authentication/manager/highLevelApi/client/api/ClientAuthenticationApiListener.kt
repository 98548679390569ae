package com.orange.authentication.manager.highLevelApi.client.api

/**
 * Outcome of a sign-in started through ClientAuthenticationApi.
 */
interface ClientAuthenticationApiListener {
    fun OnAuthenticationSuccess(s: String)

    fun OnAuthenticationError(s: String)

    fun OnAuthenticationCancelled()
}
