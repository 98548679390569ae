package com.orange.authentication.manager.highLevelApi.client.api

/**
 * Receives the library's diagnostics (unexpected errors, API errors, logs and keys) for the host
 * app's crash reporting.
 */
interface ClientAuthenticationApiErrorListener {
    fun traceUnexpectedError(error: Throwable)

    fun traceError(error: ClientAuthenticationApiErrorData, message: String?)

    fun traceLog(message: String)

    fun traceKeys(keysAndValues: Map<String, String>)
}
