/*
 * Outcomes of a launched authentication, where parseResult maps any unlisted result code to
 * TECHNICAL_ERROR.
 */
package com.orange.authentication.manager.passkey.authorization.consumption.api

internal enum class SignKeyStatus {
	RESULT_OK,
	RESULT_CANCEL,
	TECHNICAL_ERROR,
	RESULT_TIMEOUT,
	RESULT_NETWORK_ERROR
}
