/*
 * Runs a Volley request against an XML API and hands the outcome to callbacks. Each request
 * disables caching and sends Accept XML plus device and trust headers built by
 * ManagerConfigHolder. On a response, the headers go to handleTrustId before responseClassParser
 * runs; a WtApiError thrown by the parser is replaced by the server's XML error body when that
 * body can be read. On a failure, the server Date header is first compared with the device clock,
 * then the XML error body is parsed. deliverError makes sure onError only ever receives a
 * WtApiError, and canceled requests reach neither callback.
 */
package com.orange.authentication.manager

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import java.io.ByteArrayInputStream
import java.io.UnsupportedEncodingException
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.math.abs
import org.w3c.dom.Node
import org.xml.sax.SAXException

internal open class WtApiRequest<T>(method: Int,
                            path: String,
                            private val apiConfig: ManagerConfigHolder,
                            private val identity: SessionIdentity?,
                            private val responseClassParser: (NetworkResponse?) -> T,
                            private val onSuccess: ((T) -> Unit)?,
                            private val onError: ((WtApiError) -> Unit)?,
) : Request<T>(method, path, null) {

    init {
        // With caching off, responses are not stored in Volley's cache.
        setShouldCache(false)
    }

    override fun deliverError(error: VolleyError?) {
        // A canceled request reports nothing, even though the error was already produced.
        if (!isCanceled) {
            try {
                // Other VolleyErrors are wrapped, so onError only ever receives a
                // WtApiError.
                if (error !is WtApiError) {
                    // The wrapped error is thrown and caught just below, so it follows the same
                    // trace-and-callback path as a native WtApiError.
                    throw WtApiError(cause = error)
                }
                AuthenticationTracer.traceError(this, "WtApiRequest error", error)
                onError?.invoke(error)
            } catch (e: WtApiError) {
                AuthenticationTracer.traceError(this, "WtApiRequest error", e)
                onError?.invoke(e)
            }
        }
    }

    override fun deliverResponse(response: T) {
        if (!isCanceled) {
            onSuccess?.invoke(response)
        }
    }

    override fun getHeaders(): MutableMap<String, String> {
        val customHeaders = mutableMapOf("Accept" to "application/xml")
        // The request URL is passed so device headers can depend on it. With no identity, a null
        // token is passed on.
        apiConfig.addDeviceHeaders(customHeaders, url)
        apiConfig.addTrustAndWassupHeaders(customHeaders, identity?.getToken())
        return customHeaders
    }

    override fun parseNetworkResponse(response: NetworkResponse?): Response<T> {
        return try {
            RequestLogger.logResponse(this, response)
            // Trust headers are handled before parsing, so they are processed even when the parser
            // throws.
            response?.headers?.let { apiConfig.handleTrustId(it) }
            val parsed = responseClassParser(response)
            Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: UnsupportedEncodingException) {
            Response.error(ParseError(e))
        } catch (e: SAXException) {
            Response.error(ParseError(e))
        } catch (e: WtApiError) {
            // The error element from the body takes priority; the parser's own WtApiError is used
            // only when no code and message could be read.
            Response.error(parseErrorBody(response) ?: e)
        }
    }

    override fun parseNetworkError(volleyError: VolleyError?): WtApiError {
        RequestLogger.logError(this, volleyError)
        // The date check runs only when a response with headers exists, and it runs before the
        // body is parsed. A clock mismatch therefore wins over any server error body.
        volleyError?.networkResponse?.headers?.let { headers ->
            apiConfig.handleTrustId(headers)
            val wtApiError = checkServerDate(headers)
            if(wtApiError != null) {
                // The trace reports the low-level time-offset error, while the returned error
                // carries only the DATE type.
                val extra = LowLevelAuthenticationApiErrorData.MAXIMUMPHONETIMEOFFSETOUTDATED
                AuthenticationTracer.traceApiError(this, ClientAuthenticationApiErrorData.LowLevelError(lowLevelError = extra))
                return wtApiError
            }
        }
        // When there is no response at all, this yields a WtApiError with a null status code.
        return parseErrorBody(volleyError?.networkResponse) ?: WtApiError(statusCode = volleyError?.networkResponse?.statusCode)
    }

    private fun parseErrorBody(networkResponse: NetworkResponse?): WtApiError? {
        // A null result tells callers to fall back to their own error.
        if (networkResponse == null || networkResponse.data == null) {
            return null
        }
        val factory = DocumentBuilderFactory.newInstance()
        // Server XML is untrusted: entity references are not expanded.
        factory.isExpandEntityReferences = false
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
        factory.isXIncludeAware = false
        val db = factory.newDocumentBuilder()
        val document = try {
            db.parse(ByteArrayInputStream(networkResponse.data))
        } catch (e: SAXException) {
            // Malformed XML is treated the same as a missing error body.
            return null
        }
        val rootElement = document.documentElement
        val error = rootElement.getElementsByTagName("error")
        if (error == null || error.length == 0) {
            return null
        }
        // Every error element is scanned, and later code or message nodes overwrite earlier ones,
        // so the last values found are used.
        var code: Int? = null
        var message: String? = null
        for (position in 0 until error.length) {
            val errorChildNodes = error.item(position).childNodes
            if (errorChildNodes == null || errorChildNodes.length == 0) {
                // An error element with no children ends parsing at once with the detail "missing
                // error info" and no sub-code.
                return WtApiError(statusCode = networkResponse.statusCode, detail = "missing error info")
            }

            for (temp in 0 until errorChildNodes.length) {
                val node: Node = errorChildNodes.item(temp)
                if (node.nodeName == "code") {
                    // A non-numeric code becomes null, which leads to a null result unless a later
                    // code node is numeric.
                    code = node.textContent?.toIntOrNull()
                }
                if (node.nodeName == "message") {
                    message = node.textContent
                }
            }
        }
        // Both parts are required. For example, a 403 whose body holds code 2066 and a message
        // gives WtApiError(403, 2066, message), which fromWtApiError maps to WRONG_PASSWORD.
        if (code != null && message != null) {
            return WtApiError(statusCode = networkResponse.statusCode, subCode = code, detail = message)
        }
        return null
    }

    // Flags a server date too far from the device clock.
    private fun checkServerDate(headers: Map<String, String>): WtApiError? {
        // A date that cannot be parsed gives 0, which skips the check below.
        val serverTimestamp = HttpHeaderParser.parseDateAsEpoch(headers["date"])
        // cacheMaxAge is treated as seconds. For example, a value of 300 allows a 300000 ms gap,
        // so a server clock 6 minutes off returns a DATE error.
        if (serverTimestamp != 0L && abs(System.currentTimeMillis() - serverTimestamp) > apiConfig.cacheMaxAge * 1000) {
            return WtApiError(errorType = WtApiErrorType.DATE)
        }
        return null
    }


}
