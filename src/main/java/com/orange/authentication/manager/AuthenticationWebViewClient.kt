/*
 * Extends WebViewClient so that every WebView callback is traced, and watches each navigation for
 * a close request that carries a status and an optional token. A close request is turned into an
 * onResult call, and the load is stopped. Main-frame load errors, HTTP auth requests and login
 * requests go to reportError with a WebViewException. That exception's message starts with id and,
 * when it can be read, the WebView package name and version. These same events set errorOccurred,
 * which is cleared the next time a page starts. Subclasses override the no-op hooks onResult and
 * reportError.
 */
package com.orange.authentication.manager

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.view.KeyEvent
import android.webkit.ClientCertRequest
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import compat.PackageInfoHelper

abstract class AuthenticationWebViewClient(val context: Context, private val id: String) : WebViewClient() {
    /**
     * Outcome passed to onResult; UNKNOWN covers a close request whose status is missing or not
     * one of the recognised values.
     */
    enum class Status {
        SUCCESS,
        ERROR,
        CANCEL,
        UNKNOWN
    }

    /**
     * Readable from outside but written only here: set to true by main-frame resource or HTTP
     * errors, HTTP auth requests and login requests, and reset to false in onPageStarted.
     */
    var errorOccurred = false
        private set

    /**
     * Resolved on the first createError call; if the helper throws, createError catches it and
     * falls back to a message without package details.
     */
    private val packageInfo by lazy {
        PackageInfoHelper.getPackageInfo(context)
    }

    /**
     * Hook that does nothing by default; analyticsDescription is a short key such as
     * "web_resource_error_-2" for error code -2, or "authentication_required".
     */
    open fun reportError(analyticsDescription: String, error: Throwable) {
    }

    /**
     * Returning true stops the WebView from loading a close-request URL; a null request gives a
     * null uri, which returns false and lets the load go on.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        AuthenticationTracer.traceDebug(this, "shouldOverrideUrlLoading : " + request?.url)
        return handleCallbackUri(request?.url)
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        AuthenticationTracer.traceDebug(this, "doUpdateVisitedHistory : $url $isReload")
        super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
        AuthenticationTracer.traceDebug(this, "onFormResubmission : $dontResend $resend")
        super.onFormResubmission(view, dontResend, resend)
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        AuthenticationTracer.traceDebug(this, "onLoadResource : $url")
        super.onLoadResource(view, url)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        AuthenticationTracer.traceDebug(this, "onPageCommitVisible : $url")
        super.onPageCommitVisible(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        AuthenticationTracer.traceDebug(this, "onPageFinished : $url")
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        AuthenticationTracer.traceDebug(this, "onPageStarted : $url")
        super.onPageStarted(view, url, favicon)

        // Also catches close requests for loads that did not pass through
        // shouldOverrideUrlLoading; the return value is ignored here because the load has already
        // begun.
        handleCallbackUri(if (url != null) Uri.parse(url) else null)

        // Cleared after the callback check so that errors from the previous page do not carry over
        // to the one now loading.
        errorOccurred = false
    }

    override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
        AuthenticationTracer.traceDebug(this, "onReceivedClientCertRequest : " + request?.host)
        super.onReceivedClientCertRequest(view, request)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError) {
        AuthenticationTracer.traceError(this, "onReceivedError : ${request?.url} ${error.errorCode}/${error.description}")
        super.onReceivedError(view, request, error)

        // Only main-frame failures are reported and flagged; failed sub-resources such as images
        // or scripts are only traced.
        if (request != null && request.isForMainFrame) {
            reportError("web_resource_error_" + error.errorCode, createError("onReceivedError ${request.url} ${error.errorCode}/${error.description}"))
            errorOccurred = true
        }
    }

    override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
        AuthenticationTracer.traceWarn(this, "onReceivedHttpAuthRequest : $host")
        super.onReceivedHttpAuthRequest(view, handler, host, realm)
        // Reported and flagged for every host; super keeps WebViewClient's default handling of the
        // handler.
        reportError("authentication_required", createError("onReceivedHttpAuthRequest ${realm}/${host}"))
        errorOccurred = true
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
        AuthenticationTracer.traceError(this, "onReceivedHttpError : ${request?.url} ${response?.statusCode} ${response?.reasonPhrase}")
        super.onReceivedHttpError(view, request, response)

        if (request != null && request.isForMainFrame) {
            // The key embeds the status code, e.g. "web_http_error_404"; a null response yields
            // "web_http_error_null".
            reportError("web_http_error_${response?.statusCode}", createError("onReceivedHttpError ${request.url} ${response?.statusCode}/${response?.reasonPhrase}"))
            errorOccurred = true
        }
    }

    override fun onReceivedLoginRequest(view: WebView?, realm: String?, account: String?, args: String?) {
        AuthenticationTracer.traceWarn(this, "onReceivedLoginRequest")
        super.onReceivedLoginRequest(view, realm, account, args)
        reportError("authentication_required", createError("onReceivedLoginRequest ${realm}/${args}"))
        errorOccurred = true
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Only traced; it neither calls reportError nor sets errorOccurred, and super applies
        // WebViewClient's default handling.
        AuthenticationTracer.traceUnexpectedError(this, "webview error", createError("onReceivedSslError $error"))
        super.onReceivedSslError(view, handler, error)
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        AuthenticationTracer.traceDebug(this, "onRenderProcessGone : $detail")
        return super.onRenderProcessGone(view, detail)
    }

    override fun onSafeBrowsingHit(view: WebView?, request: WebResourceRequest?, threatType: Int, response: SafeBrowsingResponse?) {
        AuthenticationTracer.traceDebug(this, "onSafeBrowsingHit : ${request?.url} $threatType")
        super.onSafeBrowsingHit(view, request, threatType, response)
    }

    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        AuthenticationTracer.traceDebug(this, "onScaleChanged")
        super.onScaleChanged(view, oldScale, newScale)
    }

    override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
        AuthenticationTracer.traceDebug(this, "onTooManyRedirects")
        super.onTooManyRedirects(view, cancelMsg, continueMsg)
    }

    override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
        AuthenticationTracer.traceDebug(this, "onUnhandledKeyEvent : ${event?.keyCode}/${event?.action}")
        super.onUnhandledKeyEvent(view, event)
    }

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        AuthenticationTracer.traceDebug(this, "shouldInterceptRequest : $url")
        return super.shouldInterceptRequest(view, url)
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        AuthenticationTracer.traceDebug(this, "shouldInterceptRequest : ${request?.url}")
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
        AuthenticationTracer.traceDebug(this, "shouldOverrideKeyEvent : ${event?.keyCode}/${event?.action}")
        return super.shouldOverrideKeyEvent(view, event)
    }

    @Suppress("OverridingDeprecatedMember")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        AuthenticationTracer.traceDebug(this, "deprecated shouldOverrideUrlLoading : $url")
        // Older overload, routed through the same close-request check as the WebResourceRequest
        // version.
        return handleCallbackUri(if (url != null) Uri.parse(url) else null)
    }

    /**
     * Determine if the url is for closing the webview.
     *
     * @param uri uri to check
     * @return true if we should close, false otherwise
     */
    private fun isCloseRequest(uri: Uri?): Boolean {
        // A null uri makes every comparison false. For example,
        // "...?webview_action=close&status=success" matches the third form.
        return uri?.getQueryParameter("webview_action") == "closewebview"
                || uri?.getQueryParameter("webViewMode") == "close"
                || uri?.getQueryParameter("webview_action") == "close"
    }

    private fun getStatusParam(uri: Uri?): String? {
        // "status" wins over "webview_status" when both are present; null when neither is present.
        return uri?.getQueryParameter("status") ?: uri?.getQueryParameter("webview_status")
    }

    /**
     * Reports the result carried by a close request and returns true if the uri was one.
     */
    private fun handleCallbackUri(uri: Uri?): Boolean {
        // Any close request returns true, even if its status is not recognised, so the WebView
        // never loads it.
        if (this.isCloseRequest(uri)) {
            // The token is optional; without a "token" parameter, onResult receives null.
            val token: String? = uri?.getQueryParameter("token")
            when (getStatusParam(uri)) {
                "success" -> {
                    onResult(Status.SUCCESS, token)
                    return true
                }

                "error" -> {
                    onResult(Status.ERROR, token)
                    return true
                }

                "cancel", "canceled" -> {
                    onResult(Status.CANCEL, token)
                    return true
                }
            }

            // Reached when the status is missing or unrecognised, e.g. "status=done" gives
            // UNKNOWN.
            onResult(Status.UNKNOWN, token)
            return true
        }

        return false
    }

    /**
     * Hook that does nothing by default; it may be called from shouldOverrideUrlLoading or from
     * onPageStarted.
     */
    open fun onResult(status: Status, token: String?) {
    }

    private fun createError(s: String): WebViewException {
        val exceptionMessage = try {
            // With id "X" and package info present, the message reads "X
            // WebView(<package>/<version>) " followed by s; without package info it is "X "
            // followed by s.
            if (packageInfo != null) {
                id + " WebView(" + packageInfo!!.packageName + "/" + packageInfo!!.versionName + ") " + s
            } else {
                id + " " + s
            }
        } catch (e: Exception) {
            // Lookup failures are traced rather than rethrown, so building an error report never
            // throws from here.
            AuthenticationTracer.traceUnexpectedError(this, "failed to load webview package info", e)
            id + " " + s
        }
        return  WebViewException(exceptionMessage)
    }

    /**
     * Carries the built message; cause defaults to null and is never set by createError.
     */
    class WebViewException(message: String, cause: Throwable? = null)
        : Exception(message, cause)

    /**
     * Deprecated overload: only traced, so it never calls reportError or sets errorOccurred.
     */
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        AuthenticationTracer.traceDebug(this, "onReceivedError : $failingUrl $errorCode/$description")
        super.onReceivedError(view, errorCode, description, failingUrl)
    }
}
