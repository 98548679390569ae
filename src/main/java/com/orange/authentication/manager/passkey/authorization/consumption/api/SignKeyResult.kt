/*
 * Wraps the status that SignKeyContract.parseResult derives from the result code.
 */
package com.orange.authentication.manager.passkey.authorization.consumption.api

internal data class SignKeyResult(
	val status: SignKeyStatus
)
