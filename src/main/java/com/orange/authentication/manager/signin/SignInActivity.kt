/*
 * Hosts the sign-in navigation graph and turns view-model results into navigation, an optional
 * extra process, and a final success or cancellation. A sign-in result observed from the sign-in
 * view model either runs the extra process at once (SSO with a possibly expired account) or asks
 * the promotion model to load a promotion. The promotion mean and the promotion result, observed
 * next, choose between promotion screens, the loader screen or the extra process. The extra
 * process runs on a worker thread and reports back through ExtraProcessListener, which returns to
 * the UI thread before closing or showing an error. Closing sets an optional result code, notifies
 * analytics, and notifies the static apiListener, which is cleared after one notification.
 */
package com.orange.authentication.manager.signin

import com.orange.authentication.manager.EitherValue

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.orange.authentication.manager.AuthenticationMethod
import com.orange.authentication.manager.SignInMethod
import com.orange.authentication.manager.AuthenticationUiEvent
import com.orange.authentication.manager.BackMenuItem
import com.orange.authentication.manager.ErrorMessageKey
import com.orange.authentication.manager.NavigationUtils
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.SessionIdentityAdapter
import com.orange.authentication.manager.SignInDirections
import com.orange.authentication.manager.SignInResultData
import com.orange.authentication.manager.SignInViewModel
import com.orange.authentication.manager.WassupBinding
import com.orange.authentication.manager.applyTheme
import com.orange.authentication.manager.traceApiError
import com.orange.authentication.manager.traceLog
import com.orange.authentication.manager.saveTheme
import com.orange.authentication.manager.showDialog
import com.orange.authentication.manager.showFragmentByTag
import com.orange.authentication.manager.fragment.WasSimpleDialogFragment
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiExtraProcessListener
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener
import com.orange.authentication.manager.highLevelApi.client.api.HighLevelAuthenticationApiErrorData
import com.orange.authentication.manager.passkey.authorization.deported.DeportedAuthorizationPassKeyActivity
import com.orange.authentication.manager.promotion.PromotionViewModel
import androidx.navigation.NavController

internal class SignInActivity : AppCompatActivity() {

    /**
     * Both view models come from the same ServiceLocator factory and are scoped to this activity,
     * so they outlive configuration changes.
     */
    private val authViewModel: SignInViewModel by viewModels { ServiceLocator.getViewModelFactory() }
    private val promotionModel: PromotionViewModel by viewModels { ServiceLocator.getViewModelFactory() }

    /**
     * Null until onCreate inflates it; the menu-provider overrides use safe calls and skip the
     * toolbar while it is null, whereas requireBinding throws.
     */
    private var binding: WassupBinding? = null
    private val requireBinding get() = binding!!

    /**
     * Assigned in onCreate after setContentView; the back callback and onStart/onStop read it, so
     * none of them may run before that assignment.
     */
    private lateinit var navController: NavController

    /**
     * Shared by onBackPressed and the API 33+ back-invoked callback, so analytics records the
     * system back on both paths.
     */
    private fun handleBackPressed() {
        traceLog("onBackPressedInvoked")
        authViewModel.getAnalytics().handleBackPressed()
    }

    /**
     * With an extra process configured, publishes it in runningExtraProcess, optionally shows a
     * waiting dialog, and starts it on a new thread; the listener later brings control back. With
     * no extra process it closes with success immediately.
     */
    private fun runExtraProcess() {
        traceLog("runExtraProcessAndClose")
        val extraProcess = authViewModel.getUiConfiguration().extraProcess
        if (extraProcess != null) {
            traceLog("run extra process")
            authViewModel.runningExtraProcess.value = extraProcess
            val listener = ExtraProcessListener(this)
            val messageForProgresssBar = extraProcess.getMessageForProgresssBar()
            if (messageForProgresssBar != null) {
                // The listener refers to this same tag once the process ends, so both places must
                // use identical strings.
                showDialog(WasSimpleDialogFragment.newWaiting(messageForProgresssBar), "extra_process_tag")
            }
            // The extra process runs off the main thread, so listener callbacks can arrive on this
            // worker thread; ExtraProcessListener therefore switches to runOnUiThread before
            // touching the UI.
            object : Thread() {
                override fun run() {
                    extraProcess.runExtraProcessOnAuthenticationSuccess(listener)
                }
            }.start()
        } else {
            closeWithSuccess()
        }
    }

    /**
     * RESULT_OK is set only when the caller passed the start_activity_for_result_mode extra;
     * analytics receives the current login, which may be null.
     */
    private fun closeWithSuccess() {
        traceLog("closeWithSuccess")

        // close in onActivityResult mode or in internal mode with callback
        if (intent.getBooleanExtra("start_activity_for_result_mode", false)) {
            setResult(RESULT_OK)
        }

        // Notify analytics
        val identity = authViewModel.getCurrentIdentity()
        authViewModel.getAnalytics().sendLeaveApplication(identity?.getLogin())

        // Notify api result
        apiListener?.OnAuthenticationSuccess(identity!!.getLogin().givenLogin)
        apiListener = null

        finish()
    }

    /**
     * Mirrors closeWithSuccess for the cancel path: RESULT_CANCELED only in for-result mode, a
     * user-cancellation error traced and tracked, the listener told once and cleared, then finish.
     */
    private fun cancelAuthentication() {
        if (intent.getBooleanExtra("start_activity_for_result_mode", false)) {
            setResult(RESULT_CANCELED)
        }
        traceApiError(
            ClientAuthenticationApiErrorData.UserCancellation(
                ClientAuthenticationApiErrorData.UserCancellationData.USER_CANCEL_AUTHENTICATION
            )
        )
        authViewModel.getAnalytics().trackCancellation()

        // Notify api result
        apiListener?.OnAuthenticationCancelled()
        apiListener = null

        finish()
    }

    /**
     * The flag passed is true only when isBackArrowVisible() returns true; a null result counts as
     * false.
     */
    private fun setupToolbar() {
        NavigationUtils.setupToolbar(
            requireBinding.navWassupToolbar.wasSdkToolbar,
            navController,
            window,
            authViewModel.getUiConfiguration().isBackArrowVisible() == true
        ) {
            authViewModel.getAnalytics().handleNavBackPressed()
            // A back menu item handled by a menu provider wins. Otherwise navController.navigateUp() is
            // tried, and only when both return false is authentication cancelled.
            if (!onMenuItemSelected(0, BackMenuItem())) {
                if (!navController.navigateUp()) {
                    cancelAuthentication()
                }
            }
        }
    }

    /**
     * Handles only a Left value carrying SignInResultData, and only while no promotion mean is
     * set, so a repeated emission after a promotion was chosen does not load another. SSO with a
     * possibly expired account skips promotion and goes straight to the extra process.
     */
    private fun onSignInResultChanged(result: EitherValue<SignInResultData, *>?) {
        if (result is EitherValue.Left) {
            traceLog("onSignInResultChanged promotionMeans=${promotionModel.means2.value}")
            if (promotionModel.means2.value == null) {
                if (result.first!!.origin == SignInMethod.SSO && result.first.isPossiblyExpiredAccount) {
                    runExtraProcess()
                    return
                }
                promotionModel.loadPromotion(result.first.identity, result.first.origin)
            }
        }
    }

    /**
     * The destination check keeps the same promotion screen from being pushed twice, for example
     * when LiveData re-delivers its value to a recreated activity.
     */
    private fun navigateToAomPromotion() {
        if (navController.currentBackStackEntry?.destination?.id != R.id.was_aom_promotion_fragment) {
            navController.navigate(SignInDirections.actionPromotionAom())
        }
    }

    /**
     * Same guard as the AOM case; the promotion identity's hash is passed as the navigation
     * argument.
     */
    private fun navigateToMobileConnect(promotion: PromotionViewModel.Promotion) {
        if (navController.currentBackStackEntry?.destination?.id != R.id.was_promotion_mobile_connect_fragment) {
            navController.navigate(SignInDirections.actionPromotionMobileConnect(promotion.identity.getHash()))
        }
    }

    /**
     * Resets both view models and opens the loader screen; identityId is null when no identity is
     * given, as on the error-dialog path.
     */
    private fun navigateToSuccess(identity: SessionIdentityAdapter? = null) {
        authViewModel.reset()
        promotionModel.reset()
        navController.navigate(SignInDirections.actionSignInScreenLoader(identityId = identity?.getHash()))
    }

    /**
     * Each mean maps to an action and an analytics item name. For example, AOM with the web view
     * app disabled navigates nowhere and reports "missing_webview"; SAVE_PWD and unknown means
     * only report their label.
     */
    private fun onPromotionChanged(promotion: PromotionViewModel.Promotion?) {
        traceLog("onPromotionChanged $promotion")
        if (promotion != null) {
            val item = when (promotion.mean) {
                // runExtraProcess() runs first; let only turns its Unit into the label sent to
                // analytics.
                AuthenticationMethod.NONE -> runExtraProcess().let { "none" }
                AuthenticationMethod.AOM -> when (promotionModel.webViewHelper.isAppEnabled()) {
                    true -> navigateToAomPromotion().let { "aom" }
                    else -> "missing_webview"
                }
                AuthenticationMethod.MOBILE_CONNECT -> when (promotionModel.webViewHelper.isAppEnabled()) {
                    true -> navigateToMobileConnect(promotion).let { "mobile_connect" }
                    else -> "missing_webview"
                }
                AuthenticationMethod.SAVE_PWD -> "biometric"
                AuthenticationMethod.ERROR -> runExtraProcess().let { "error" }
                else -> "unknown"
            }
            authViewModel.getAnalytics().trackSelectContent(
                AuthenticationUiEvent.PROMOTION_STEP, promotionModel.identity?.getLogin(), bundleOf("item_name" to item)
            )
        }
    }

    /**
     * needAuthentication sends the user to the loader screen with the promotion identity; any
     * other result ends through the extra process or an immediate success.
     */
    private fun onPromotionResultChanged(promotionResult: PromotionViewModel.PromotionResult?) {
        traceLog("onPromotionResultChanged ${promotionResult?.status}")
        if (promotionResult != null) {
            when {
                promotionResult.needAuthentication -> navigateToSuccess(promotionModel.identity!!)
                else -> runExtraProcess()
            }
        }
    }

    /**
     * The theme is applied before super.onCreate and before inflation so the views are created
     * with it; savedInstanceState lets applyTheme restore what saveTheme stored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        applyTheme(
            ServiceLocator.getConfiguration(),
            savedInstanceState
        )
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // This lambda reads navController, which is assigned later in onCreate. Cancellation
        // happens only when navController.navigateUp() returns false.
        onBackPressedDispatcher.addCallback {
            this@SignInActivity.traceLog("OnBackPressedCallback")
            if (!navController.navigateUp()) {
                cancelAuthentication()
            }
        }
        // On API 33+ this callback runs analytics and then forwards to the dispatcher, where the
        // addCallback lambda chooses between navigateUp and cancelling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                OnBackInvokedCallback { onBackInvoked(this) }
            )
        }

        binding = WassupBinding.inflate(layoutInflater)
        setContentView(requireBinding.root)

        // Support the toolbar
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding.navWassupToolbar.wasSdkToolbar) { view, windowInsets ->
            applyMarginInsets(view, windowInsets)
        }
        // The host gets side and bottom insets; its top margin takes the top inset only when the
        // toolbar is GONE, because otherwise the toolbar already absorbs it.
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding.navWassupHost) { view, windowInsets ->
            applyToolbarInsets(this, view, windowInsets)
        }

        // Retrieve the NavController from the NavHost Fragment
        navController = requireBinding.navWassupHost.getFragment<NavHostFragment>().navController
        // Needs navController, so it must follow the assignment above.
        setupToolbar()

        // Manage main model status
        authViewModel.getSignInResult().observe(this, ::onSignInResultChanged)
        // Observers are registered last, after navController exists, because LiveData delivers
        // current values once the activity starts and these handlers navigate.
        promotionModel.means2.observe(this, ::onPromotionChanged)
        promotionModel.result.observe(this, ::onPromotionResultChanged)
    }

    /**
     * Analytics runs first, then super, which routes through onBackPressedDispatcher to the
     * callback added in onCreate.
     */
    override fun onBackPressed() {
        traceLog("onBackPressed")
        handleBackPressed()
        super.onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the UI configuration's theme so applyTheme can restore it in the next onCreate.
        saveTheme(authViewModel.getUiConfiguration(), outState)
    }

    override fun onStart() {
        super.onStart()
        // These registrations are paired with the removals in onStop.
        authViewModel.getAnalytics().addComponent(this)
        authViewModel.getAnalytics().registerNavController(navController)
        // The callback may arrive after the activity has stopped, so the lifecycle state is
        // checked; only then is the refresh flag cleared and the deported authorization screen
        // opened.
        authViewModel.getPassKeyRepository().checkAomPendingAuthentication(false) { hasAuthorization ->
            val mustRedirectToAuth = hasAuthorization && authViewModel.getPassKeyRepository().currentAuthentication != null
            if (mustRedirectToAuth && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                authViewModel.getPassKeyRepository().setNeedRefreshAuthorizations(false)
                startActivity(
                    Intent(
                        this,
                        DeportedAuthorizationPassKeyActivity::class.java,
                    )
                )
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Undoes the onStart registrations in the same order.
        authViewModel.getAnalytics().removeComponent(this)
        authViewModel.getAnalytics().unregisterNavController(navController)
    }

    // Menu providers are forwarded to the toolbar as well
    override fun addMenuProvider(provider: MenuProvider) {
        super.addMenuProvider(provider)
        binding?.navWassupToolbar?.wasSdkToolbar?.addMenuProvider(provider)
    }

    override fun addMenuProvider(provider: MenuProvider, owner: LifecycleOwner) {
        super.addMenuProvider(provider, owner)
        binding?.navWassupToolbar?.wasSdkToolbar?.addMenuProvider(provider, owner)
    }

    override fun addMenuProvider(provider: MenuProvider, owner: LifecycleOwner, state: Lifecycle.State) {
        super.addMenuProvider(provider, owner, state)
        binding?.navWassupToolbar?.wasSdkToolbar?.addMenuProvider(provider, owner, state)
    }

    override fun removeMenuProvider(provider: MenuProvider) {
        super.removeMenuProvider(provider)
        binding?.navWassupToolbar?.wasSdkToolbar?.removeMenuProvider(provider)
    }

    /**
     * Also invalidates the toolbar so its items are rebuilt together with the activity menu.
     */
    override fun invalidateMenu() {
        super.invalidateMenu()
        binding?.navWassupToolbar?.wasSdkToolbar?.invalidateMenu()
    }

    /**
     * Holds the activity strongly; each callback does nothing once the activity is destroyed, and
     * otherwise moves to the UI thread because the extra process calls from its worker thread.
     */
    internal class ExtraProcessListener(private val activity: SignInActivity) : ClientAuthenticationApiExtraProcessListener {

        override fun onExtraProcessSuccess() {
            traceLog("onExtraProcessSuccess isDestroyed=${activity.isDestroyed}")
            if (!activity.isDestroyed) {
                activity.runOnUiThread { dismissExtraProcess(activity) }
            }
        }

        override fun onExtraProcessFail(errorMsg: String?) {
            traceLog("onExtraProcessFail $errorMsg isDestroyed=${activity.isDestroyed}")
            if (!activity.isDestroyed) {
                activity.runOnUiThread { showExtraProcessError(errorMsg, activity, this) }
            }
        }

        internal companion object {

            /**
             * A null message falls back to a generic string resource. The waiting-dialog tag is
             * handled, then a non-cancelable dialog is shown whose only button leads to the loader
             * screen. The error is traced with the login from the last sign-in result, the
             * identity is reloaded and runningExtraProcess is cleared.
             */
            private fun showExtraProcessError(errorMsg: String?, activity: SignInActivity, listener: ExtraProcessListener) {
                val errorMessage = errorMsg ?: activity.getString(R.string.wass_mc_error_other_title)
                activity.authViewModel.getAnalytics().trackOrError(ErrorMessageKey.EXTRA_PROCESS_FAILED, errorMessage)
                activity.showFragmentByTag("extra_process_tag")
                MaterialAlertDialogBuilder(activity, R.style.was_sdk_AppTheme_Dialog)
                    .setTitle(R.string.wass_dialog_airplane_title)
                    .setMessage(errorMessage)
                    .setCancelable(false)
                    .setPositiveButton(activity.getString(R.string.wass_dialog_airplane_close)) { dialog, which ->
                        onErrorDialogClick(activity, dialog, which)
                    }
                    .show()

                listener.traceApiError(
                    ClientAuthenticationApiErrorData.HighLevelError(HighLevelAuthenticationApiErrorData.EXTRAPROCESS),
                    activity.authViewModel.getSignInResult().value?.first?.identity?.getLogin()?.givenLogin
                )
                activity.authViewModel.reloadIdentity()
                activity.authViewModel.runningExtraProcess.value = null
            }

            /**
             * Calls navigateToSuccess without an identity, so the loader screen gets a null
             * identityId.
             */
            fun onErrorDialogClick(activity: SignInActivity, dialog: DialogInterface, which: Int) {
                activity.navigateToSuccess()
                dialog.dismiss()
            }

            /**
             * closeWithSuccess calls finish, but finish only schedules destruction, so
             * runningExtraProcess is still cleared afterwards.
             */
            private fun dismissExtraProcess(activity: SignInActivity) {
                activity.showFragmentByTag("extra_process_tag")
                activity.closeWithSuccess()
                activity.authViewModel.runningExtraProcess.value = null
            }
        }
    }

    companion object {

        /**
         * Static and shared by every instance; set through setApiListener and cleared after the
         * first success or cancellation notification.
         */
        private var apiListener: ClientAuthenticationApiListener? = null

        fun setApiListener(listener: ClientAuthenticationApiListener?) {
            apiListener = listener
        }

        /**
         * Runs analytics, then hands the event to onBackPressedDispatcher so the callback
         * registered in onCreate decides between navigateUp and cancelling.
         */
        private fun onBackInvoked(activity: SignInActivity) {
            activity.traceLog("OnBackInvokedCallback")
            activity.handleBackPressed()
            activity.onBackPressedDispatcher.onBackPressed()
        }

        /**
         * Applies left, top and right insets as toolbar margins, leaves the bottom margin
         * untouched, and returns the same insets without consuming them.
         */
        private fun applyMarginInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
            // WindowInsetsCompat.Type mask
            val insets = windowInsets.getInsets(519)
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = insets.left
                topMargin = insets.top
                rightMargin = insets.right
            }
            return windowInsets
        }

        /**
         * Applies left, right and bottom insets as host margins; the top inset is applied only
         * when the toolbar is GONE, otherwise the top margin is 0.
         */
        private fun applyToolbarInsets(activity: SignInActivity, view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
            // WindowInsetsCompat.Type mask
            val insets = windowInsets.getInsets(647)
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = insets.left
                topMargin = if (activity.requireBinding.navWassupToolbar.wasSdkToolbar.visibility == View.GONE) {
                    insets.top
                } else {
                    0
                }
                rightMargin = insets.right
                bottomMargin = insets.bottom
            }
            return windowInsets
        }
    }
}
