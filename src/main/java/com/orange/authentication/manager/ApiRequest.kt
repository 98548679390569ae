/*
 * Signs and sends one API call through Volley and hands the outcome to the caller's callbacks. The
 * params are cleaned up, then sent as a query string or form body, or a JSON body is sent instead;
 * device, trust and session headers, a timestamp and a signature are added. Volley asks for the
 * URL, headers and body while sending. It then calls parseNetworkResponse or parseNetworkError,
 * and finally deliverResponse or deliverError. The lazy timestamp is shared by the x-timestamp
 * header and the signed data, so both hold the same value. On both the success and the error path,
 * response headers are passed to the config to handle the trust id.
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
import java.net.URLEncoder
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.net.ssl.SSLHandshakeException
import org.json.JSONException
import org.json.JSONObject

/**
 * A [com.android.volley.Request] implementation that adds the API headers and the request signature,
 * encodes the params, and forwards the final outcome back to the caller through the provided callbacks.
 *
 * @param path The request URL.
 * @property apiConfig The API configuration used for the headers and the signature.
 * @property identity Optional user session whose token is sent in the headers.
 * @param parameters Optional params, sent as query for `GET` requests and as form body otherwise.
 * @property headers Additional HTTP headers.
 * @property body Optional JSON body, used when no params are given.
 * @property responseClassParser Parses the request result body.
 * @property onSuccess Called with the parsed result.
 * @property onError Called in event of an error raised during the request.
 */
open class ApiRequest<T>(
    method: Int,
    path: String,
    private val apiConfig: ManagerConfigHolder,
    private val identity: SessionIdentity? = null,
    parameters: Map<String, String?>? = null,
    private val headers: Map<String, String> = mapOf(),
    private val body: String? = null,
    private val responseClassParser: (response: NetworkResponse?, dataStr: String?) -> T,
    private val onSuccess: ((result: T) -> Unit)?,
    private val onError: ((error: WtApiError) -> Unit)?,
) : Request<T>(method, path, null) {
    private val url = path

    /**
     * Null values are dropped and pairs are sorted by key, e.g. {b="2", a="1", c=null} gives
     * [(a,"1"),(b,"2")]. A null map keeps this null, but an empty map gives an empty list, which
     * still counts as params for the body, content type, URL and signature.
     */
    private val params = parameters?.mapNotNull { (key, value) -> value?.let { key to it } }?.sortedBy(Pair<String, String>::first)

    /**
     * Lazy, so the first read fixes the value and later reads from headers and signature reuse it;
     * formatted in GMT with a trailing +0000 offset.
     */
    private val timestamp: String by lazy {
        val sdf =
            SimpleDateFormat(
                "yyyyMMdd'T'HHmmssZ",
                Locale.US,
            ).apply { timeZone = TimeZone.getTimeZone("GMT") }
        Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() }.run {
            sdf.format(this.time)
        }
    }

    init {
        // Responses are never stored in Volley's cache, and connection errors go through the retry
        // policy.
        setShouldCache(false)
        setShouldRetryConnectionErrors(true)
    }

    override fun deliverError(error: VolleyError?) {
        // A request cancelled before delivery gets no callback.
        if (!isCanceled) {
            try {
                // The throw-and-catch turns any other error, including null, into a WtApiError, so
                // one catch both traces it and forwards it.
                throw if (error is WtApiError) error else WtApiError(cause = error)
            } catch (error: WtApiError) {
                AuthenticationTracer.traceError(this, "WtApiRequest error", error)
                onError?.invoke(error)
            }
        }
    }

    override fun deliverResponse(response: T) {
        if (!isCanceled) {
            onSuccess?.invoke(response)
        }
    }

    override fun getBody(): ByteArray? {
        try {
            // Params win over the JSON body; the result is null when neither is set.
            val body =
                params?.let {
                    it
                        .joinToString("&") { (key, value) ->
                            "${URLEncoder.encode(key, paramsEncoding)}=${URLEncoder.encode(
                                value,
                                paramsEncoding,
                            )}"
                        }.toByteArray(charset(paramsEncoding))
                } ?: this@ApiRequest.body?.toByteArray(charset = Charsets.UTF_8)
            return body
        } catch (uee: UnsupportedEncodingException) {
            // Turns the checked encoding failure into a RuntimeException, because getBody cannot
            // declare it.
            throw RuntimeException("Encoding not supported: $paramsEncoding", uee)
        }
    }

    override fun getBodyContentType(): String {
        // Form content type when params exist, JSON in UTF-8 otherwise, which matches what getBody
        // encodes.
        return (if (params != null) super.getBodyContentType() else null)
            ?: "application/json; charset=${Charsets.UTF_8}"
    }

    override fun getHeaders(): Map<String, String> {
        val headers =
            mutableMapOf("Accept" to "application/json").apply {
                // Order matters: caller headers are put after device and trust headers and can
                // replace them, while x-timestamp and x-signature are put last and cannot be
                // replaced.
                apiConfig.addDeviceHeaders(this, url)
                apiConfig.addTrustAndWassupHeaders(
                    this,
                    identity?.getToken(),
                )
                putAll(this@ApiRequest.headers)
                put("x-timestamp", timestamp)
                put("x-signature", buildSignature())
            }
        return headers
    }

    override fun getUrl(): String =
        if (method == Request.Method.GET && params != null) {
            Uri
                .parse(url)
                .buildUpon()
                .apply { params.forEach { appendQueryParameter(it.first, it.second) } }.toString()
        } else {
            super.getUrl()
        }

    override fun parseNetworkResponse(response: NetworkResponse?): Response<T> =
        try {
            // The trust id is handled before parsing, so it is stored even if the parser throws.
            RequestLogger.logResponse(this, response)
            // Check header values for trust id
            response?.headers?.let(apiConfig::handleTrustId)
            // Run parser
            val result =
                response?.data?.let {
                    // The body is decoded with the charset from the Content-Type header,
                    // defaulting to UTF-8; with no data the parser gets a null string.
                    responseClassParser(
                        response,
                        String(it, Charset.forName(HttpHeaderParser.parseCharset(response?.headers, Charsets.UTF_8.name()))),
                    )
                } ?: responseClassParser(response, null)
            Response.success(result, HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: UnsupportedEncodingException) {
            // Unexpected error, response can't be read
            AuthenticationTracer.traceUnexpectedError(this, "WtApi parse error", e)
            Response.error(ParseError(e))
        } catch (e: JSONException) {
            // Unexpected error, not a JSON response
            AuthenticationTracer.traceUnexpectedError(this, "WtApi parse error", e)
            Response.error(ParseError(e))
        } catch (apiError: WtApiError) {
            // Api returned error
            Response.error(apiError)
        }

    private fun buildSignature(): String {
        // A URL with no path is signed as "/".
        val data = mutableListOf(Uri.parse(url).path ?: "/")

        when {
            // Params were defined
            params != null -> {
                // Keys are lowercased only here and not in the sent body or query. For example,
                // path /api, params [(A,"1")] and timestamp T give "/api,a=1,x-timestamp=T".
                data +=
                    params.joinToString("&") {
                        val encodedKey = URLEncoder.encode(it.first.lowercase(Locale.ROOT), paramsEncoding)
                        val encodedValue = URLEncoder.encode(it.second, paramsEncoding)
                        "$encodedKey=$encodedValue"
                    }
                data += "x-timestamp=$timestamp"
            }

            // Body was defined
            body != null -> {
                // With a body, the timestamp comes before the raw body, e.g.
                // "/api,x-timestamp=T,{...}".
                data += "x-timestamp=$timestamp"
                data += body
            }

            // No body nor params were defined
            else -> {
                data += "x-timestamp=$timestamp"
            }
        }

        // The comma-joined data is signed with the application and platform from the config.
        return ApiDataCrypto.signApiData(apiConfig.application, data.joinToString(","), apiConfig.lowLevelPlatform)
    }

    @Suppress("NestedBlockDepth")
    override fun parseNetworkError(volleyError: VolleyError?): WtApiError =
        try {
            // Steps run in order: trust id, then the date skew check (which can return early),
            // then the error body, then the status code, then the network failure type.
            RequestLogger.logError(this, volleyError)

            val headers = volleyError?.networkResponse?.headers

            headers?.let {
                apiConfig.handleTrustId(it)

                // A DATE error replaces whatever the response body says.
                checkDateSkew(headers)?.let { apiError -> return@parseNetworkError apiError }
            }

            val status = volleyError?.networkResponse?.statusCode
            val res =
                volleyError?.networkResponse?.data?.let {
                    String(
                        it,
                        Charset.forName(
                            HttpHeaderParser.parseCharset(volleyError?.networkResponse?.headers, Charsets.UTF_8.name()),
                        ),
                    )
                }
            if (res != null) {
                // A blank body gives an error that has only the status code; invalid JSON throws
                // and is turned into INTERNAL below.
                val json = if (res.isNotBlank()) JSONObject(res) else null
                WtApiError(
                    statusCode = volleyError?.networkResponse?.statusCode,
                    subCode = json?.optInt("code"),
                    detail = json?.optString("message"),
                    reason = json?.optString("description"),
                    extra = json?.optStringOrDefault("location"),
                )
            } else {
                if (status != null) {
                    WtApiError(statusCode = status, cause = volleyError)
                } else {
                    // Network failures are traced as low-level errors, and an SSL handshake cause
                    // is traced as a certificate issue.
                    if (volleyError != null && isNetworkFailure(volleyError)) {
                        if (volleyError.cause is SSLHandshakeException) {
                            AuthenticationTracer.traceUnexpectedError(this, "ssl handshake error", volleyError.cause)
                            AuthenticationTracer.traceApiError(
                                this,
                                ClientAuthenticationApiErrorData.LowLevelError(lowLevelError = LowLevelAuthenticationApiErrorData.CERTIFICATEISSUE),
                            )
                        } else {
                            AuthenticationTracer.traceApiError(
                                this,
                                ClientAuthenticationApiErrorData.LowLevelError(lowLevelError = LowLevelAuthenticationApiErrorData.NETWORKERROR),
                            )
                        }
                        WtApiError(WtApiErrorType.NETWORK, cause = volleyError)
                    } else {
                        // Reached when there is no response and the cause is not a network
                        // failure.
                        WtApiError(cause = volleyError)
                    }
                }
            }
        } catch (error: Exception) {
            // Any exception while building the error, such as malformed JSON, becomes an INTERNAL
            // error that keeps the status code if there is one.
            WtApiError(
                WtApiErrorType.INTERNAL,
                volleyError?.networkResponse?.statusCode,
                cause = error,
                detail = error.message,
                reason = error.message,
            )
        }

    private fun checkDateSkew(headers: Map<String, String>): WtApiError? =
        headers["date"]?.let {
            // Returns 0 for a header it cannot parse, and the check below skips that case.
            val serverDate = HttpHeaderParser.parseDateAsEpoch(it)
            // cacheMaxAge is multiplied by 1000 to compare with milliseconds. For example, 300
            // allows up to 300000 ms of difference in either direction before a DATE error.
            if (serverDate != 0L && Math.abs(System.currentTimeMillis() - serverDate) > apiConfig.cacheMaxAge * 1000) {
                WtApiError(WtApiErrorType.DATE)
            } else {
                null
            }
        }

    /**
     * Whether the error comes from a network failure.
     */
    private fun isNetworkFailure(volleyError: VolleyError): Boolean =
        volleyError is TimeoutError ||
            volleyError is NoConnectionError ||
            volleyError is NetworkError ||
            volleyError.cause is IOException
}
