/*
 * Pairs a login and sign-in method with an error message.
 */
package com.orange.authentication.manager

import com.orange.authentication.manager.login.Login

data class SignInError(
    val login: Login,
    val origin: SignInMethod,
    val message: String,
)
