/*
 * Hosts the Mobile Connect enrolment page in a web view and turns its outcome into a
 * PromotionResult for the activity-scoped PromotionViewModel. onCreateView shows a progress
 * indicator and installs PromotionWebClient, then lets the view model's web view helper configure
 * the view and clear the session. Only after that does it load the activation URL from the service
 * locator configuration. The inner client switches between progress and page while pages load and
 * maps the web flow status to a promotion status; on a fatal error it shows a warning dialog and
 * reports an error. The toolbar Up button reports the enrolment as ignored.
 */
package com.orange.authentication.manager.mobileconnect

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.orange.authentication.manager.AuthenticationScreen
import com.orange.authentication.manager.AuthenticationUiEvent
import com.orange.authentication.manager.AuthenticationWebViewClient
import com.orange.authentication.manager.AuthenticationTracer
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ScreenAnnotation
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.SimpleDialogManager
import com.orange.authentication.manager.WebViewBinding
import com.orange.authentication.manager.fragment.WasSimpleDialogFragment
import com.orange.authentication.manager.promotion.PromotionViewModel

@ScreenAnnotation(screen = AuthenticationScreen.PROMOTION_MOBILE_CONNECT_ENROLMENT)
class WebViewPromotionMobileConnect : Fragment(), MenuProvider {

    private var _binding: WebViewBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window fails on
     * the non-null assertion. Callbacks that may arrive later use _binding instead for that
     * reason.
     */
    private val binding: WebViewBinding
        get() = _binding!!
    /**
     * Scoped to the hosting activity, so the same PromotionViewModel instance outlives this
     * fragment and is shared with other fragments of that activity.
     */
    private val viewModel: PromotionViewModel by activityViewModels { ServiceLocator.getViewModelFactory() }

    /*---- Fragment lifecycle ----*/


    /*--- Init and Binding ---*/
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = WebViewBinding.inflate(inflater, container, false)
        showProgress()
        binding.defaultWebView.webViewClient = createWebViewClient()
        viewModel.webViewHelper.configureWebView(binding.defaultWebView)

        // The URL is loaded in the callback, after the session cleanup finishes. The callback may
        // run after the view is gone, so it goes through _binding and does nothing when the
        // binding is null.
        viewModel.webViewHelper.clearSession(viewModel.identity) {
            AuthenticationTracer.traceLog(
                this@WebViewPromotionMobileConnect,
                "loadCookies finish => loadUrl"
            )
            _binding?.defaultWebView?.loadUrl(
                ServiceLocator.getConfiguration().lowLevelAuthenticationPlatform.config.getMobileConnectActivationUrl()
            )
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering with viewLifecycleOwner removes the provider automatically when the view is
        // destroyed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner)
    }

    /*---- Memory management ----*/

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /*-------Methods---------*/
    private fun showWebView() {
        _binding?.defaultWebView?.visibility = View.VISIBLE
        _binding?.wasSdkWaitingWebview?.visibility = View.INVISIBLE
    }

    private fun showProgress() {
        _binding?.defaultWebView?.visibility = View.INVISIBLE
        _binding?.wasSdkWaitingWebview?.visibility = View.VISIBLE
    }

    private fun showErrorDialog() {
        // The dialog is shown only while the fragment is attached to an activity, but the error
        // result below is reported either way.
        activity?.supportFragmentManager?.run {
            val messageError = getString(R.string.wass_other_error_wait)
            val errorTitle = getString(R.string.wass_dialog_airplane_title)

            SimpleDialogManager.showDialog(
                this,
                WasSimpleDialogFragment.newWarning(messageError, errorTitle)
            )
        }
        viewModel.handleResult(
            PromotionViewModel.PromotionResult(PromotionViewModel.PromotionStatus.ERROR, false)
        )
    }


    /*------- Tiers class/lambda/intent ---------*/
    /*------- Listeners ---------*/
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Only the toolbar home (Up) button is handled: it is tracked as an ignored enrolment,
        // reported as IGNORE and consumed by returning true. Other items return false.
        if (menuItem.itemId == android.R.id.home) {
            viewModel.analytics.trackSelectContent(
                AuthenticationUiEvent.PROMOTION_MOBILE_CONNECT_ENROLL_IGNORE,
                viewModel.identity?.getLogin()
            )
            viewModel.handleResult(
                PromotionViewModel.PromotionResult(PromotionViewModel.PromotionStatus.IGNORE, false)
            )
            return true
        }
        return false
    }

    /**
     * No menu items are created or changed; the provider exists only to receive the home button
     * selection.
     */
    override fun onPrepareMenu(menu: Menu) {}

    override fun onMenuClosed(menu: Menu) {}

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}

    private inner class PromotionWebClient(context: Context) :
        AuthenticationWebViewClient(context, "promote_mc") {

        override fun onResult(status: AuthenticationWebViewClient.Status, message: String?) {
            super.onResult(status, message)
            // Results that arrive after the fragment is detached are dropped.
            if (activity == null) return
            // Only SUCCESS passes true as the second PromotionResult argument. CANCEL becomes
            // IGNORE, and UNKNOWN is treated like ERROR.
            when (status) {
                AuthenticationWebViewClient.Status.SUCCESS -> viewModel.handleResult(
                    PromotionViewModel.PromotionResult(
                        PromotionViewModel.PromotionStatus.SUCCESS,
                        true
                    )
                )
                AuthenticationWebViewClient.Status.ERROR -> viewModel.handleResult(
                    PromotionViewModel.PromotionResult(
                        PromotionViewModel.PromotionStatus.ERROR,
                        false
                    )
                )
                AuthenticationWebViewClient.Status.CANCEL -> viewModel.handleResult(
                    PromotionViewModel.PromotionResult(
                        PromotionViewModel.PromotionStatus.IGNORE,
                        false
                    )
                )
                AuthenticationWebViewClient.Status.UNKNOWN -> viewModel.handleResult(
                    PromotionViewModel.PromotionResult(PromotionViewModel.PromotionStatus.ERROR, false)
                )
            }
        }


        /**
         * Each new page load hides the web view behind the progress indicator again until
         * onPageFinished shows it.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            _binding?.defaultWebView?.visibility = View.INVISIBLE
            _binding?.wasSdkWaitingWebview?.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            showWebView()
        }

        /**
         * A fatal web view error is traced first, then showErrorDialog both warns the user and
         * reports ERROR to the view model.
         */
        override fun reportError(analyticsDescription: String, error: Throwable) {
            super.reportError(analyticsDescription, error)
            AuthenticationTracer.traceUnexpectedError(this, "webview fatal error", error)
            showErrorDialog()
        }


    }

    /**
     * Needs an attached context, which holds here because it is called only from onCreateView.
     */
    private fun createWebViewClient(): AuthenticationWebViewClient {
        val webViewClient = PromotionWebClient(requireContext())
        return webViewClient
    }

}
