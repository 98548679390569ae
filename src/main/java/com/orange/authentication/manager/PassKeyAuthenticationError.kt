/*
 * Turns API failures into a PassKeyAuthenticationError that carries an AuthenticationErrorCode, an
 * optional location and an optional retry delay. Two factories do this: fromError handles ApiError
 * and fromApiError handles WtApiError. Both return NETWORK at once for network failures, then
 * branch on the HTTP status and then on the sub-code, and fall back to TECHNICAL_ERROR for any
 * pair they do not match. The expectTimeout flag picks TIMEOUT over TIMEOUT_OR_REFUSED for
 * sub-codes that look like timeouts. Only fromApiError fills location.
 */
package com.orange.authentication.manager

import com.orange.authentication.manager.AuthenticationErrorCode.*
import java.net.HttpURLConnection

data class PassKeyAuthenticationError(
    val type: AuthenticationErrorCode,
    val location: String? = null,
    val delay: Int? = null
) {
    companion object {
        /**
         * Despite the HTTP prefix, these constants up to the app code are compared against
         * error.subCode, not the status.
         */
        private const val HTTP_TIMEOUT_CODE = 60
        private const val HTTP_ERROR_BLOCKED_CODE = 50
        private const val HTTP_ERROR_CREDENTIAL_EXPIRED = 42

        private const val HTTP_ERROR_UNKNOWN_AUTHENTICATION_ACCOUNT = 2071
        private const val HTTP_ERROR_UNACTIVE_AUTHENTICATION_ACCOUNT = 2072
        private const val HTTP_ERROR_UNAUTHORIZED_AUTHENTICATION = 2080

        private const val HTTP_ERROR_BLOCKED_APP_CODE = 2055

        private const val WEBTRAFFIC_ERROR_BLOCKED = 11001
        private const val WEBTRAFFIC_ERROR_BLOCKED_CODE = 412

        /**
         * Example: status 404 with sub-code 11001 gives TIMEOUT when expectTimeout is true and
         * TIMEOUT_OR_REFUSED when it is false.
         */
        fun fromError(
            error: ApiError,
            expectTimeout: Boolean,
            headerRetryAfterValue: Int? = null
        ): PassKeyAuthenticationError {
            val errorType = error.errorType
            // Network failures skip status inspection, but the retry delay is still passed
            // through.
            if (errorType == FailureSource.NETWORK) {
                return PassKeyAuthenticationError(
                    NETWORK,
                    delay = headerRetryAfterValue
                )
            }

            val type = when (error.statusCode) {
                HttpURLConnection.HTTP_NOT_FOUND -> when (error.subCode) {
                    WEBTRAFFIC_ERROR_BLOCKED -> if (expectTimeout) TIMEOUT else TIMEOUT_OR_REFUSED
                    else -> TECHNICAL_ERROR
                }
                // The value 412 serves here as the status and as the sub-code; a 412 status with
                // any other sub-code is TECHNICAL_ERROR.
                WEBTRAFFIC_ERROR_BLOCKED_CODE -> when (error.subCode) {
                    WEBTRAFFIC_ERROR_BLOCKED_CODE -> BLACKLISTED
                    else -> TECHNICAL_ERROR
                }
                else -> TECHNICAL_ERROR
            }
            return PassKeyAuthenticationError(
                type,
                delay = headerRetryAfterValue
            )
        }

        fun fromApiError(
            error: WtApiError,
            expectTimeout: Boolean,
            headerRetryAfterValue: Int? = null
        ): PassKeyAuthenticationError {
            // Unlike fromError, this method fills location from error.extra in the result.
            if (error.errorType == WtApiErrorType.NETWORK) {
                return PassKeyAuthenticationError(
                    NETWORK,
                    delay = headerRetryAfterValue
                )
            }
            val type = when (error.statusCode) {
                HttpURLConnection.HTTP_NOT_FOUND -> when (error.subCode) {
                    HTTP_TIMEOUT_CODE -> if (expectTimeout) TIMEOUT else TIMEOUT_OR_REFUSED
                    else -> TECHNICAL_ERROR
                }
                HttpURLConnection.HTTP_FORBIDDEN -> when (error.subCode) {
                    // A 403 with sub-code 50 is treated the same as a 404 with sub-code 60.
                    HTTP_ERROR_BLOCKED_CODE -> if (expectTimeout) {
                        TIMEOUT
                    } else {
                        TIMEOUT_OR_REFUSED
                    }
                    HTTP_ERROR_BLOCKED_APP_CODE -> BLACKLISTED
                    else -> TECHNICAL_ERROR
                }
                HttpURLConnection.HTTP_UNAUTHORIZED -> when (error.subCode) {
                    // Sub-codes 41 and 2059 both mean wrong credentials.
                    41, 2059 -> WRONG_CREDENTIALS
                    HTTP_ERROR_CREDENTIAL_EXPIRED -> EXPIRED_CREDENTIALS
                    HTTP_ERROR_UNKNOWN_AUTHENTICATION_ACCOUNT -> UNKNOWN_AUTHENTICATION_ACCOUNT
                    HTTP_ERROR_UNACTIVE_AUTHENTICATION_ACCOUNT -> UNACTIVE_AUTHENTICATION_ACCOUNT
                    HTTP_ERROR_UNAUTHORIZED_AUTHENTICATION -> UNAUTHORIZED_AUTHENTICATION
                    else -> TECHNICAL_ERROR
                }
                // Every 400 sub-code currently maps to TECHNICAL_ERROR.
                HttpURLConnection.HTTP_BAD_REQUEST -> when (error.subCode) {
                    else -> TECHNICAL_ERROR
                }
                else -> TECHNICAL_ERROR
            }
            return PassKeyAuthenticationError(
                type,
                location = error.extra,
                delay = headerRetryAfterValue
            )
        }
    }
}
