/*
 * Describes an authentication API failure as a Volley error carrying a type, optional status and
 * sub codes, and detail and extra text. The constructor's message joins these, using the cause's
 * message when detail is null. description derives a short label from the type.
 */
package com.orange.authentication.manager

import com.android.volley.VolleyError

class WtApiError(
    val errorType: WtApiErrorType = WtApiErrorType.HTTP,
    val statusCode: Int? = null,
    val subCode: Int? = null,
    val detail: String? = null,
    private val reason: String? = null,
    val extra: String? = null,
    cause: Throwable? = null
) : VolleyError(
    "WT Api error $errorType $statusCode/$subCode ${detail?:(cause?.message?:"")}/${reason?:""}",
    cause
) {

    val description: String get() {
        // For HTTP, status 401 with no sub code gives "401/null". INTERNAL and NETWORK name the
        // cause's class, or fall back to the message when there is no cause.
        return when(errorType) {
            WtApiErrorType.HTTP -> "$statusCode/$subCode"
            WtApiErrorType.INTERNAL -> "${cause?.javaClass?.name?:message}"
            WtApiErrorType.DATE -> "DATE issue"
            WtApiErrorType.NETWORK -> "${cause?.javaClass?.name?:message}"
        }
    }

    val isNetworkError get() = errorType == WtApiErrorType.NETWORK
}
