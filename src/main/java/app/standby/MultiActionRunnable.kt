/*
 * Dispatches one of three actions on the payload by code: 0 syncs a Wi-Fi switch with the device's
 * Wi-Fi state, 1 turns an HttpRequest into an OkHttp request and enqueues it, and any other code
 * gives a View input and accessibility focus. The payload's type must match the code or the cast
 * throws. When offline, the HTTP path fails at once through the request's own onError. Otherwise
 * it opens a trace span, refreshes the shared client's certificate pins under a class lock and
 * enqueues the call with a traced callback.
 */
package app.standby

import android.text.TextUtils
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.evdedex.infra.otel.models.OtlpAttribute
import com.evdedex.infra.otel.models.OtlpValueData
import okhttp3.CertificatePinner
import okhttp3.Headers
import okhttp3.Request
import request.HttpMethod
import request.HttpRequest
import api.errors.HttpCallback
import api.errors.HttpDispatcher.RequestBodies
import app.tracing.TraceRegistry
import app.net.HttpClientHolder
import app.common.Log2
import app.broadcast2.InternetConnectionMonitor
import standby.WifiSettingsFragment

/** Multi-purpose Runnable: 0 = restore Wi-Fi switch, 1 = send HTTP request, else focus accessibility. */
class MultiActionRunnable(val payload: Any, val mAction: Int) : Runnable {

    override fun run() {
        when (mAction) {
            0 -> {
                val fragment = payload as WifiSettingsFragment
                // A missing Wi-Fi state counts as off, so the switch ends up unchecked.
                fragment.wifiSwitch?.checked = (
                    fragment.homelanVm.homelanManager.wifiState?.enable == true)
            }
            1 -> sendHttpRequest(payload as HttpRequest)
            else -> {
                val view = payload as View
                view.requestFocus()
                view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
            }
        }
    }

    private fun sendHttpRequest(httpRequest: HttpRequest) {
        val builder = Request.Builder()
        val url = httpRequest.url
        val headers = httpRequest.headers
        builder.url(url)
        when (httpRequest.method) {
            HttpMethod.HEAD -> builder.head()
            HttpMethod.GET -> builder.get()
            HttpMethod.DELETE -> builder.delete()
            // Only POST and PUT carry a body, built from the request by RequestBodies.
            HttpMethod.POST -> builder.post(RequestBodies.createRequestBody(httpRequest))
            HttpMethod.PUT -> builder.put(RequestBodies.createRequestBody(httpRequest))
        }
        if (!headers.isEmpty()) {
            val headersBuilder = Headers.Builder()
            for (header in headers) {
                Log2.debug(
                    "HttpHandler",
                    StringBuilder("header.first ").append(header.first).append(" header.second ")
                        .append(header.second).toString()
                )
                if (header.first != null && header.second != null) {
                    try {
                        headersBuilder.add(header.first, header.second)
                    } catch (e: IllegalArgumentException) {
                        // Header values that OkHttp rejects for unexpected characters are retried
                        // with addUnsafeNonAscii; any other rejection leaves that header out.
                        if (e.message != null && e.message!!.contains("Unexpected char")) {
                            headersBuilder.addUnsafeNonAscii(header.first, header.second)
                            Log2.warn("HttpHandler", e.message)
                        }
                    }
                }
            }
            // headers() replaces the whole header set, so it has to run before the LP-timeout
            // header is added below.
            builder.headers(headersBuilder.build())
        }
        builder.addHeader("LP-timeout", httpRequest.timeout.toString())
        val request = builder.build()
        Log2.info("HttpHandler", "URL: ${request.url.host}")
        Log2.debug(
            "HttpHandler", "Sending http request: ${request.url}${
                if (!httpRequest.pinningKeys.isNullOrEmpty()) {
                    " with Pinning Keys ${Log2.mask(
                        TextUtils.join(
                            ",",
                            httpRequest.pinningKeys
                        )
                    )}"
                } else {
                    " with no Pinning Keys"
                }
            }"
        )
        if (!InternetConnectionMonitor.isNetworkAvailable()) {
            Log2.warn("HttpHandler", "No network connection.")
            // Offline requests end here: no span is opened and nothing is enqueued.
            httpRequest.onError(Exception("No network connection."))
        } else {
            val attributes: MutableList<OtlpAttribute> = ArrayList()
            attributes.add(OtlpAttribute("url.full", OtlpValueData.StringValue(httpRequest.url)))
            attributes.add(
                OtlpAttribute(
                    "http.request.method",
                    OtlpValueData.StringValue(httpRequest.method.name)
                )
            )
            val otlpSpan = TraceRegistry.createSpanWithAttributes(httpRequest.type, attributes)
            val httpHandlerTraceCB = HttpCallback(otlpSpan, httpRequest)
            // Holding the class lock keeps the pin check, any client swap and the enqueue together
            // against other code locking the same class.
            synchronized(HttpClientHolder::class.java) {
                var updatedCPBuilder = CertificatePinner.Builder()
                for (pinningKey in httpRequest.pinningKeys.orEmpty()) {
                    // Each key must have the form "host;pin": such a key splits into two parts and
                    // is added, while "host" alone or "host;pin;x" gives a size other than 2 and
                    // is skipped.
                    val pin = pinningKey.split(";")
                    if (pin.size == 2) {
                        val hostname = pin[0]
                        val hash = pin[1]
                        try {
                            updatedCPBuilder = updatedCPBuilder.add(hostname, hash)
                        } catch (e: Exception) {
                            Log2.error("OkHttpClientHolder", "Failed to add a key", e)
                        }
                    }
                }
                val certificatePinner = updatedCPBuilder.build()
                // With equal pins the existing client is reused. Otherwise a copy carrying the new
                // pinner replaces the shared one, so an empty or null key list clears earlier
                // pins.
                if (HttpClientHolder.client.certificatePinner.pins == certificatePinner.pins) {
                    Log2.debug(
                        "OkHttpClientHolder",
                        "Pinning keys are the same. Skipping building new client."
                    )
                } else {
                    HttpClientHolder.client =
                        HttpClientHolder.client.newBuilder().certificatePinner(certificatePinner).build()
                }
                // The call runs asynchronously through Firebase Performance's OkHttp wrapper, and
                // its results go to the HttpCallback that holds the span.
                FirebasePerfOkHttpClient.enqueue(HttpClientHolder.client.newCall(request), httpHandlerTraceCB)
            }
        }
    }
}
