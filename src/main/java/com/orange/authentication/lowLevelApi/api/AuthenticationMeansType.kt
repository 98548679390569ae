package com.orange.authentication.lowLevelApi.api

/**
 * Sign-in means an account can have (AuthMeansKind maps onto these by name).
 */
enum class AuthenticationMeansType {
    MOBILE_CONNECT, PASSWORD, AOM
}
