/*
 * Describes a failed OTP authentication step and converts it in both directions. fromWtApiError
 * sorts an HTTP status and sub-code pair into an OtpErrorType, and toApiErrorData maps that type
 * onto a low-level API error value. The delay is passed through unchanged. Location and message
 * are copied from the source error's extra and detail fields.
 */
package com.orange.authentication.manager

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData

data class OtpAuthenticateError(
    val type: OtpErrorType,
    val delay: Int,
    val location: String? = null,
    val message: String? = null,
) {

    /**
     * The mapping is not one-to-one: MISSING_CONTACT, BLACKLISTED_OTP and TECHNICAL_ERROR all
     * become CONFIRMAUTHOTHERERROR_OTP, so they cannot be told apart afterwards.
     */
    fun toApiErrorData(): LowLevelAuthenticationApiErrorData {
        return when (type) {
            OtpErrorType.EMPTY_OTP -> LowLevelAuthenticationApiErrorData.CONFIRMAUTHN_OTP_INVALID_FORMAT
            OtpErrorType.INVALID_OTP -> LowLevelAuthenticationApiErrorData.CONFIRMAUTHN_OTP_INVALID
            OtpErrorType.BLACKLISTED_LOGIN -> LowLevelAuthenticationApiErrorData.BLACKLISTED
            OtpErrorType.UNACTIVE_IDENTITY -> LowLevelAuthenticationApiErrorData.CONFIRMAUTHN_UNACTIVE_IDENTITY
            OtpErrorType.MISSING_CONTACT -> LowLevelAuthenticationApiErrorData.CONFIRMAUTHOTHERERROR_OTP
            OtpErrorType.TEMPORARY_PASSWORD -> LowLevelAuthenticationApiErrorData.TEMPORARYPASSWORD
            OtpErrorType.TEMPORARY_PASSWORD_EXPIRED -> LowLevelAuthenticationApiErrorData.EXPIREDTEMPORARYPASSWORD
            OtpErrorType.BAD_PASSWORD -> LowLevelAuthenticationApiErrorData.PASSWORDNOTCOMPLIANT
            OtpErrorType.BLACKLISTED_OTP -> LowLevelAuthenticationApiErrorData.CONFIRMAUTHOTHERERROR_OTP
            OtpErrorType.TECHNICAL_ERROR -> LowLevelAuthenticationApiErrorData.CONFIRMAUTHOTHERERROR_OTP
        }
    }

    companion object {
        /**
         * duration becomes delay as is. Any status or sub-code not listed falls back to
         * TECHNICAL_ERROR, for example 403 with sub-code 2058, or any 500.
         */
        fun fromWtApiError(wtApiError: WtApiError, duration: Int): OtpAuthenticateError {
            val type = when (wtApiError.statusCode) {
                401 -> if (wtApiError.subCode == 2059) OtpErrorType.INVALID_OTP else OtpErrorType.TECHNICAL_ERROR

                403 -> when (wtApiError.subCode) {
                    2055 -> OtpErrorType.BLACKLISTED_LOGIN
                    2056 -> OtpErrorType.UNACTIVE_IDENTITY
                    2057 -> OtpErrorType.MISSING_CONTACT
                    // Two sub-codes share one type, so after conversion 2062 and 2064 give the
                    // same result.
                    2062, 2064 -> OtpErrorType.TEMPORARY_PASSWORD
                    2063 -> OtpErrorType.TEMPORARY_PASSWORD_EXPIRED
                    2065 -> OtpErrorType.BAD_PASSWORD
                    2083 -> OtpErrorType.BLACKLISTED_OTP
                    else -> OtpErrorType.TECHNICAL_ERROR
                }

                // An invalid OTP is recognised from two pairs, 401 with 2059 or 400 with 24; the
                // same sub-codes under another status are treated as technical errors.
                400 -> if (wtApiError.subCode == 24) OtpErrorType.INVALID_OTP else OtpErrorType.TECHNICAL_ERROR

                else -> OtpErrorType.TECHNICAL_ERROR
            }
            return OtpAuthenticateError(delay = duration,
                                        type = type,
                                        location = wtApiError.extra,
                                        message = wtApiError.detail)
        }
    }
}
