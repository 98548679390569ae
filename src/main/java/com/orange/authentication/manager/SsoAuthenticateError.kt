/*
 * Describes a failed sign-in as a failure reason tied to an identity, a sign-in method and a
 * delay. The two factory functions turn a WtApiError's statusCode and subCode into a
 * LoginFailureReason, one table for SSO attempts and one for fingerprint attempts, and copy the
 * error's extra into location. toLowLevelErrorData then folds these reasons into the coarser
 * LowLevelAuthenticationApiErrorData values. isFingerprintError picks out the fingerprint password
 * and credential reasons.
 */
package com.orange.authentication.manager

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData

data class SsoAuthenticateError(
    val type: LoginFailureReason,
    val ssoIdentity: SsoIdentity,
    val origin: SignInMethod,
    val delay: Int,
    var signInFallback: SignInOperation? = null,
    val location: String? = null
) {

    /**
     * True for these five reasons only, so FINGER_PRINT_BLACKLISTED and COMPROMISED_ACCOUNT return
     * false.
     */
    fun isFingerprintError(): Boolean =
        type == LoginFailureReason.FINGER_PRINT_WRONG_PASSWORD ||
                type == LoginFailureReason.FINGER_PRINT_WRONG_CREDENTIALS ||
                type == LoginFailureReason.FINGER_PRINT_TEMPORARY_PASSWORD ||
                type == LoginFailureReason.FINGER_PRINT_TEMPORARY_PASSWORD_EXPIRED ||
                type == LoginFailureReason.FINGER_PRINT_NOT_COMPLIANT_PASSWORD

    /**
     * Several reasons collapse to INVALIDCREDENTIALS, and any reason not listed falls to
     * LLINTERNALERROR. Example: fromSsoError with 401 and subCode 2059 gives INVALID_CREDENTIAL,
     * which is not listed here and so becomes LLINTERNALERROR.
     */
    fun toLowLevelErrorData(): LowLevelAuthenticationApiErrorData =
        when (type) {
            LoginFailureReason.WRONG_LOGIN -> LowLevelAuthenticationApiErrorData.INVALIDCREDENTIALS
            LoginFailureReason.INVALID_TOKEN -> LowLevelAuthenticationApiErrorData.INVALIDCREDENTIALS
            LoginFailureReason.MISSING_SAVED_PASSWORD -> LowLevelAuthenticationApiErrorData.INVALIDCREDENTIALS
            LoginFailureReason.MISSING_SSO_TOKEN -> LowLevelAuthenticationApiErrorData.INVALIDCREDENTIALS
            LoginFailureReason.FINGER_PRINT_BLACKLISTED -> LowLevelAuthenticationApiErrorData.BLACKLISTED
            LoginFailureReason.FINGER_PRINT_TEMPORARY_PASSWORD -> LowLevelAuthenticationApiErrorData.TEMPORARYPASSWORD
            LoginFailureReason.FINGER_PRINT_TEMPORARY_PASSWORD_EXPIRED -> LowLevelAuthenticationApiErrorData.EXPIREDTEMPORARYPASSWORD
            LoginFailureReason.FINGER_PRINT_NOT_COMPLIANT_PASSWORD -> LowLevelAuthenticationApiErrorData.PASSWORDNOTCOMPLIANT
            LoginFailureReason.FINGER_PRINT_WRONG_PASSWORD -> LowLevelAuthenticationApiErrorData.INVALIDCREDENTIALS
            LoginFailureReason.FINGER_PRINT_WRONG_CREDENTIALS -> LowLevelAuthenticationApiErrorData.INVALIDCREDENTIALS
            // A compromised account is reported at the low level the same way as a temporary
            // password.
            LoginFailureReason.COMPROMISED_ACCOUNT -> LowLevelAuthenticationApiErrorData.TEMPORARYPASSWORD

            // TECHNICAL_ERROR, the catch-all of both factories, becomes UNKNOWNERROR rather than
            // LLINTERNALERROR.
            LoginFailureReason.TECHNICAL_ERROR -> LowLevelAuthenticationApiErrorData.UNKNOWNERROR
            else -> LowLevelAuthenticationApiErrorData.LLINTERNALERROR
        }

    companion object Factory {
        /**
         * Always sets the origin to SSO and signInFallback to null, and passes the error's extra
         * through as location.
         */
        fun fromSsoError(
            wtApiError: WtApiError,
            ssoIdentity: SsoIdentity,
            delay: Int
        ): SsoAuthenticateError {
            // The status code picks the table and the subCode picks the entry; any pair not listed
            // yields TECHNICAL_ERROR. Example: 403 with subCode 2085 gives COMPROMISED_ACCOUNT,
            // while 403 with 2066 gives TECHNICAL_ERROR in this table.
            val errorReason = when (wtApiError.statusCode) {
                400 -> when (wtApiError.subCode) {
                    23 -> LoginFailureReason.MISSING_BODY
                    24 -> LoginFailureReason.INVALID_BODY
                    2051 -> LoginFailureReason.UNSUPPORTED_SESSION_TYPE_VALUE
                    2052 -> LoginFailureReason.UNSUPPORTED_OPEN_SESSION_VALUE
                    2053 -> LoginFailureReason.UNSUPPORTED_SET_COOKIE_VALUE
                    2054 -> LoginFailureReason.UNSUPPORTED_INFO_VALUE
                    else -> LoginFailureReason.TECHNICAL_ERROR
                }

                401 -> when (wtApiError.subCode) {
                    41 -> LoginFailureReason.INVALID_TOKEN
                    2059 -> LoginFailureReason.INVALID_CREDENTIAL
                    else -> LoginFailureReason.TECHNICAL_ERROR
                }

                403 -> when (wtApiError.subCode) {
                    // Both 2062 and 2064 mean the temporary password must be changed.
                    2062, 2064 -> LoginFailureReason.TEMPORARY_PASSWORD_MUST_BE_CHANGED
                    2063 -> LoginFailureReason.TEMPORARY_PASSWORD_EXPIRED
                    2065 -> LoginFailureReason.BAS_PASSWORD
                    2085 -> LoginFailureReason.COMPROMISED_ACCOUNT
                    2055 -> LoginFailureReason.BLACKLISTED_LOGIN
                    else -> LoginFailureReason.TECHNICAL_ERROR
                }

                else -> LoginFailureReason.TECHNICAL_ERROR
            }
            return SsoAuthenticateError(
                errorReason,
                ssoIdentity,
                SignInMethod.SSO,
                delay,
                null,
                wtApiError.extra
            )
        }

        /**
         * Same shape as fromSsoError, but it sets the origin to FINGERPRINT and uses the
         * fingerprint-specific reasons.
         */
        fun fromFingerprintError(
            wtApiError: WtApiError,
            ssoIdentity: SsoIdentity,
            delay: Int
        ): SsoAuthenticateError {
            // Unlike the SSO table, 404 with subCode 60 gives WRONG_LOGIN, 401 with 41 gives
            // FINGER_PRINT_WRONG_CREDENTIALS and 403 with 2066 is recognised, while 400 has no
            // entries, so every 400 yields TECHNICAL_ERROR.
            val errorReason = when (wtApiError.statusCode) {
                404 -> when (wtApiError.subCode) {
                    60 -> LoginFailureReason.WRONG_LOGIN
                    else -> LoginFailureReason.TECHNICAL_ERROR
                }

                401 -> when (wtApiError.subCode) {
                    41 -> LoginFailureReason.FINGER_PRINT_WRONG_CREDENTIALS
                    else -> LoginFailureReason.TECHNICAL_ERROR
                }

                403 -> when (wtApiError.subCode) {
                    2062, 2064 -> LoginFailureReason.FINGER_PRINT_TEMPORARY_PASSWORD
                    2063 -> LoginFailureReason.FINGER_PRINT_TEMPORARY_PASSWORD_EXPIRED
                    2065 -> LoginFailureReason.FINGER_PRINT_NOT_COMPLIANT_PASSWORD
                    2066 -> LoginFailureReason.FINGER_PRINT_WRONG_PASSWORD
                    // Shares COMPROMISED_ACCOUNT with the SSO table, so isFingerprintError returns
                    // false for it.
                    2085 -> LoginFailureReason.COMPROMISED_ACCOUNT
                    2055 -> LoginFailureReason.FINGER_PRINT_BLACKLISTED
                    else -> LoginFailureReason.TECHNICAL_ERROR
                }

                else -> LoginFailureReason.TECHNICAL_ERROR
            }

            return SsoAuthenticateError(
                errorReason,
                ssoIdentity,
                SignInMethod.FINGERPRINT,
                delay,
                null,
                wtApiError.extra
            )
        }
    }
}
