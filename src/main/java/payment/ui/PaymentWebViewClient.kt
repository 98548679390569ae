/*
 * Drives navigation and analytics for PaymentWebFragment's WebView. Page loads and HTTP errors are
 * reported to AnalyticsTracker, using fragment.url as the alias, and only when that url is set.
 * shouldOverrideUrlLoading ends the web step on the success or fail prefix URLs. It opens links
 * marked by webview_action through PdfDialogFragment and lets the WebView load everything else.
 * Nothing is intercepted while the fragment has no activity.
 */
package payment.ui

import analytics4.AnalyticsTracker
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.deeplink3.PdfDialogFragment

class PaymentWebViewClient(private val fragment: PaymentWebFragment) : WebViewClient() {



    override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse) {
        // The failing resource is reported as the request's URL, which may differ from the page
        // URL used as the alias.
        fragment.url?.let { aliasUrl ->
            AnalyticsTracker.trackWebView(aliasUrl, aliasUrl, request.url.toString(), errorResponse.statusCode)
        }
        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val fragmentActivity = fragment.activity
        if (fragmentActivity != null) {
            // When transaction is a success, webview redirections to a specific url
            if (url.startsWith("https://payment.example/success")) {


                (fragmentActivity as SoldeNixEditActivity).startEditFlow()
                return true
            } else if (url.startsWith("https://payment.example/fail")) {


                fragmentActivity.finish()
                return true
            } else {
                // Example: a URL ending in "?webview_action=pdf" opens as application/pdf, while
                // "cer" opens as application/octet-stream. A missing or other value returns false,
                // and the WebView loads the URL itself.
                val webviewAction = Uri.parse(url).getQueryParameter("webview_action")
                if (webviewAction == "pdf") {
                    PdfDialogFragment.showPdf(fragmentActivity, url, "application/pdf")
                    return true
                } else if (webviewAction == "cer") {
                    PdfDialogFragment.showPdf(fragmentActivity, url, "application/octet-stream")
                    return true
                }
                return false
            }
        }
        // With no activity attached, the WebView handles the URL as a normal navigation.
        return false
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // A finished page is reported with its own URL and no status code.
        fragment.url?.let { aliasUrl ->
            AnalyticsTracker.trackWebView(aliasUrl, url, statusCode = null)
        }
    }
}
