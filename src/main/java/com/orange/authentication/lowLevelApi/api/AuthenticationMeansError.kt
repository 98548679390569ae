package com.orange.authentication.lowLevelApi.api

/**
 * Why the sign-in means of an account could not be loaded.
 */
enum class AuthenticationMeansError {
    TECHNICAL_ERROR, BLACKLISTED_ERROR, AUTHENTICATION_ERROR, NETWORK_ERROR
}
