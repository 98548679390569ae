/*
 * Shows the Mobile Connect reset page in a WebView. The URL comes from the navigation arguments,
 * or from the platform configuration when that argument is empty. A waiting view covers the
 * WebView from view creation, and again at each page start, until the page finishes loading. The
 * URL is loaded only after the session has been cleared. The inner client pops this screen when a
 * result arrives. On a fatal error it shows a warning dialog and pops.
 */
package com.orange.authentication.manager.mobileconnect

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.orange.authentication.manager.AuthenticationWebViewClient
import com.orange.authentication.manager.AuthenticationTracer
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.SimpleDialogManager
import com.orange.authentication.manager.WebViewBinding
import com.orange.authentication.manager.WebViewManager
import com.orange.authentication.manager.WebViewResetMobileConnectArgs
import com.orange.authentication.manager.fragment.WasSimpleDialogFragment

internal class WebViewResetMobileConnect : Fragment() {
    /**
     * Despite its name, this holds the navigation arguments, and only its url is read.
     */
    private val viewModel: WebViewResetMobileConnectArgs by navArgs()
    private var binding: WebViewBinding? = null
    private lateinit var webViewHelper: WebViewManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so that it exists before onCreateView uses it.
        webViewHelper = ServiceLocator.getLoginController(requireActivity().application)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = WebViewBinding.inflate(inflater, container, false)
        showLoading()
        requireBinding().defaultWebView.webViewClient = createWebViewClient()
        webViewHelper.configureWebView(requireBinding().defaultWebView)
        val configuration = ServiceLocator.getConfiguration()
        // falls back to the platform's reset URL when no URL was passed as argument
        val url = viewModel.url.ifEmpty { configuration.lowLevelAuthenticationPlatform.config.getMobileConnectLostUrl() }
        // Loading waits for the session clear callback. By then the view may be destroyed, which
        // is why binding is accessed null-safely.
        webViewHelper.clearSession(null) {
            AuthenticationTracer.traceDebug(this, "loadCookies finish => loadUrl")
            binding?.defaultWebView?.loadUrl(url, emptyMap())
        }
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding turns later WebView callbacks into no-ops through `binding?`, while
        // requireBinding would throw.
        binding = null
    }

    private fun createWebViewClient(): WebViewClient =
        ResetWebViewClient(
            requireContext(),
        )

    internal inner class ResetWebViewClient(
        context: Context,
    ) : AuthenticationWebViewClient(context, "reset_mc") {
        override fun onPageFinished(
            view: WebView?,
            url: String?,
        ) {
            super.onPageFinished(view, url)
            showWebView()
        }

        override fun onPageStarted(
            view: WebView?,
            url: String?,
            favicon: Bitmap?,
        ) {
            super.onPageStarted(view, url, favicon)
            // Every navigation inside the WebView hides it again until onPageFinished calls
            // showWebView.
            binding?.defaultWebView?.visibility = View.INVISIBLE
            binding?.wasSdkWaitingWebview?.visibility = View.VISIBLE
        }

        override fun onResult(
            status: AuthenticationWebViewClient.Status,
            error: String?,
        ) {
            super.onResult(status, error)
            // When the fragment is no longer attached to an activity, it returns without
            // navigating, because findNavController would throw.
            activity ?: return

            // Closes this screen whatever the status or error is.
            findNavController().popBackStack()
        }

        override fun reportError(
            analyticsDescription: String,
            error: Throwable,
        ) {
            super.reportError(analyticsDescription, error)
            AuthenticationTracer.traceUnexpectedError(this, "webview fatal error", error)
            showErrorDialog()
        }
    }

    private fun showWebView() {
        binding?.defaultWebView?.visibility = View.VISIBLE
        binding?.wasSdkWaitingWebview?.visibility = View.INVISIBLE
    }

    fun showErrorDialog() {
        // Does nothing when the fragment is detached.
        val activity = activity ?: return
        val dialog =
            WasSimpleDialogFragment.newWarning(
                message = getString(R.string.wass_other_error_wait),
                title = getString(R.string.wass_dialog_airplane_title),
            )
        SimpleDialogManager.showDialog(activity.supportFragmentManager, dialog)
        // The dialog belongs to the activity's fragment manager, so it stays visible after this
        // fragment is popped.
        findNavController().popBackStack()
    }

    private fun showLoading() {
        requireBinding().defaultWebView.visibility = View.INVISIBLE
        requireBinding().wasSdkWaitingWebview.visibility = View.VISIBLE
    }

    /**
     * Valid only between onCreateView and onDestroyView, and throws outside that span.
     */
    private fun requireBinding(): WebViewBinding = binding!!
}
