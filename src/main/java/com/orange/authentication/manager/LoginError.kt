/*
 * Translates errors in two directions: fromWtApiError turns a WtApiError into a LoginError whose
 * type comes from the error's kind, HTTP status and sub code and whose location is the error's
 * extra, and toLowLevelError turns that type into a LowLevelAuthenticationApiErrorData value.
 */
package com.orange.authentication.manager

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData
import com.orange.authentication.manager.LoginErrorType.*

/**
 * Login error model: error type and location
 */
data class LoginError(
    val type: LoginErrorType,
    val location: String?,
) {
    // Each LoginErrorType maps to exactly one low-level value, and no low-level value is used
    // twice.
    fun toLowLevelError(): LowLevelAuthenticationApiErrorData {
        // This when has no else, so a new AuthErrorType value will not compile until it is mapped
        // here.
        return when (type) {
            TECHNICAL_ERROR -> LowLevelAuthenticationApiErrorData.UNKNOWNERROR
            BLACKLISTED -> LowLevelAuthenticationApiErrorData.BLACKLISTED
            COMPROMISED_ACCOUNT -> LowLevelAuthenticationApiErrorData.ACCESSDENIED
            WRONG_LOGIN -> LowLevelAuthenticationApiErrorData.INVALIDCREDENTIALS
            NETWORK -> LowLevelAuthenticationApiErrorData.NETWORKERROR
            INTERNAL_ERROR -> LowLevelAuthenticationApiErrorData.LLINTERNALERROR
            DATE_ISSUE -> LowLevelAuthenticationApiErrorData.MAXIMUMPHONETIMEOFFSETOUTDATED
        }
    }

    companion object Factory {
        /**
         * Map a WtApiError to a LoginError with its AuthErrorType
         *  and its location
         */
        fun fromWtApiError(wtApiError: WtApiError): LoginError {
            return LoginError(
                when (wtApiError.errorType) {
                    WtApiErrorType.DATE -> DATE_ISSUE
                    WtApiErrorType.NETWORK -> NETWORK
                    WtApiErrorType.HTTP -> {
                        // Only statuses 403 and 404 are split further by sub code: for example 403
                        // with 2055 gives BLACKLISTED and then low-level BLACKLISTED, 404 with 60
                        // gives WRONG_LOGIN and then INVALIDCREDENTIALS, while 404 with 61 or any
                        // status other than 403 and 404 gives TECHNICAL_ERROR, which becomes
                        // UNKNOWNERROR.
                        when (wtApiError.statusCode) {
                            // ACCESS_DENIED
                            403 ->
                                when (wtApiError.subCode) {
                                    2085 -> COMPROMISED_ACCOUNT
                                    2055 -> BLACKLISTED
                                    else -> TECHNICAL_ERROR
                                }
                            // NOT_FOUND
                            404 -> if (wtApiError.subCode == 60) WRONG_LOGIN else TECHNICAL_ERROR
                            else -> TECHNICAL_ERROR
                        }
                    }
                    WtApiErrorType.INTERNAL -> INTERNAL_ERROR
                },
                wtApiError.extra,
            )
        }
    }
}
