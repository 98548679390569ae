/*
 * Shows a web page in a WebView that promotes passkey sign-in, and reacts to its two buttons
 * through a JavaScript bridge named "Android". On view creation it checks compatibility, clears
 * the web session for the current identity, and loads the platform configuration URL only if the
 * device is online; otherwise it goes to the result screen. Pressing activate shows a waiting
 * indicator and asks the view model to load registrations. When a registration callback arrives, a
 * biometric prompt runs, and on success it confirms registration and moves to passkey creation.
 * The view model is scoped to the activation navigation graph, so its state is shared with the
 * other screens of that flow.
 */
package com.orange.authentication.manager.passkey.promotion

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import com.orange.authentication.manager.ActivationViewModel
import com.orange.authentication.manager.AuthResult
import com.orange.authentication.manager.AuthenticationTracer
import com.orange.authentication.manager.AuthenticationWebViewClient
import com.orange.authentication.manager.BiometricPromptManager
import com.orange.authentication.manager.NavigationUtils
import com.orange.authentication.manager.NetworkUtils
import com.orange.authentication.manager.PromotionActivationWebViewFragmentBinding
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.hide
import com.orange.authentication.manager.hideKeyboard
import com.orange.authentication.manager.runIfAdded
import com.orange.authentication.manager.show
import androidx.biometric.BiometricPrompt

class PromotionPassKeyWebViewFragment : Fragment() {

    /**
     * Set to null in onDestroyView, so late WebView or biometric callbacks that use binding?. do
     * nothing once the view is gone.
     */
    private var binding: PromotionActivationWebViewFragmentBinding? = null

    private var biometricPrompt: BiometricPrompt? = null

    /**
     * One instance is shared by every destination of the activation graph, built by the factory
     * from ServiceLocator.
     */
    private val viewModel: ActivationViewModel by navGraphViewModels(R.id.nav_wassup_aom_activation) {
        ServiceLocator.getViewModelFactory()
    }

    /**
     * Throws if read before onCreateView or after onDestroyView, so it suits only code that runs
     * while the view exists.
     */
    private val requireBinding: PromotionActivationWebViewFragmentBinding
        get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PromotionActivationWebViewFragmentBinding.inflate(inflater, container, false)
        hideKeyboard()
        // The bridge is registered before any URL is loaded, so the page loaded later in
        // onViewCreated can call activate and ignore.
        requireBinding.webView.addJavascriptInterface(createPromotionActions(), "Android")
        requireBinding.webView.webViewClient = createWebClient()
        viewModel.getWebViewHelper().configureWebView(requireBinding.webView)
        // The waiting indicator stays hidden until the activate button is pressed.
        requireBinding.waitingWebView.hide()
        return requireBinding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onStop() {
        // Cancel a pending biometric prompt, except on API 29
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.Q) {
            biometricPrompt?.cancelAuthentication()
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Enrolment starts only when take() returns a non-null value.
        viewModel.registrations.observe(viewLifecycleOwner) { callback ->
            callback.take()?.let { enrolWithBiometrics() }
        }

        // An incompatible device goes straight to the result screen with internetError false, so
        // the toolbar is shown.
        if (!viewModel.checkCompatibility()) {
            navigateToPromotion(false)
            return
        }
        // Loading waits for the session clear to finish; if the fragment has no context by then,
        // nothing is loaded.
        viewModel.getWebViewHelper().clearSession(viewModel.identity) {
            AuthenticationTracer.traceDebug(this, "loadCookies finish => loadUrl")
            context?.let { ctx ->
                if (NetworkUtils.hasConnectivity(ctx)) {
                    binding?.webView?.loadUrl(viewModel.getPlatformConfig())
                    viewModel.setBusy(true)
                } else {
                    viewModel.onInternetLost()
                    navigateToPromotion(false)
                }
            }
        }
    }

    private fun createWebClient(): AuthenticationWebViewClient {
        return PromotionWebClient(requireContext())
    }

    private fun navigateToPasskeyCreation() {
        NavigationUtils.navigate(this, PromotionNavigation.createLoginAction(viewModel.identity.getLogin().givenLogin))
    }

    private fun enrolWithBiometrics() {
        AuthenticationTracer.traceDebug(this, "enrolChallenge launch biometric prompt with DOUBLE_FACTOR_PROMOTION")
        // The returned prompt is kept so onStop can cancel it, and each outcome resets it to null.
        // An error hides the waiting indicator so the page can be used again, while a cancel
        // finishes the whole flow with AuthResult.ERROR.
        biometricPrompt = viewModel.getBiometricManager().authenticate(
            login = viewModel.identity.getLogin(),
            fragment = this,
            biometricTypeEnum = BiometricPromptManager.PromptType.DOUBLE_FACTOR_PROMOTION,
            onAuthenticationError = { _, _ ->
                  biometricPrompt = null
                  binding?.waitingWebView?.hide()
            },
            onBiometricAuthenticationSucceeded = { _ ->
                viewModel.startRegistrationConfirmation()
                navigateToPasskeyCreation()
                biometricPrompt = null
            },
            onAuthenticationCanceled = { _, _ ->
                 viewModel.finish(AuthResult.ERROR)
                 biometricPrompt = null
            },
        )
    }

    private fun createPromotionActions(): PromotionActions {
        // The lambda passed to loadRegistrations calls navigateToPromotion with its default
        // argument, which leads to the result screen with the toolbar hidden.
        return PromotionActions(
            fragment = this,
            onActivateButtonClick = {
                AuthenticationTracer.traceDebug(this, "onActivateButtonClick")
                requireBinding.waitingWebView.show()
                viewModel.loadRegistrations(
                    viewLifecycleOwner
                ) { navigateToPromotion() }
            },
            onIgnoreButtonClick = {
                AuthenticationTracer.traceDebug(this, "onIgnoreButtonClick")
                viewModel.ignorePasskey()
            }
        )
    }

    private fun navigateToPromotion(internetError: Boolean = true) {
        // internetError becomes hideToolbar directly. For example, true hides the toolbar and
        // false shows it.
        NavigationUtils.navigate(this, PromotionNavigation.createAomResultAction(hideToolbar = internetError))
    }

    /**
     * The WebView is hidden while a page loads and shown again when it finishes. Any reported
     * error is passed to the view model and ends on the result screen.
     */
    private inner class PromotionWebClient(context: Context): AuthenticationWebViewClient(context, "promote_aom") {

        override fun reportError(analyticsDescription: String, error: Throwable) {
            super.reportError(analyticsDescription, error)
            viewModel.onWebViewError(analyticsDescription, error)
            navigateToPromotion()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            binding?.webView?.show()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding?.webView?.hide()
        }
    }

    class PromotionActions(
        private val fragment: Fragment,
        val onActivateButtonClick: () -> Unit,
        val onIgnoreButtonClick: () -> Unit,
    ) {

        @JavascriptInterface
        fun activate(message: String) {
            runIfAdded(fragment) {
                onActivateButtonClick()
            }
        }

        @JavascriptInterface
        fun ignore(message: String) {
            runIfAdded(fragment) {
                onIgnoreButtonClick()
            }
        }
    }
}
