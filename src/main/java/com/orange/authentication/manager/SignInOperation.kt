/*
 * Holds the sign-in method, its authentication means and the enforced-mode flag together.
 */
package com.orange.authentication.manager

data class SignInOperation(
    val method: SignInMethod, val authMeans: AuthMeans, val isEnforcedMode: Boolean
)
