/*
 * Shows a web page in a fragment for an activation flow, then turns the page's outcome into a
 * sign-in or a return to the previous screen. On view creation it builds the URL from navigation
 * arguments, sets up a custom web view client and a JavaScript bridge, clears the session and only
 * then loads the page. The client's result callback passes a token to the activity-scoped sign-in
 * view model, whose completion navigates up. A failure, a missing token or a bridge call also
 * navigates up. A colored overlay covers the web view until the first page finishes and turns grey
 * while a token sign-in runs.
 */
package com.orange.authentication.manager.customlogin

import android.app.Application
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.orange.authentication.manager.AuthenticationWebViewClient
import com.orange.authentication.manager.ColorTone
import com.orange.authentication.manager.CustomLoginActivationWebViewFragmentArgs
import com.orange.authentication.manager.AuthenticationTracer
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.SignInViewModel
import com.orange.authentication.manager.SimpleDialogManager
import com.orange.authentication.manager.WebBridge
import com.orange.authentication.manager.WebViewBinding
import com.orange.authentication.manager.WebViewManager
import com.orange.authentication.manager.fragment.WasSimpleDialogFragment
import com.orange.authentication.manager.login.Login

internal class CustomLoginActivationWebViewFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment does not keep the view
     * after it is destroyed.
     */
    private var binding: WebViewBinding? = null

    /**
     * Set in onCreate, so it is ready before onCreateView uses it to build the URL and configure
     * the web view.
     */
    private lateinit var webViewHelper: WebViewManager

    /**
     * Parsed from the navigation argument and passed along with the token to loginWithToken.
     */
    private var loginState: Login? = null

    /**
     * Scoped to the activity, so other fragments of that activity share this instance; it is
     * created through the factory from ServiceLocator.
     */
    private val customLoginViewModel: SignInViewModel by activityViewModels(factoryProducer = AppViewModelFactoryProvider)

    /**
     * Holds the navigation arguments, including the login and the start URL.
     */
    private val activationViewModel: CustomLoginActivationWebViewFragmentArgs by navArgs()

    // True until the first page has finished loading; controls the overlay shown while loading.
    private var loading: Boolean = true

    object AppViewModelFactoryProvider : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory = ServiceLocator.getViewModelFactory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webViewHelper = ServiceLocator.getLoginController(requireContext().applicationContext as Application)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WebViewBinding.inflate(inflater, container, false)

        applyTheme(ColorTone.WHITE)

        loginState = Login.fromGivenLogin(activationViewModel.login)
        val url = webViewHelper.buildUrl(activationViewModel.url, true)
        requireBinding().defaultWebView.webViewClient = createWebViewClient()
        webViewHelper.configureWebView(requireBinding().defaultWebView)
        // Page scripts reach this bridge under the name "Android"; its callback leaves the screen
        // by navigating up.
        requireBinding().defaultWebView.addJavascriptInterface(WebBridge(this@CustomLoginActivationWebViewFragment) {
            AuthenticationTracer.traceDebug(this@CustomLoginActivationWebViewFragment, "ignore button click")
            findNavController().navigateUp()
        }, "Android")

        // The URL loads only after the session is cleared; binding is read null-safely because the
        // view may already be destroyed when this callback runs.
        webViewHelper.clearSession(null) {
            AuthenticationTracer.traceDebug(this@CustomLoginActivationWebViewFragment, "loadCookies finish => loadUrl")
            binding?.defaultWebView?.loadUrl(url)
        }
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun requireBinding(): WebViewBinding {
        return checkNotNull(binding)
    }

    private fun getLoginViewModel(): SignInViewModel {
        return customLoginViewModel
    }


    private fun hideOverlayView() {
        binding?.wasSdkWaitingWebview?.visibility = View.GONE
    }

    private fun createWebViewClient(): AuthenticationWebViewClient {
        return object : AuthenticationWebViewClient(requireContext(), "promote_lc") {
            /**
             * Checks for a live activity because the result may arrive after the fragment is
             * detached. Only SUCCESS with a non-null token leads to sign-in; every other outcome
             * navigates up.
             */
            override fun onResult(status: Status, token: String?) {
                super.onResult(status, token)
                if (null != activity) {
                    when (status) {
                        Status.SUCCESS -> {
                            if (token != null) {
                                // The grey overlay covers the page while sign-in with the token
                                // runs.
                                applyTheme(ColorTone.GREY)

                                val loginViewModel = getLoginViewModel()

                                // Navigation waits for the completion callback, which checks again
                                // for a detached fragment.
                                loginViewModel.loginWithToken(viewLifecycleOwner, token, loginState) {
                                    if (null != activity) {
                                        findNavController().navigateUp()
                                    }
                                }
                            } else {
                                findNavController().navigateUp()
                            }
                        }
                        else -> findNavController().navigateUp()
                    }
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The flag is cleared on the first finished page, so later navigations inside the
                // web view neither hide nor re-show the overlay here.
                if (loading) {
                    hideOverlayView()
                    loading = false
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (loading) {
                    applyTheme(ColorTone.WHITE)
                }
            }

            override fun reportError(analyticsDescription: String, error: Throwable) {
                super.reportError(analyticsDescription, error)
                AuthenticationTracer.traceUnexpectedError(this, "webview fatal error", error)
                showErrorAndExit()
            }
        }
    }

    /**
     * Does nothing without an activity; otherwise it shows the warning through the activity's
     * fragment manager and leaves at once.
     */
    private fun showErrorAndExit() {
        if (null != activity) {
            showErrorDialog(R.string.wass_other_error_wait)
            findNavController().navigateUp()
        }
    }

    /**
     * Makes the overlay visible in the given color; does nothing when the fragment has no context
     * or view.
     */
    private fun applyTheme(tone: ColorTone) {
        context?.let { context ->
            val color = when (tone) {
                ColorTone.WHITE -> context.getColor(R.color.was_sdk_white)
                ColorTone.GREY -> context.getColor(R.color.was_sdk_background_overlay_light_grey)
            }
            binding?.wasSdkWaitingWebview?.run {
                visibility = View.VISIBLE
                setBackgroundColor(color)
            }
        }
    }

    private fun showErrorDialog(
        @StringRes title: Int
    ) {
        val mgr = activity?.supportFragmentManager
        val dialog = WasSimpleDialogFragment.newWarning(getString(title), getString(R.string.wass_dialog_airplane_title))
        SimpleDialogManager.showDialog(mgr, dialog)
    }
}
