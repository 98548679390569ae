/*
 * Groups a sign-in result: login, parsed identity response, method, origin filter and delay.
 */
package com.orange.authentication.manager

import com.orange.authentication.manager.login.Login

data class SignInAuthenticateResultData(
    val login: Login,
    val identityResponse: IdentityResponse,
    val method: SignInMethod,
    val origin: SignInMethodFilter,
    val delay: Int,
)
