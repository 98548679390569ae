/*
 * Shows the forgotten-password web page in a WebView and turns its outcome into navigation or a
 * sign-in. onCreate takes the web view helper and configuration from ServiceLocator. onCreateView
 * then builds the URL, attaches the web view client, clears the session and only then loads the
 * page. An overlay hides the web view until the first page finishes. When the page reports success
 * with a token, the activity-scoped SignInViewModel signs in before the fragment navigates up. Any
 * other outcome, or a fatal web view error, navigates up directly, and an error also shows a
 * warning dialog first.
 */
package com.orange.authentication.manager.password

import com.orange.authentication.manager.AuthenticationTracer

import android.app.Application
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.orange.authentication.manager.ApiConfigurationImpl
import com.orange.authentication.manager.ApiDataCrypto
import com.orange.authentication.manager.AuthenticationWebViewClient
import com.orange.authentication.manager.AuthenticationWebViewClient.Status
import com.orange.authentication.manager.ColorTone
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.SignInViewModel
import com.orange.authentication.manager.SimpleDialogManager
import com.orange.authentication.manager.WebViewBinding
import com.orange.authentication.manager.WebViewForgottenPasswordArgs
import com.orange.authentication.manager.WebViewManager
import com.orange.authentication.manager.fragment.WasSimpleDialogFragment
import com.orange.authentication.manager.login.Login
import com.orange.authentication.manager.traceDebug
import com.orange.authentication.manager.traceUnexpectedError

class WebViewForgottenPassword : Fragment() {

    private lateinit var configuration: ApiConfigurationImpl
    private var _binding: WebViewBinding? = null

    private lateinit var webViewHelper: WebViewManager
    private var loginInfo: Login? = null

    // Flag that indicates if it's the first web load event or not
    private var initialLoad = true

    private val args : WebViewForgottenPasswordArgs by navArgs()
    /**
     * Scoped to the activity, so the sign-in started here goes through the same view model as the
     * other sign-in screens.
     */
    private val viewModel: SignInViewModel by activityViewModels { ServiceLocator.getViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(ServiceLocator) {
            webViewHelper = getLoginController(requireContext().applicationContext as Application)
            configuration = getConfiguration()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = WebViewBinding.inflate(inflater, container, false)

        // Must be set before the URL is built, because the fallback branch reads it for the login
        // parameter.
        loginInfo = args.login?.let { Login.fromGivenLogin(it) }
        showOverlay(ColorTone.WHITE)

        val returnUrl = configuration.lowLevelAuthenticationPlatform.config.returnUrl
        // return_url goes into every URL; a "login" key is only added in the fallback branch, and
        // its value is null when no login was given.
        val queryParams = mutableMapOf<String, String?>("return_url" to returnUrl)
        // A non-empty url from the args is used as given. Otherwise the page comes from
        // the lost-password URL, and the given login is added encrypted.
        val url = args.url.let { givenUrl ->
            if (!givenUrl.isNullOrEmpty()) {
                return@let webViewHelper.buildUrl(givenUrl, true, queryParams.toMap())
            }
            else {
                val loginInfo = loginInfo
                val login = loginInfo?.givenLogin
                queryParams["login"] = login?.let {
                    ApiDataCrypto.encryptApiData(requireContext(), configuration.lowLevelAuthenticationPlatform, it)
                }
                // With an empty or missing url argument, the page comes from the platform
                // configuration's lost-password URL.
                val passwordLost = configuration.lowLevelAuthenticationPlatform.config.getLostPasswordUrl()
                webViewHelper.buildUrl(passwordLost, true, queryParams.toMap())
            }
        }

        requireBinding().defaultWebView.webViewClient = createWebViewClient()
        webViewHelper.configureWebView(requireBinding().defaultWebView)
        // Loading waits for the session-clearing callback. The callback reads _binding safely
        // because the view may already be destroyed when it fires.
        webViewHelper.clearSession(null) {
            AuthenticationTracer.traceDebug(this, "loadCookies finish => loadUrl")
            _binding?.defaultWebView?.loadUrl(url, mapOf())
        }
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The binding is only valid between onCreateView and
     * onDestroyView.
     */
    private fun requireBinding(): WebViewBinding = _binding!!

    /**
     * Each callback runs only while the fragment is attached to an activity; after detachment they
     * do nothing.
     */
    private fun createWebViewClient() = object : AuthenticationWebViewClient(requireContext(), "lost") {

        override fun onResult(status: Status, token: String?) {
            super.onResult(status, token)
            activity?.let {
                AuthenticationTracer.traceDebug(this, "onWebViewClose status: $status token: $token")
                when(status) {
                    Status.SUCCESS -> {
                        // A success without a token just closes the screen. With a token, the grey
                        // overlay covers the page while the sign-in runs, and navigation happens
                        // in its completion callback.
                        if (token != null) {
                            showOverlay(ColorTone.GREY)
                            viewModel.loginWithToken(viewLifecycleOwner, token, loginInfo) {
                                findNavController().navigateUp()
                            }
                        }
                        else {
                            findNavController().navigateUp()
                        }
                    }

                    else -> {
                        findNavController().navigateUp()
                    }
                }
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // initialLoad limits the overlay to the first page load. Later navigations inside the
            // page keep the web view visible.
            if (initialLoad) {
                hideOverlay()
                initialLoad = false
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            if (initialLoad) {
                showOverlay(ColorTone.WHITE)
            }
        }

        // Any error the base client reports is treated as fatal: it is traced, then the error
        // dialog is shown and the screen closes.
        override fun reportError(analyticsDescription: String, error: Throwable) {
            super.reportError(analyticsDescription, error)
            AuthenticationTracer.traceUnexpectedError(this, "webview fatal error", error)
            showErrorAndExit()
        }
    }

    private fun showOverlay(colorTone: ColorTone) {
        // Does nothing once the fragment has no context or view, so late web view callbacks cannot
        // crash here.
        context?.let {
            val bgColor = when(colorTone){
                ColorTone.WHITE -> it.getColor(R.color.was_sdk_white)
                ColorTone.GREY -> it.getColor(R.color.was_sdk_background_overlay_light_grey)
            }
            _binding?.wasSdkWaitingWebview?.apply {
                visibility = View.VISIBLE
                setBackgroundColor(bgColor)
            }
        }
    }

    private fun hideOverlay() {
        _binding?.wasSdkWaitingWebview?.visibility = View.GONE
    }

    /**
     * The dialog is shown through the activity's fragment manager rather than this fragment's, and
     * then the fragment navigates up. Nothing happens when no activity is attached.
     */
    fun showErrorAndExit() {
        activity?.let {
            val dialog = WasSimpleDialogFragment.newWarning(
                getString(R.string.wass_password_lost_error_wait),
                getString(R.string.wass_dialog_airplane_title)
            )

            SimpleDialogManager.showDialog(
                it.supportFragmentManager,
                dialog,
                DIALOG_TAG
            )
            findNavController().navigateUp()
        }
    }

    companion object {
        /**
         * Tag under which the warning dialog is registered with the activity's fragment manager.
         */
        private const val DIALOG_TAG = "alert_lost"
    }
}
