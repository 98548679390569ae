/*
 * Shows the passkey rescue web page in a WebView and resumes sign-in once the page reports a
 * result. onCreate fetches the shared controller and the configuration. onCreateView then encrypts
 * the given login into a query parameter, builds the URL, clears the session and loads the page
 * only inside that callback. The custom WebViewClient shows an overlay while the first page loads.
 * On success it may first log in with the returned token, then calls authenticateLogin, which
 * picks the next screen from the kind of authentication means and pops the back stack. Errors show
 * a warning dialog and navigate up.
 */
package com.orange.authentication.manager.passkey.rescue

import android.app.Application
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.orange.authentication.manager.ApiConfigurationImpl
import com.orange.authentication.manager.ApiDataCrypto
import com.orange.authentication.manager.AuthMeansKind
import com.orange.authentication.manager.AuthenticationWebViewClient
import com.orange.authentication.manager.ColorTone
import com.orange.authentication.manager.AuthenticationTracer
import com.orange.authentication.manager.PasskeyRescueWebViewFragmentArgs
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.SignInViewModel
import com.orange.authentication.manager.SimpleDialogManager
import com.orange.authentication.manager.WebViewBinding
import com.orange.authentication.manager.WebViewManager
import com.orange.authentication.manager.fragment.WasSimpleDialogFragment
import com.orange.authentication.manager.login.Login
import com.orange.authentication.manager.navigateWithId

internal class PasskeyRescueWebViewFragment : Fragment() {

    /**
     * The binding is set to null in onDestroyView because the fragment outlives its view, so any
     * late callback reaches the views through safe calls.
     */
    private var binding: WebViewBinding? = null
    /**
     * The view model is scoped to the activity, so the sign-in state is shared with the other
     * fragments of the same activity.
     */
    private val viewModel by activityViewModels<SignInViewModel> { ServiceLocator.getViewModelFactory() }

    private lateinit var webViewHelper: WebViewManager
    private val accountViewModel by navArgs<PasskeyRescueWebViewFragmentArgs>()

    private var loginInfo: Login? = null
    private lateinit var configuration: ApiConfigurationImpl

    /**
     * Stays true until the first page finishes loading. After that, page starts no longer bring
     * the overlay back.
     */
    private var pageLoading = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both lateinit fields are assigned here so they are ready before onCreateView reads them.
        webViewHelper = ServiceLocator.getLoginController(requireContext().applicationContext as Application)
        configuration = ServiceLocator.getConfiguration()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WebViewBinding.inflate(inflater, container, false)
        applyTheme(ColorTone.WHITE)
        
        loginInfo = Login.fromGivenLogin(accountViewModel.login)
        
        // This is null when loginInfo or its givenLogin is null, and then the "login" entry of the
        // map holds null.
        val urlContextJson: String? = loginInfo?.givenLogin?.let {
            ApiDataCrypto.encryptApiData(requireContext(), configuration.lowLevelAuthenticationPlatform, it)
        }

        val queryParameters = mutableMapOf(
            "return_url" to configuration.lowLevelAuthenticationPlatform.config.returnUrl,
            "login" to urlContextJson,
        )

        val url = webViewHelper.buildUrl(accountViewModel.url, true, queryParameters)

        binding!!.defaultWebView.webViewClient = createWebViewClient()

        webViewHelper.configureWebView(binding!!.defaultWebView)
        // The URL is loaded only from this callback, after the session step completes. The safe
        // call covers a view destroyed in the meantime.
        webViewHelper.clearSession(null) {

            AuthenticationTracer.traceLog(this, "loadCookies finish => loadUrl $url")
            binding?.defaultWebView?.loadUrl(url)
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun hideLoadingView() {
        binding?.wasSdkWaitingWebview?.visibility = View.GONE
    }

    private fun createWebViewClient() = object : AuthenticationWebViewClient(requireContext(), "aom_rescue") {

        override fun reportError(analyticsDescription: String, error: Throwable) {
            super.reportError(analyticsDescription, error)

            AuthenticationTracer.traceUnexpectedError(this, "webview fatal error", error)
            showOtherError()
        }

        override fun onResult(status: Status, message: String?) {
            super.onResult(status, message)

            // A result can arrive after the fragment is detached, when navigation and resources
            // are no longer available.
            if (activity == null) return

            when (status) {
                Status.SUCCESS -> {

                    // A non-null message is passed to loginWithToken as the token. In both
                    // branches authenticateLogin runs next, in the token case only from the
                    // completion callback.
                    if (message != null) {
                        applyTheme(ColorTone.GREY)

                        val viewModel = viewModel
                        viewModel.loginWithToken(viewLifecycleOwner, message, loginInfo) {
                            authenticateLogin(loginInfo!!)
                        }

                    } else {
                        authenticateLogin(loginInfo!!)
                    }
                }

                else -> {
                    // Any status other than SUCCESS returns to the previous destination.
                    findNavController().navigateUp()
                }
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Only the first finished load hides the overlay, so later redirects inside the page
            // don't toggle it.
            if (pageLoading) {
                hideLoadingView()
                pageLoading = false
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // During the initial load each page start shows the overlay again in white.
            if (pageLoading) {
                applyTheme(ColorTone.WHITE)
            }
        }
    }

    private fun showOtherError() {
        // The dialog goes through the activity's fragment manager before the navigation, so it
        // stays on screen after this fragment is left.
        showErrorDialog(R.string.wass_other_error_wait)
        findNavController().navigateUp()
    }

    private fun applyTheme(tone: ColorTone) {
        // Returns silently when the fragment is detached. Otherwise the overlay is always made
        // visible, only its color depends on the tone.
        val context = this.context ?: return

        val color = when (tone) {
            ColorTone.WHITE -> context.getColor(R.color.was_sdk_white)
            ColorTone.GREY -> context.getColor(R.color.was_sdk_background_overlay_light_grey)
        }

        binding?.wasSdkWaitingWebview?.visibility = View.VISIBLE
        binding?.wasSdkWaitingWebview?.setBackgroundColor(color)
    }

    private fun authenticateLogin(login: Login) {
        applyTheme(ColorTone.GREY)

        // Pop back to the login screen, else the SSO screen, that led here; otherwise to the sign-in graph
        val mustPopIncl: Int = try {
            // getBackStackEntry throws IllegalArgumentException when that destination is not on
            // the back stack, which is what moves the lookup to the next fallback.
            findNavController().getBackStackEntry(R.id.was_login_fragment).destination.id
        } catch (e: IllegalArgumentException) {
            try {
                findNavController().getBackStackEntry(R.id.was_sso_fragment).destination.id
            } catch (ignored: IllegalArgumentException) {
                AuthenticationTracer.traceUnexpectedError(this, "no destination found to popup to from password when passing by rescue")
                R.id.sign_in_nav
            }
        }

        // mustPopIncl is resolved once, before authenticate, and every branch pops inclusively up
        // to it, so Back does not return to this rescue screen. Means kinds other than the three
        // handled leave the navigation unchanged.
        viewModel.authenticate(
            login,
            onSuccess = { mean, isSecured ->
                when (mean.type) {

                    AuthMeansKind.PASSWORD ->
                        navigateWithId(
                            R.id.was_password_fragment,
                            bundleOf("login" to login.givenLogin),
                            popUpToId = mustPopIncl,
                            popUpInclusive = true
                        )
                    // The flag from onSuccess is passed on as isSecureEnforced, and the means'
                    // display name is passed as mcLogin.
                    AuthMeansKind.MOBILE_CONNECT ->
                        navigateWithId(
                            R.id.was_mc_fragment,
                            bundleOf("login" to login.givenLogin, "mcLogin" to mean.displayName, "isSecureEnforced" to isSecured),
                            popUpToId = mustPopIncl,
                            popUpInclusive = true
                        )

                    AuthMeansKind.AOM ->
                        navigateWithId(
                            R.id.nav_wassup_passkey_authentication,
                            bundleOf("login" to login.givenLogin),
                            popUpToId = mustPopIncl,
                            popUpInclusive = true
                        )

                    else -> {}
                }
            },
            onError = {
                navigateWithId(
                    R.id.was_password_fragment,
                    bundleOf("login" to login.givenLogin),
                    popUpToId = mustPopIncl,
                            popUpInclusive = true
                )
            },
            lifecycleOwner = viewLifecycleOwner
        )
    }

    private fun showErrorDialog(@StringRes message: Int) {
        // This is null when the fragment has no activity, and it is handed to showDialog
        // unchanged.
        val manager = activity?.supportFragmentManager
        val dialog = WasSimpleDialogFragment
            .newWarning(getString(message), getString(R.string.wass_dialog_airplane_title))

        SimpleDialogManager.showDialog(manager, dialog)
    }

}
