/*
 * Volley error recording where a failure came from, plus an HTTP status and sub-code; its message
 * joins these with errorMessage, else the cause's message, else nothing.
 */
package com.orange.authentication.manager

import com.android.volley.VolleyError

class ApiError(
    val errorType: FailureSource = FailureSource.HTTP,
    val statusCode: Int? = null,
    val subCode: Int? = null,
    private val errorMessage: String? = null,
    cause: Throwable? = null
) : VolleyError("Sdk Api error $errorType $statusCode/$subCode ${errorMessage ?: cause?.message ?: ""}", cause) {

    fun describe(): String {
         // An HTTP failure with status 401 and no sub-code gives "401/null"; the other sources
         // give the cause's class name, or the built message when there is no cause.
         return when (errorType){
                        FailureSource.HTTP -> "$statusCode/$subCode"
                        FailureSource.INTERNAL -> "${this.cause?.javaClass?.name ?: super.message}"
                        FailureSource.NETWORK -> "${this.cause?.javaClass?.name ?: super.message}"
                    }
        }

    fun isNetworkError() = errorType == FailureSource.NETWORK
}
