package com.orange.authentication.manager

internal class McConfirmFailure(private val confirmType: H0, type: J0, code: Int, message: String) : AuthnError(type, code, message) {
    companion object {
        fun fromError(error: WtApiError, code: Int): McConfirmFailure {
            // When AuthnError.fromWtApiError gives a value, it becomes the type and the H0 is
            // always MC_ERROR. The mapping below runs only when it gives null.
            return AuthnError.fromWtApiError(error)?.let {
                // The message has the form [errorType/statusCode/subCode]; a null part prints as
                // "null".
                McConfirmFailure(H0.MC_ERROR, it, code, "[${error.errorType}/${error.statusCode}/${error.subCode}]")
            } ?: run {
                val h0 =
                    when (error.errorType) {
                        ErrorCategory2.NETWORK -> H0.NETWORK
                        ErrorCategory2.INTERNAL -> H0.INTERNAL_ERROR
                        ErrorCategory2.DATE -> H0.DATE_ISSUE
                        // Only the pairs 401/41, 401/42, 403/50 and 404/60 get specific values.
                        // Any other pair, such as 403 with subCode 51, maps to TECHNICAL_ERROR.
                        ErrorCategory2.HTTP ->
                            when (error.statusCode) {
                                401 ->
                                    when (error.subCode) {
                                        41 -> H0.INVALID_CREDENTIALS
                                        42 -> H0.EXPIRED_CREDENTIALS
                                        else -> H0.TECHNICAL_ERROR
                                    }

                                403 ->
                                    if (error.subCode == 50) {
                                        H0.ACCESS_DENIED
                                    } else {
                                        H0.TECHNICAL_ERROR
                                    }

                                404 ->
                                    if (error.subCode == 60) {
                                        H0.RESOURCE_NOT_FOUND
                                    } else {
                                        H0.TECHNICAL_ERROR
                                    }

                                else -> H0.TECHNICAL_ERROR
                            }
                    }
                McConfirmFailure(h0, J0.MC_OTHER, code, "[${error.errorType}/${error.statusCode}/${error.subCode}]")
            }
        }
    }
}
