package com.orange.authentication.manager

/**
 * Value-equal: two operations match when method, authMeans and isEnforcedMode all match.
 */
data class SignInOperation(
    val method: AuthenticationMethod2, val authMeans: AuthMeans, val isEnforcedMode: Boolean
)
