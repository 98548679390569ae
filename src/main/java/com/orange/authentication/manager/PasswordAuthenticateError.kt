/*
 * Classifies a failed password authentication by turning a WtApiError into an AuthErrorType. Each
 * result also carries a caller-given delay and an optional location taken from the error's extra.
 * fromWtApiError decodes HTTP 401, 403 and 404 by sub-code, while fromWtApiErrorWithoutAccount
 * decodes only 401 sub-codes. toLowLevelError then converts the type into the low-level API's
 * error enum, returning null for types it has no counterpart for.
 */
package com.orange.authentication.manager

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData

internal data class PasswordAuthenticateError(
    val type: AuthErrorType,
    val delay: Int,
    val location: String? = null
) {

    /**
     * Several types collapse into one value. WRONG_LOGIN and WRONG_CREDENTIALS both become
     * INVALIDCREDENTIALS, EMPTY_PASSWORD and WRONG_PASSWORD both become WRONGPASSWORD, and both
     * biometric types become LLINTERNALERROR.
     */
    public fun toLowLevelError() : LowLevelAuthenticationApiErrorData?  = when (type) {
        AuthErrorType.WRONG_CREDENTIALS -> LowLevelAuthenticationApiErrorData.INVALIDCREDENTIALS
        AuthErrorType.TEMPORARY_PASSWORD -> LowLevelAuthenticationApiErrorData.TEMPORARYPASSWORD
        AuthErrorType.TEMPORARY_PASSWORD_EXPIRED -> LowLevelAuthenticationApiErrorData.EXPIREDTEMPORARYPASSWORD
        AuthErrorType.NOT_COMPLIANT_PASSWORD -> LowLevelAuthenticationApiErrorData.PASSWORDNOTCOMPLIANT
        AuthErrorType.BLACKLISTED -> LowLevelAuthenticationApiErrorData.BLACKLISTED
        AuthErrorType.TECHNICAL_ERROR -> LowLevelAuthenticationApiErrorData.UNKNOWNERROR
        AuthErrorType.BIOMETRIC_PASSWORD_NOT_FOUND -> LowLevelAuthenticationApiErrorData.LLINTERNALERROR
        AuthErrorType.BIOMETRIC_IDENTITY_NOT_FOUND -> LowLevelAuthenticationApiErrorData.LLINTERNALERROR
        AuthErrorType.COMPROMISED_ACCOUNT -> LowLevelAuthenticationApiErrorData.ACCESSDENIED
        AuthErrorType.WRONG_LOGIN -> LowLevelAuthenticationApiErrorData.INVALIDCREDENTIALS
        AuthErrorType.WRONG_PASSWORD -> LowLevelAuthenticationApiErrorData.WRONGPASSWORD
        AuthErrorType.NETWORK_ERROR -> LowLevelAuthenticationApiErrorData.NETWORKERROR
        AuthErrorType.DATE_ISSUE -> LowLevelAuthenticationApiErrorData.MAXIMUMPHONETIMEOFFSETOUTDATED
        AuthErrorType.EMPTY_PASSWORD -> LowLevelAuthenticationApiErrorData.WRONGPASSWORD
        // The sign-in (mobile connect) kinds of the shared enum have no password mapping.
        else -> null
    }

    companion object {
        /**
         * The delay is passed through unchanged, and the location is the error's extra as is.
         */
        fun fromWtApiError(wtApiError: WtApiError, delay: Int) = PasswordAuthenticateError(
            type = when (wtApiError.errorType) {
                WtApiErrorType.HTTP -> when (wtApiError.statusCode) {
                    // For example, 401 with sub-code 2059 gives WRONG_CREDENTIALS, while 401 with
                    // sub-code 42 gives TECHNICAL_ERROR.
                    401 -> when (wtApiError.subCode) {
                        41, 2059 -> AuthErrorType.WRONG_CREDENTIALS
                        else -> AuthErrorType.TECHNICAL_ERROR
                    }

                    // Only sub-code 60 marks an unknown login; every other 404 is technical.
                    404 -> when (wtApiError.subCode) {
                        60 -> AuthErrorType.WRONG_LOGIN
                        else -> AuthErrorType.TECHNICAL_ERROR
                    }

                    403 -> when (wtApiError.subCode) {
                        2055 -> AuthErrorType.BLACKLISTED
                        // Sub-codes 2062 and 2064 are both treated as a temporary password, and
                        // 2063 marks an expired one.
                        2062, 2064 -> AuthErrorType.TEMPORARY_PASSWORD
                        2063 -> AuthErrorType.TEMPORARY_PASSWORD_EXPIRED
                        2065 -> AuthErrorType.NOT_COMPLIANT_PASSWORD
                        2066 -> AuthErrorType.WRONG_PASSWORD
                        2085 -> AuthErrorType.COMPROMISED_ACCOUNT
                        else -> AuthErrorType.TECHNICAL_ERROR
                    }

                    else -> AuthErrorType.TECHNICAL_ERROR
                }

                // DATE errors come from WtApiRequest's server-date check; toLowLevelError turns
                // the resulting DATE_ISSUE into MAXIMUMPHONETIMEOFFSETOUTDATED.
                WtApiErrorType.DATE -> AuthErrorType.DATE_ISSUE

                WtApiErrorType.INTERNAL -> AuthErrorType.TECHNICAL_ERROR

                // This when has no else branch, so it must stay exhaustive over WtApiErrorType;
                // adding a new type stops it compiling until a branch is added here.
                WtApiErrorType.NETWORK -> AuthErrorType.NETWORK_ERROR
            },
            delay = delay,
            location = wtApiError.extra
        )

        /**
         * Unlike fromWtApiError, 403 and 404 are not decoded here. For example, 403 with sub-code
         * 2055 gives TECHNICAL_ERROR in this factory but BLACKLISTED in the other one.
         */
        fun fromWtApiErrorWithoutAccount(wtApiError: WtApiError, delay: Int) = PasswordAuthenticateError(
            type = when (wtApiError.errorType) {
                // Only a 401 with sub-code 41 or 2059 is recognised; any other HTTP status or
                // sub-code yields TECHNICAL_ERROR.
                WtApiErrorType.HTTP -> when (wtApiError.statusCode) {
                    401 -> when (wtApiError.subCode) {
                        41, 2059 -> AuthErrorType.WRONG_CREDENTIALS
                        else -> AuthErrorType.TECHNICAL_ERROR
                    }

                    else -> AuthErrorType.TECHNICAL_ERROR
                }

                WtApiErrorType.DATE -> AuthErrorType.DATE_ISSUE

                WtApiErrorType.INTERNAL -> AuthErrorType.TECHNICAL_ERROR

                WtApiErrorType.NETWORK -> AuthErrorType.NETWORK_ERROR
            },
            delay = delay,
            location = wtApiError.extra
        )
    }
}
