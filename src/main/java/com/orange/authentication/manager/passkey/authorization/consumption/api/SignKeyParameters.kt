/*
 * Holds the authentication id extra and the target package for SignKeyContract's intent.
 */
package com.orange.authentication.manager.passkey.authorization.consumption.api

internal data class SignKeyParameters(
  val authenticationId: String,
  val packageName: String
)
