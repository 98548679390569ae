package com.orange.authentication.manager

/**
 * How a sign-in was made, as sent in the authentication analytics events.
 */
enum class AuthSource {
    MOBILE_CONNECT, PASSWORD, AOM, SSO, FINGERPRINT, JWT
}
