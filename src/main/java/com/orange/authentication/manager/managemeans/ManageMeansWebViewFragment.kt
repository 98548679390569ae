/*
 * Shows a web page in which the user carries out the action held in the shared view model's
 * authMeansAction, then turns the outcome into an activity result and closes the host activity.
 * onCreateView builds the binding, a web client keyed to the action and a covering overlay.
 * onViewCreated observes the identity, and each non-null identity clears the web session and loads
 * the page. The web client's onResult sends control to onTokenReceived, finishWithError or
 * finishWithCancel, and some success paths re-authenticate through SignInActivity, whose result
 * comes back to onActivityResult. Every result intent carries EXTRA_ACTION set to the action's
 * string form.
 */
package com.orange.authentication.manager.managemeans

import androidx.core.os.bundleOf

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.orange.authentication.lowLevelApi.api.AuthenticationMeansType
import com.orange.authentication.manager.AuthenticationScreen
import com.orange.authentication.manager.AuthenticationUiEvent
import com.orange.authentication.manager.AuthenticationViewModel
import com.orange.authentication.manager.AuthenticationWebViewClient
import com.orange.authentication.manager.ColorTone
import com.orange.authentication.manager.AuthenticationTracer
import com.orange.authentication.manager.ManageMeansWebViewBinding
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.SessionIdentityAdapter
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean.AuthMeansAction
import com.orange.authentication.manager.signin.SignInActivity
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Reads all its state (action, identity, analytics, web helper) from the activity-scoped view
 * model. Only ACTIVATE_MC, DEACTIVATE_MC and EDIT_PASSWORD are handled; any other action throws
 * IllegalArgumentException when the web client is built in onCreateView.
 */
class ManageMeansWebViewFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. Asynchronous callbacks go through
     * binding? so that late calls after the view is gone do nothing, while getBinding would throw.
     */
    private var binding: ManageMeansWebViewBinding? = null

    /**
     * Scoped to the host activity, so the activity and this fragment share one instance built by
     * the factory from ServiceLocator.
     */
    private val viewModel by activityViewModels<AuthenticationViewModel> { ServiceLocator.getViewModelFactory() }

    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires
     * registration before the fragment is created. startReauthentication launches it, and the
     * result is handled by onActivityResult.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onActivityResult(it) }

    // -------------------------------------------------------------------------------------------------------------------------------------------------------<<<
    // Lifecycle
    // -------------------------------------------------------------------------------------------------------------------------------------------------------<<<

    override fun onCreate(savedInstanceState: Bundle?) {
        // Sets RESULT_CANCELED up front, so the host gets a canceled result if the activity closes
        // without any later setResult. Each later path overwrites it.
        super.onCreate(savedInstanceState)
        // default result: canceled
        requireActivity().setResult(
                Activity.RESULT_CANCELED,
                Intent().putExtras(bundleOf("EXTRA_ACTION" to viewModel.authMeansAction.toString())
                ))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ManageMeansWebViewBinding.inflate(inflater)

        // The client must be in place before the page loads so that its callbacks see the flow.
        // Building it also rejects unsupported actions early.
        getBinding().wasSdkManageMeansWebview.webViewClient = createWebViewClient()

        viewModel.webViewHelper.configureWebView(getBinding().wasSdkManageMeansWebview)

        // The overlay hides the web view until a page finishes cleanly or the client reports a
        // result.
        showOverlay(ColorTone.WHITE)

        // Passes the insets to applyInsets, which turns them into margins on the root view.
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().root) { view: View, windowInsets: WindowInsetsCompat ->
            applyInsets(view, windowInsets)
        }

        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; callbacks that arrive later see null and skip their view
        // work.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from SignInActivity tracks the screen again. Any
        // other action tracks nothing.
        when (viewModel.authMeansAction) {
            AuthMeansAction.ACTIVATE_MC -> {
                viewModel.analytics.trackScreen(AuthenticationScreen.AUTH_MEAN_ACTIVATE_MOBILE_CONNECT)
            }
            AuthMeansAction.DEACTIVATE_MC -> {
                viewModel.analytics.trackScreen(AuthenticationScreen.AUTH_MEAN_DEACTIVATE_MOBILE_CONNECT)
            }
            AuthMeansAction.EDIT_PASSWORD -> {
                viewModel.analytics.trackScreen(AuthenticationScreen.AUTH_MEAN_PASSWORD)
            }
            else -> {
            }
        }
    }

    // -------------------------------------------------------------------------------------------------------------------------------------------------------<<<
    // Logic
    // -------------------------------------------------------------------------------------------------------------------------------------------------------<<<

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the observer goes away with the view. LiveData delivers
        // its current value on start, so an identity that is already loaded triggers the page load
        // at once.
        viewModel.identityLiveData.observe(viewLifecycleOwner, ::onCurrentIdentityChanged)
    }

    /**
     * A null identity is ignored and the overlay stays up; each non-null value clears the session
     * and reloads the page.
     */
    private fun onCurrentIdentityChanged(identity: SessionIdentityAdapter?) {
        // load website only when identity is loaded
        if (identity != null) {
            // get url to load
            val url = when (viewModel.authMeansAction) {
                AuthMeansAction.ACTIVATE_MC -> {
                    viewModel.clientId
                }
                AuthMeansAction.DEACTIVATE_MC -> {
                    viewModel.apiUrl
                }
                AuthMeansAction.EDIT_PASSWORD -> {
                    viewModel.buildLoginUrl()
                }
                else -> {
                    throw IllegalArgumentException("not handled ${viewModel.authMeansAction}")
                }
            }
            // load webview session cookies, then the url
            viewModel.webViewHelper.clearSession(identity) {
                AuthenticationTracer.traceDebug(this@ManageMeansWebViewFragment, "loadCookies finish => loadUrl")
                // binding? because the callback can arrive after onDestroyView.
                binding?.wasSdkManageMeansWebview?.loadUrl(url)
            }
        }
    }

    private fun hideProgress() {
        binding?.wasSdkWaitingWebview?.visibility = View.GONE
    }

    private fun createWebViewClient(): AuthenticationWebViewClient {
        // The host key passed to the web client follows the same three actions as the URL choice
        // in onCurrentIdentityChanged.
        val urlHost = when (viewModel.authMeansAction) {
            AuthMeansAction.ACTIVATE_MC -> {
                "security_activate_mc"
            }
            AuthMeansAction.DEACTIVATE_MC -> {
                "security_deactivate_mc"
            }
            AuthMeansAction.EDIT_PASSWORD -> {
                "security_edit_pwd"
            }
            else -> {
                throw IllegalArgumentException("not handled ${viewModel.authMeansAction}")
            }
        }
        return object : AuthenticationWebViewClient(requireContext(), urlHost) {

            /**
             * The activity null check skips all handling once the fragment is detached, since
             * every branch needs the activity.
             */
            override fun onResult(status: AuthenticationWebViewClient.Status, token: String?) {
                super.onResult(status, token)
                // check not destroyed
                if (activity != null) {
                    // Note: the webview client has to hide waiting overlay
                    hideProgress()
                    // process request's status
                    when (status) {
                        // SUCCESS goes to the token handling, CANCEL finishes as canceled, and
                        // ERROR and UNKNOWN both finish with result code 11.
                        AuthenticationWebViewClient.Status.SUCCESS -> {
                            onTokenReceived(token)
                        }
                        AuthenticationWebViewClient.Status.ERROR -> {
                            finishWithError()
                        }
                        AuthenticationWebViewClient.Status.CANCEL -> {
                            finishWithCancel()
                        }
                        AuthenticationWebViewClient.Status.UNKNOWN -> {
                            finishWithError()
                        }
                        else -> {
                        }
                    }

                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The overlay stays up on close URLs and after an error, leaving onResult to hide
                // it and choose the outcome.
                if (url != null && !errorOccurred && !isCloseUrl(url)) {
                    hideProgress()
                }
            }

            override fun reportError(analyticsDescription: String, error: Throwable) {
                super.reportError(analyticsDescription, error)
                // Here this is the web client, not the fragment, so the trace is tagged with the
                // client.
                AuthenticationTracer.traceUnexpectedError(this, "webview fatal error", error)
                finishWithError()
            }
        }
    }

    /**
     * Result code 11 with the action extra. No analytics event is sent on this path, unlike the
     * cancel path.
     */
    private fun finishWithError() {
        activity?.apply {
            // return internal error
            setResult(
                    11,
                    Intent().putExtras(bundleOf(
                            "EXTRA_ACTION" to viewModel.authMeansAction.toString()
                    )))
            finish()
        }
    }

    /**
     * Logs a close event for the action with the current login, which may be null, before
     * returning a canceled result.
     */
    private fun finishWithCancel() {
        when (viewModel.authMeansAction) {
            AuthMeansAction.ACTIVATE_MC -> {
                viewModel.analytics.trackSelectContent(AuthenticationUiEvent.MANAGE_MEANS_ACTIVATE_MC_CLOSE, viewModel.identity?.getLogin())
            }
            AuthMeansAction.DEACTIVATE_MC -> {
                viewModel.analytics.trackSelectContent(AuthenticationUiEvent.MANAGE_MEANS_DEACTIVATE_MC_CLOSE, viewModel.identity?.getLogin())
            }
            AuthMeansAction.EDIT_PASSWORD -> {
                viewModel.analytics.trackSelectContent(AuthenticationUiEvent.MANAGE_MEANS_EDIT_MDP_CLOSE, viewModel.identity?.getLogin())
            }
            else -> {
            }
        }
        activity?.apply {
            // return canceled
            setResult(
                    Activity.RESULT_CANCELED,
                    Intent().putExtras(bundleOf(
                            "EXTRA_ACTION" to viewModel.authMeansAction.toString()
                    )))
            finish()
        }
    }

    /**
     * Shows the white overlay first. When there is no identity, nothing more happens and the
     * activity stays open.
     */
    private fun startReauthentication() {
        showOverlay(ColorTone.WHITE)

        // start re-authentication progress only if identity still exists
        val identity = viewModel.identity
        if (identity != null) {

            // The first callback receives the means and the secureEnforced flag and starts
            // sign-in. The second callback ends the activity with result code 10.
            viewModel.refreshIdentity(
                    identity,
                    { means, secureEnforced ->
                        val intent = Intent(requireActivity(), SignInActivity::class.java).apply {
                            putExtra("start_activity_for_result_mode", true)
                            // Passes the means type's enum name. The MC login is added only for
                            // MOBILE_CONNECT, and the identity is passed as its hash.
                            putExtra("com.orange.authentication.manager.re_auth.mode", means.type.name)
                            if (means.type == AuthenticationMeansType.MOBILE_CONNECT) {
                                putExtra("com.orange.authentication.manager.re_auth.mc_login", means.displayName)
                            }
                            putExtra("com.orange.authentication.manager.re_auth.id", identity.getHash())
                            putExtra("com.orange.authentication.manager.re_auth.secure_enforced", secureEnforced)
                        }

                        // The sign-in outcome comes back to onActivityResult through
                        // resultLauncher.
                        resultLauncher.launch(intent)
                    },
                    {
                        activity?.apply {
                            setResult(10, Intent().putExtras(bundleOf(
                                    "EXTRA_ACTION" to viewModel.authMeansAction.toString()
                            )))
                            finish()
                        }
                    },
                    viewLifecycleOwner)
        }
    }

    /**
     * ACTIVATE_MC always re-authenticates, and DEACTIVATE_MC returns RESULT_OK right away.
     * EDIT_PASSWORD authenticates with the token when there is one and otherwise re-authenticates.
     */
    private fun onTokenReceived(token: String?) {
        when (viewModel.authMeansAction) {
            AuthMeansAction.ACTIVATE_MC -> {
                viewModel.analytics.trackSelectContent(AuthenticationUiEvent.MANAGE_MEANS_ACTIVATE_MC_SUCCESS, viewModel.identity?.getLogin())
                startReauthentication()
            }
            AuthMeansAction.DEACTIVATE_MC -> {
                viewModel.analytics.trackSelectContent(AuthenticationUiEvent.MANAGE_MEANS_DEACTIVATE_MC_SUCCESS, viewModel.identity?.getLogin())
                requireActivity().apply {
                    setResult(Activity.RESULT_OK, Intent().putExtras(bundleOf(
                            "EXTRA_ACTION" to viewModel.authMeansAction.toString()
                    )))
                    finish()
                }
            }
            AuthMeansAction.EDIT_PASSWORD -> {
                viewModel.analytics.trackSelectContent(AuthenticationUiEvent.MANAGE_MEANS_EDIT_MDP_SUCCESS, viewModel.identity?.getLogin())
                // check token is available
                if (token != null) {
                    // display waiting overlay while authenticating with the token
                    showOverlay(ColorTone.GREY)
                    // The first callback falls back to re-authentication and the second returns
                    // RESULT_OK. Both run only while viewLifecycleOwner is active, as the view
                    // model receives it.
                    viewModel.authenticateWithToken(
                            viewLifecycleOwner,
                            token,
                            {
                                startReauthentication()
                            },
                            {
                                requireActivity().apply {
                                    setResult(Activity.RESULT_OK, Intent().putExtras(bundleOf(
                                            "EXTRA_ACTION" to viewModel.authMeansAction.toString()
                                    )))
                                    finish()
                                }
                            })
                } else {
                    // no token used
                    startReauthentication()
                }
            }
            else -> {
                // Unreachable in practice, because createWebViewClient already threw for such
                // actions during onCreateView.
                throw IllegalArgumentException("not handled ${viewModel.authMeansAction}")
            }
        }
    }

    /**
     * Any code other than RESULT_OK, including a sign-in the user backs out of, logs the identity
     * out and returns result code 10.
     */
    private fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // return user successfully authenticated
            requireActivity().apply {
                setResult(Activity.RESULT_OK, Intent().putExtras(bundleOf(
                        "EXTRA_ACTION" to viewModel.authMeansAction.toString()
                )))
                finish()
            }
        } else {
            // close current identity
            viewModel.logout()
            // return user not authenticated
            requireActivity().apply {
                setResult(10, Intent().putExtras(bundleOf(
                        "EXTRA_ACTION" to viewModel.authMeansAction.toString()
                )))
                finish()
            }
        }
    }

    private fun isCloseUrl(url: String): Boolean {
        return url.contains("webview_action=closewebview") ||
                url.contains("webViewMode=close") ||
                url.contains("webview_action=close")
    }

    /**
     * requireContext() runs before the binding check, so the fragment must be attached even if the
     * view is gone.
     */
    private fun showOverlay(tone: ColorTone) {
        // get color
        val color = when (tone) {
            ColorTone.WHITE -> {
                requireContext().getColor(R.color.was_sdk_white)
            }
            ColorTone.GREY -> {
                requireContext().getColor(R.color.was_sdk_background_overlay_light_grey)
            }
        }
        binding?.apply {
            wasSdkWaitingWebview.visibility = View.VISIBLE
            wasSdkWaitingWebview.setBackgroundColor(color)
        }
    }

    /**
     * Throws NullPointerException outside the view lifecycle; it is only called from onCreateView.
     */
    private fun getBinding(): ManageMeansWebViewBinding {
        return binding!!
    }

    companion object {

        /**
         * Sets the left, bottom and right margins from the insets and leaves the top margin
         * unchanged. The cast needs the root's parent to supply MarginLayoutParams. The insets are
         * returned unconsumed, so child views still receive them.
         */
        private fun applyInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
            // 647: inset type mask
            val insets = windowInsets.getInsets(647)

            val lp = v.layoutParams as ViewGroup.MarginLayoutParams
            // Apply the insets as margins to the view.
            lp.leftMargin = insets.left
            lp.bottomMargin = insets.bottom
            lp.rightMargin = insets.right

            v.layoutParams = lp

            return windowInsets
        }
    }
}
