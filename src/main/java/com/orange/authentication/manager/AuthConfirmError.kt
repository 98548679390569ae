/*
 * Classifies an error from a confirm-authentication call into an AuthenticationError plus the
 * error's detail text, and translates that type into the low-level API's error data. The factory
 * offers one total mapping that falls back to TECHNICAL_ERROR, and two partial mappings that
 * return null for any code pair they do not accept, so a caller can tell which sub-code matched.
 */
package com.orange.authentication.manager

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData

data class AuthConfirmError(
    val type: AuthenticationError,
    val message: String?,
) {
    /**
     * Maps WtApiError status and sub-codes to a AuthenticationError type and keeps the error
     * detail as the message.
     */
    companion object AuthConfirmErrorFactory {
        /**
         * 401 with sub-code 41 or 42 gives INVALID_CREDENTIALS, 404 with sub-code 60 gives
         * CONTEXT_ID_NOT_FOUND, and every other pair, a null status included, gives
         * TECHNICAL_ERROR; for example 401/43 yields TECHNICAL_ERROR.
         */
        fun fromWtApiError(wtApiError: WtApiError): AuthConfirmError =
            AuthConfirmError(
                when (wtApiError.statusCode) {
                    401 -> when (wtApiError.subCode) {
                        41 -> AuthenticationError.INVALID_CREDENTIALS
                        42 -> AuthenticationError.INVALID_CREDENTIALS
                        else -> AuthenticationError.TECHNICAL_ERROR
                    }

                    404 -> when (wtApiError.subCode) {
                        60 -> AuthenticationError.CONTEXT_ID_NOT_FOUND
                        else -> AuthenticationError.TECHNICAL_ERROR
                    }

                    else -> AuthenticationError.TECHNICAL_ERROR
                },
                wtApiError.detail
            )
        /**
         * Accepts only 401/41 and 404/60, so 401/42 returns null here even though fromWtApiError
         * treats it as INVALID_CREDENTIALS; the detail is kept as the message only when a type was
         * found.
         */
        fun invalidCredentials41(wtApiError: WtApiError): AuthConfirmError? =
            when (wtApiError.statusCode) {
                401 -> when (wtApiError.subCode) {
                    41 -> AuthenticationError.INVALID_CREDENTIALS
                    else -> null
                }

                404 -> when (wtApiError.subCode) {
                    60 -> AuthenticationError.CONTEXT_ID_NOT_FOUND
                    else -> null
                }

                else -> null
            }?.let {
                AuthConfirmError(
                    it,
                    wtApiError.detail
                )
            }

        /**
         * Same shape as invalidCredentials41 but for sub-code 42: 401/42 and 404/60 produce an
         * error, while 401/41 returns null.
         */
        fun invalidCredentials42(wtApiError: WtApiError): AuthConfirmError? =
            when (wtApiError.statusCode) {
                401 -> when (wtApiError.subCode) {
                    42 -> AuthenticationError.INVALID_CREDENTIALS
                    else -> null
                }

                404 -> when (wtApiError.subCode) {
                    60 -> AuthenticationError.CONTEXT_ID_NOT_FOUND
                    else -> null
                }

                else -> null
            }?.let {
                AuthConfirmError(
                    it,
                    wtApiError.detail
                )
            }
    }

    /**
     * Each AuthenticationError value has a branch, and the message is dropped; COOKIE_NOT_FOUND is
     * reported as INVALIDCREDENTIALS exactly like INVALID_CREDENTIALS, and TECHNICAL_ERROR becomes
     * CONFIRMAUTHOTHERERROR.
     */
    fun toLowLevelErrorData(): LowLevelAuthenticationApiErrorData =
        when (type) {
            AuthenticationError.CONTEXT_ID_NOT_FOUND -> LowLevelAuthenticationApiErrorData.CONTEXTID_NOTFOUND
            AuthenticationError.COOKIE_NOT_FOUND -> LowLevelAuthenticationApiErrorData.INVALIDCREDENTIALS
            AuthenticationError.INVALID_CREDENTIALS -> LowLevelAuthenticationApiErrorData.INVALIDCREDENTIALS
            AuthenticationError.TECHNICAL_ERROR -> LowLevelAuthenticationApiErrorData.CONFIRMAUTHOTHERERROR
        }
}
