package com.orange.authentication.manager

import com.android.volley.AuthFailureError
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.VolleyError

object RequestLogger {

    // Body and query parameter keys whose values are masked in the logs.
    private val sensitiveBodyKeys = listOf("login", "tokenSDK", "password", "ulo", "msisdn", "tokenSDK", "cooses")

    // header names left out of the logs
    private val sensitiveHeaderNames = listOf("cookie", "set-cookie", "x-auth-token",  "x-signature", "x-timestamp")

    /**
     * Masks JSON body values associated with sensitive keys.
     */
    private fun maskJsonBody(body: String): String {
        var maskedBody = body

        // Masquer les valeurs pour chaque key sensible
        for (key in sensitiveBodyKeys) {
            // Only string values are masked, with optional spaces before and after the colon.
            // Example: {"password" : "abc"} becomes {"password": "****"}.
            val regex = Regex("\"${key}\" *: *\"[^\"]*\"")
            maskedBody = regex.replace(maskedBody, "\"${key}\": \"****\"")
        }

        return maskedBody
    }

    /**
     * Logs a Volley request replaying the url and the body
     * /!\ it could contain sensitive data (password, tokenSDK), see the [sensitiveBodyKeys] list
     *
     * @param request
     * @throws AuthFailureError
     */
    @Throws(AuthFailureError::class)
    internal fun logRequest(request: Request<*>) {
        // URLs are masked with the form rules, so query parameters such as msisdn are hidden.
        val maskedUrl = maskFormBody(request.url)
        val maskedHeaders = filterHeaders(request.headers)

        // The Content-Type picks the masking; an unknown type logs an error and leaves the body
        // out of the message.
        val logMessage = "request ${methodName(request.method)} $maskedUrl \n$maskedHeaders\n\n${request.body?.let {
            val str = String(it)
            if (request.bodyContentType.contains("application/x-www-form-urlencoded"))
                maskFormBody(str)
            else if (request.bodyContentType.contains("application/json"))
                maskJsonBody(str)
            else {
                AuthenticationTracer.traceError(this, "unknown bodyContentType ${request.bodyContentType}")
                ""
            }
        }}"
        AuthenticationTracer.traceLog(this, message = logMessage)
    }

    fun logError(request: Request<*>, e: VolleyError?) {
        // With a null error the message ends in "null"; the response is logged only when the error
        // carries one.
        AuthenticationTracer.traceError(this, "error ${maskFormBody(request.url)} \n" + e?.message, e)
        e?.networkResponse?.let { response ->
            logResponse(request, response)
        }
    }

    /**
     * Logs a Volley response replaying the url, the body, and the header
     * /!\ it could contain sensitive data (password, tokenSDK), see the [sensitiveBodyKeys] list
     */
    internal fun logResponse(request: Request<*>, response: NetworkResponse?) {
        val maskedUrl = maskFormBody(request.url)
        val maskedHeaders = if (response?.headers != null) filterHeaders(response.headers!!) else ""

        val maskedBody = response?.let {
            it.data?.let { data ->
                val str = String(data, 0, Math.min(data.size, 2048))
                // The header name is matched case-insensitively as a substring and the first match
                // wins; no match gives "".
                val contentType = response.headers?.filter { entry -> entry.key.contains("content-type", ignoreCase = true) }?.values?.firstOrNull() ?: ""
                if (contentType.contains("application/x-www-form-urlencoded"))
                    maskFormBody(str)
                else if (contentType.contains("application/json"))
                    maskJsonBody(str)
                else {
                    AuthenticationTracer.traceError(this, "unknown response Content-Type $contentType")
                    String(data)
                }
            }
        }

        val logMessage = "response ${methodName(request.method)} $maskedUrl \n" +
                "networkTimeMs:${response?.networkTimeMs}\n" +
                "statusCode:${response?.statusCode}\n" +
                "$maskedHeaders\n\n" +
                (maskedBody ?: "")

        AuthenticationTracer.traceLog(this, message = logMessage)
    }

    /**
     * Masks the form-encoded values of sensitive keys (also used on URLs).
     */
    private fun maskFormBody(body: String): String {
        var maskedBody = body

        // Masquer les valeurs pour chaque key sensible
        for (key in sensitiveBodyKeys) {
            // The key is not anchored, so any parameter name ending in a listed key is masked too.
            // The value runs until "$" or "&": "login=bob&x=1" becomes "login=****&x=1".
            val regex = Regex(key + "=[^\$&]*")
            maskedBody = regex.replace(maskedBody, "${key}=****")
        }

        return maskedBody
    }

    /**
     * The codes follow Volley's Request.Method constants; unknown codes print as an empty string.
     */
    private fun methodName(method: Int): String =
        when (method) {
            -1 -> "DEPRECATED_GET_OR_POST"
            0 -> "GET"
            1 -> "POST"
            2 -> "PUT"
            3 -> "DELETE"
            4 -> "HEAD"
            5 -> "OPTIONS"
            6 -> "TRACE"
            7 -> "PATCH"
            else -> ""
        }

    private fun filterHeaders(headers: Map<String, String>): String {
        // A header is dropped when its name occurs within a listed name, ignoring case, so
        // "Cookie" and "auth" are dropped but "x-auth-token-2" is kept.
        val contentHeaders = headers.filter {
            !sensitiveHeaderNames.any { sensitiveHeaderNames -> sensitiveHeaderNames.contains(it.key, ignoreCase = true) }
        }
        // Each entry prints as "name=value" on its own line.
        return contentHeaders.entries.joinToString("\n")
    }
}
