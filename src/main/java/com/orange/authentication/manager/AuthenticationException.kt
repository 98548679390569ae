/*
 * Turns a failed web API response into an AuthenticationException and later reduces it to the
 * client-facing error value. createFromResponse first asks AuthnError.toErrorType for a
 * mobile-connect reason. If it gets one, the exception is tagged MC_ERROR and keeps that reason.
 * Otherwise the HTTP status and sub-code pick a local AuthErrorType, and the reason is MC_OTHER.
 * getApiErrorData reads the stored type back: only MC_ERROR goes through
 * AuthnError.toApiErrorData, and every other type yields MC_OTHER.
 */
package com.orange.authentication.manager

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData

/**
 * signType is kept beside the inherited reason, code and message so that getApiErrorData can tell
 * mobile-connect errors apart from the local categories.
 */
internal class AuthenticationException(
    private val signType: AuthErrorType,
    type: MobileConnectErrorReason,
    code: Int,
    message: String
) : AuthnError(type, code, message) {

    companion object ErrorFactory {
        fun createFromResponse(error: WtApiError, code: Int): AuthenticationException {
            // A non-null result skips the HTTP mapping below.
            when (val mcError = AuthnError.toErrorType(error)) {
                null -> {
                    val authErrorType = when (error.errorType) {
                        // Non-HTTP errors and statuses other than 403 and 404 fall back to
                        // TECHNICAL_ERROR. For example, 403 with sub-code 2063 gives
                        // TEMPORARY_PASSWORD, but 403 with sub-code 60 gives TECHNICAL_ERROR,
                        // since 60 is matched only under 404.
                        WtApiErrorType.HTTP -> when (error.statusCode) {
                            403 -> when (error.subCode) {
                                2055 -> AuthErrorType.BLACKLISTED_LOGIN
                                2062, 2063, 2064 -> AuthErrorType.TEMPORARY_PASSWORD
                                2065 -> AuthErrorType.BAD_PASSWORD
                                else -> AuthErrorType.TECHNICAL_ERROR
                            }
                            404 -> when (error.subCode) {
                                60 -> AuthErrorType.RESOURCE_NOT_FOUND
                                else -> AuthErrorType.TECHNICAL_ERROR
                            }
                            else -> AuthErrorType.TECHNICAL_ERROR
                        }
                        else -> AuthErrorType.TECHNICAL_ERROR
                    }

                    // Both branches build the message as type/status/sub-code, e.g. HTTP/404/60,
                    // and pass code through unchanged.
                    return AuthenticationException(
                        authErrorType,
                        MobileConnectErrorReason.MC_OTHER,
                        code,
                        "${error.errorType}/${error.statusCode}/${error.subCode}"
                    )
                }
                else -> return AuthenticationException(
                    AuthErrorType.MC_ERROR,
                    mcError,
                    code,
                    "${error.errorType}/${error.statusCode}/${error.subCode}"
                )
            }
        }
    }

    fun getApiErrorData(): ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData {
        return when (signType) {
            // When no mapping exists for the stored reason, MC_OTHER is used, so the result is
            // never null.
            AuthErrorType.MC_ERROR -> AuthnError.toApiErrorData(type)
                ?: ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_OTHER
            AuthErrorType.BLACKLISTED_LOGIN -> ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_OTHER
            AuthErrorType.TEMPORARY_PASSWORD -> ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_OTHER
            AuthErrorType.TEMPORARY_PASSWORD_EXPIRED -> ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_OTHER
            AuthErrorType.RESOURCE_NOT_FOUND -> ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_OTHER
            AuthErrorType.TECHNICAL_ERROR -> ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_OTHER
            AuthErrorType.BAD_PASSWORD -> ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_OTHER
            else -> ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_OTHER
        }
    }
}
