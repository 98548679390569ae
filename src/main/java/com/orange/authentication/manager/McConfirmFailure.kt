/*
 * Turns a WtApiError into a McConfirmFailure carrying a category, a reason, the caller's code and
 * a message built from the error's type, status and subcode. fromError runs the general
 * AuthnError.toErrorType mapping first. Only when that yields no reason does it choose a category
 * from the error type and, for HTTP errors, from the status and subcode, always with reason
 * MC_OTHER.
 */
package com.orange.authentication.manager

/**
 * confirmType is stored only here and is not passed to the AuthnError constructor.
 */
internal class McConfirmFailure(private val confirmType: ErrorCategory, type: MobileConnectErrorReason, code: Int, message: String) : AuthnError(type, code, message) {
    companion object {
        fun fromError(error: WtApiError, code: Int): McConfirmFailure {
            // When AuthnError.fromWtApiError gives a value, it becomes the type and the ErrorCategory is
            // always MC_ERROR. The mapping below runs only when it gives null.
            return AuthnError.toErrorType(error)?.let {
                McConfirmFailure(ErrorCategory.MC_ERROR, it, code, "[${error.errorType}/${error.statusCode}/${error.subCode}]")
            } ?: run {
                val h0 =
                    when (error.errorType) {
                        WtApiErrorType.NETWORK -> ErrorCategory.NETWORK
                        WtApiErrorType.INTERNAL -> ErrorCategory.INTERNAL_ERROR
                        WtApiErrorType.DATE -> ErrorCategory.DATE_ISSUE
                        WtApiErrorType.HTTP ->
                            when (error.statusCode) {
                                // For example, status 401 with subCode 41 gives
                                // INVALID_CREDENTIALS, 42 gives EXPIRED_CREDENTIALS, and 401 with
                                // any other subcode, including null, gives TECHNICAL_ERROR.
                                401 ->
                                    when (error.subCode) {
                                        41 -> ErrorCategory.INVALID_CREDENTIALS
                                        42 -> ErrorCategory.EXPIRED_CREDENTIALS
                                        else -> ErrorCategory.TECHNICAL_ERROR
                                    }

                                // Only subCode 50 turns a 403 into ACCESS_DENIED; likewise only 60
                                // turns a 404 into RESOURCE_NOT_FOUND below.
                                403 ->
                                    if (error.subCode == 50) {
                                        ErrorCategory.ACCESS_DENIED
                                    } else {
                                        ErrorCategory.TECHNICAL_ERROR
                                    }

                                404 ->
                                    if (error.subCode == 60) {
                                        ErrorCategory.RESOURCE_NOT_FOUND
                                    } else {
                                        ErrorCategory.TECHNICAL_ERROR
                                    }

                                else -> ErrorCategory.TECHNICAL_ERROR
                            }
                    }
                // Both paths use the same bracketed message format, so the message does not reveal
                // which path produced the failure.
                McConfirmFailure(h0, MobileConnectErrorReason.MC_OTHER, code, "[${error.errorType}/${error.statusCode}/${error.subCode}]")
            }
        }
    }
}
