/*
 * Sends a JSON request through Volley and turns its outcome into either a value built by the
 * caller's parser or an ApiError. On the way out, getUrl adds query parameters, getHeaders adds
 * Accept, device and trust headers, and getBody sends jsonBody as UTF-8 text. On the way back,
 * parseNetworkResponse decodes the body and hands it to the parser, while parseNetworkError maps
 * failures by status code, JSON code and message, or network cause. Both parse paths first pass
 * the response headers to handleTrustId on the shared apiConfig, and both deliver methods drop
 * results once the request is cancelled.
 */
package com.orange.authentication.manager

import android.net.Uri
import com.android.volley.NetworkError
import com.android.volley.NetworkResponse
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import javax.net.ssl.SSLHandshakeException
import org.json.JSONException
import org.json.JSONObject

/**
 * [Request] implementation performing a call to authentication manager REST API.
 *
 * It performs the call using the specified [apiConfig] and [sessionIdentity]. The result is parsed using the provided
 * [parser]. In case of success or failure the corresponding callbacks are called.
 */
internal open class SdkApiRequest<R>(
    method: Int,
    private val url: String,
    private val apiConfig: ManagerConfigHolder,
    private val sessionIdentity: SessionIdentity? = null,
    private val queryParams: Map<String, String>? = null,
    private val headers: MutableMap<String, String> = mutableMapOf(),
    private val jsonBody: Any? = null,
    private val parser: (NetworkResponse, String) -> R,
    private val onSuccess: ((R) -> Unit)?,
    private val onError: ((ApiError) -> Unit)?,
) : Request<R>(method, url, null) {
    override fun getBody(): ByteArray? {
        // The body is the toString() of jsonBody, so a JSONObject is sent as its JSON text and a
        // null jsonBody sends no body.
        return this.jsonBody?.toString()?.toByteArray(Charsets.UTF_8)
    }

    init {
        // With caching off, every call reaches the server even though parseNetworkResponse still
        // builds cache headers.
        this.setShouldCache(false)
        //Set to always retry failed connection.
        this.setShouldRetryConnectionErrors(true)
    }

    private fun isNetworkError(e: VolleyError): Boolean {
        // An SSLHandshakeException is an IOException, so a failed TLS handshake wrapped by Volley
        // counts as a network error here.
        return e is TimeoutError || e is NoConnectionError || e is NetworkError || e.cause is IOException
    }

    override fun deliverError(e: VolleyError) {
        if (isCanceled) {
            return
        }
        // Every error handed to onError is an ApiError. Other VolleyErrors are wrapped, with
        // the original kept as error.
        try {
            // The inner try turns any non-ApiError into a thrown and caught ApiError that wraps e,
            // so apiError is always an ApiError. An ApiError thrown by the tracer or by onError is
            // caught by the outer catch and delivered in its place.
            val apiError = try {
                e as? ApiError ?: throw ApiError(cause = e)
            } catch (cause: ApiError) {
                cause
            }
            AuthenticationTracer.traceError(this,"SdkApiRequest error",apiError)
            onError?.invoke(apiError)
        } catch (apiError: ApiError) {
            AuthenticationTracer.traceError(this,"SdkApiRequest error",apiError)
            onError?.invoke(apiError)
        }
    }

    override fun deliverResponse(r: R?) {
        if (!isCanceled) {
            // The parser must return a non-null value, because a null result throws here.
            onSuccess?.invoke(r!!)
        }
    }

    override fun getBodyContentType(): String {
        return "application/json; charset=${Charsets.UTF_8}"
    }

    override fun getHeaders(): MutableMap<String, String> {
        // The same map given at construction is filled and returned, so repeated calls overwrite
        // the same keys. The token is read from sessionIdentity at call time and is null when
        // there is no session.
        headers["Accept"] = "application/json"
        apiConfig.addDeviceHeaders(headers, url)
        apiConfig.addTrustAndWassupHeaders(headers, sessionIdentity?.getToken())
        return headers
    }

    override fun getUrl(): String {
        val params = queryParams
        // Query parameters are only added for GET, and for other methods they are ignored. For
        // example, "/path" with {a=1} becomes "/path?a=1".
        if (method == Method.GET && params != null) {
            val uri = Uri.parse(url).buildUpon().apply {
                params.forEach { (k: String?, v: String?) -> appendQueryParameter(k, v) }
            }
            return uri.toString()
        }
        return super.getUrl()
    }

    override fun parseNetworkResponse(response: NetworkResponse?): Response<R> {
        try {
            RequestLogger.logResponse(this, response)
            // Trust headers are handled before the body is decoded, so they are applied even when
            // parsing fails.
            response?.headers?.let { apiConfig.handleTrustId(it) }
            val json = String(
                response!!.data,
                Charset.forName(
                    HttpHeaderParser.parseCharset(
                        response.headers,
                        Charsets.UTF_8.name()
                    )
                )
            )
            // A JSONException or ApiError from the parser becomes Response.error, which Volley
            // routes to deliverError.
            return Response.success(
                parser(response, json),
                HttpHeaderParser.parseCacheHeaders(response)
            )
        } catch (e: UnsupportedEncodingException) {
            AuthenticationTracer.traceUnexpectedError(this,"SdkApi parse error",e)
            return Response.error(ParseError(e))
        } catch (e: JSONException) {
            AuthenticationTracer.traceUnexpectedError(this,"SdkApi parse error",e)
            return Response.error(ParseError(e))
        } catch (apiError: ApiError) {
            // An ApiError from the parser is returned without tracing, and deliverError passes it
            // on unchanged.
            return Response.error(apiError)
        }
    }

    override fun parseNetworkError(volleyError: VolleyError?): ApiError {
        return try {
            RequestLogger.logError(this, volleyError)
            volleyError?.networkResponse?.headers?.let { apiConfig.handleTrustId(it) }
            val error = volleyError?.networkResponse?.statusCode
            val data = volleyError?.networkResponse?.data
            if (data != null) {
                val json = String(
                    data,
                    Charset.forName(
                        HttpHeaderParser.parseCharset(
                            volleyError.networkResponse.headers,
                            Charsets.UTF_8.name()
                        )
                    )
                )
                // A blank body yields null subCode and message. When "code" or "message" is
                // missing, optInt gives 0 and optString gives an empty string. For example, status
                // 400 with body {"code":12} gives statusCode 400 and subCode 12.
                val errorJSON =
                    if (json.isBlank()) { null } else { JSONObject(json) }
                val errorCode = errorJSON?.optInt("code")
                val errorMessage = errorJSON?.optString("message")
                ApiError(
                    statusCode = error,
                    subCode = errorCode,
                    errorMessage = errorMessage,
                    cause = volleyError
                )
            } else if (error != null) {
                // The server answered with a status code but no body, so only the code is known.
                ApiError(
                    statusCode = error,
                    cause = volleyError
                )
            } else if (volleyError != null && isNetworkError(volleyError)) {
                // Certificate and plain network failures are traced differently, but both produce
                // an error of type NETWORK.
                when (val cause = volleyError.cause) {
                    is SSLHandshakeException -> {
                        AuthenticationTracer.traceUnexpectedError(this, "ssl handshake error", cause)
                        AuthenticationTracer.traceApiError(this, ClientAuthenticationApiErrorData.LowLevelError(LowLevelAuthenticationApiErrorData.CERTIFICATEISSUE))
                    }
                    else -> {
                        AuthenticationTracer.traceApiError(this, ClientAuthenticationApiErrorData.LowLevelError(LowLevelAuthenticationApiErrorData.NETWORKERROR))
                    }
                }
                ApiError(
                    cause = volleyError,
                    errorType = FailureSource.NETWORK
                )
            } else {
                //An unknown error.
                ApiError(
                    cause = volleyError
                )
            }
        } catch (t: Exception) {
            // A body that is not JSON, or an unknown charset, ends up here as an INTERNAL error
            // that keeps the HTTP status code.
            ApiError(
                statusCode = volleyError?.networkResponse?.statusCode,
                cause = t,
                errorMessage = t.message,
                errorType = FailureSource.INTERNAL
            )
        }
    }
}
