/*
 * Hosts a confirmation flow built on a nav graph. The view model's step state picks the screen the
 * nav host shows (password, code or mobile connect). Its UI state switches between a loading view
 * and the content, and its status ends the activity with a matching result code. Back presses from
 * the dispatcher, the platform back-invoked path or the toolbar close icon record analytics, and
 * the dispatcher callback and close icon cancel the flow through the view model once navigateUp
 * has nothing left to pop. Because the window draws edge to edge, window insets become margins on
 * the toolbar and the fragment container.
 */
package com.orange.authentication.manager.confirm

import com.orange.authentication.manager.EitherValue

import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.window.OnBackInvokedCallback
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.SoftwareKeyboardControllerCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isGone
import androidx.navigation.fragment.NavHostFragment
import com.orange.authentication.manager.AuthConfirmStep
import com.orange.authentication.manager.AuthConfirmSteps
import com.orange.authentication.manager.AuthenticationActions
import com.orange.authentication.manager.ConfirmActivityBinding
import com.orange.authentication.manager.ConfirmAuthViewModel
import com.orange.authentication.manager.CredentialType
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.ViewStyler
import com.orange.authentication.manager.applyTheme
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ConfirmAuthContract
import com.orange.authentication.manager.hide
import com.orange.authentication.manager.saveTheme
import com.orange.authentication.manager.show
import com.orange.authentication.manager.traceDebug
import androidx.navigation.NavController

class AuthConfirmActivity : AppCompatActivity() {

    companion object {
        /**
         * JvmStatic exposes this as a static entry point. It records the back press in analytics,
         * then hands it to the dispatcher so the callback added in onCreate can pop the nav stack
         * or cancel.
         */
        @JvmStatic
        fun onBackInvoked(activity: AuthConfirmActivity) {
            activity.traceDebug("OnBackInvokedCallback")
            activity.handleBackPress()
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Lazily created on first access with the factory from ServiceLocator, and kept across
     * configuration changes like any ViewModel.
     */
    private val viewModel: ConfirmAuthViewModel by viewModels {
        ServiceLocator.getViewModelFactory()
    }
    /**
     * Both lateinit fields are set in onCreate, so onStart, onStop and the observers can rely on
     * them; reading either earlier throws.
     */
    private lateinit var binding: ConfirmActivityBinding
    private lateinit var navController: NavController

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        traceDebug("onBackPressed")
        handleBackPress()
        // The androidx super implementation forwards to onBackPressedDispatcher, so the callback
        // registered in onCreate still decides between navigateUp and cancel.
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called with savedInstanceState before super.onCreate and before the layout is inflated;
        // the matching saveTheme call in onSaveInstanceState writes the state this reads on
        // recreation.
        applyTheme(ServiceLocator.getConfiguration(), savedInstanceState)

        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        // When navController.navigateUp() returns false, the flow is cancelled instead of only moving back.
        onBackPressedDispatcher.addCallback {
            this@AuthConfirmActivity.traceDebug("OnBackPressedCallback")
            if (!navController.navigateUp()) {
                viewModel.cancel()
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The platform back-invoked callback exists only from API 33, so older devices rely on
            // the dispatcher callback and onBackPressed alone.
            BackInvokedRegistrar.registerBackCallback(onBackInvokedDispatcher, AuthConfirmBackCallback(this))
        }

        binding = ConfirmActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The toolbar takes left, top and right margins but no bottom margin. The insets are
        // returned unconsumed so the container listener below still receives them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.wasConfirmToolbar.wasSdkToolbar) { v, windowInsets ->
            val insets = windowInsets.getInsets(519)
            val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
            mlp.leftMargin = insets.left // safe area
            mlp.topMargin = insets.top
            mlp.rightMargin = insets.right // safe area

            v.layoutParams = mlp
            windowInsets
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.wasConfirmFragmentContainerView) { v, windowInsets ->
            val insets = windowInsets.getInsets(647)
            val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
            mlp.leftMargin = insets.left // safe area
            // the top inset is only applied here when the toolbar is hidden
            mlp.topMargin = if (binding.wasConfirmToolbar.wasSdkToolbar.isGone) insets.top else 0
            mlp.bottomMargin = insets.bottom
            mlp.rightMargin = insets.right // safe area

            v.layoutParams = mlp
            windowInsets
        }

        val softwareKeyboardController = SoftwareKeyboardControllerCompat(binding.root)
        val sdkInt = Build.VERSION.SDK_INT
        val insetsController = when {
            sdkInt >= 35 -> WindowInsetsControllerCompat(window, binding.root)
            sdkInt >= 30 -> WindowInsetsControllerCompat(window, binding.root)
            sdkInt >= 26 -> WindowInsetsControllerCompat(window, binding.root)
            else -> WindowInsetsControllerCompat(window, binding.root)
        }
        // With false, the status bar icons are drawn light, for a dark bar behind them.
        insetsController.isAppearanceLightStatusBars = false

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.was_confirm_fragment_container_view) as NavHostFragment

        navController = navHostFragment.navController

        val wasSdkToolbar = binding.wasConfirmToolbar.wasSdkToolbar
        wasSdkToolbar.setNavigationIcon(ViewStyler.getCloseIcon(applicationContext))

        navController.addOnDestinationChangedListener { _, destination, _ ->
            destination.label?.let {
                // Destinations without a label leave the previous title in place.
                wasSdkToolbar.setTitle(it)
            }
        }
        // The close icon logs a nav-back event, then applies the same rule as the back callback:
        // pop one screen, or cancel once there is nothing left to pop.
        wasSdkToolbar.setNavigationOnClickListener {
            viewModel.analytics.handleNavBackPressed()
            if (!navController.navigateUp()) {
                viewModel.cancel()
            }
        }

        // LiveData replays the latest value to a new observer. After recreation these handlers run
        // again with the current plan, step and status.
        viewModel.getUiState().observe(this, ::onAuthConfirmPlanChanged)

        viewModel.stepState.observe(this, ::onCurrentConfirmStepChanged)

        // Observe authentication status
        viewModel.status.observe(this) { status -> status?.let { finishWithStatus(it) } }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveTheme(viewModel.configuration, outState)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removals in onStop, so analytics follows this activity and its nav
        // controller only while it is started.
        viewModel.analytics.addComponent(this)
        viewModel.analytics.registerNavController(navController)
    }

    override fun onStop() {
        super.onStop()
        viewModel.analytics.removeComponent(this)
        viewModel.analytics.unregisterNavController(navController)
    }

    private fun handleBackPress() {
        traceDebug("onBackPressedInvoked")
        viewModel.analytics.handleBackPressed()
    }

    private fun showContent() {
        binding.wasConfirmFragmentContainerView.show()
        binding.wasConfirmLoading.hide()
    }

    private fun showLoading() {
        binding.wasConfirmLoading.show()
        binding.wasConfirmFragmentContainerView.hide()
    }

    private fun navigateToOtpConfirm() {
        // Skips navigation when this screen is already on top. If the step state replays CODE
        // after a rotation while the OTP screen is showing, no duplicate entry is pushed.
        if (navController.currentBackStackEntry?.destination?.id == R.id.was_password_confirm_otp) return
        navController.navigate(
            AuthenticationActions.actionStepOtp(
                identityId = viewModel.identity!!.getHash(),
                contextId = viewModel.contextId
            )
        )
    }

    private fun navigateToPasswordAuthenticate() {
        if (navController.currentBackStackEntry?.destination?.id == R.id.was_password_confirm_authenticate) return
        navController.navigate(
            AuthenticationActions.actionStepPassword(
                identityId = viewModel.identity!!.getHash(),
                contextId = viewModel.contextId,
            )
        )
    }

    /**
     * The mcLogin argument comes from the step's display value and may be null.
     */
    private fun navigateToMobileConnect(mcLogin: String?) {
        if (navController.currentBackStackEntry?.destination?.id == R.id.was_mobile_connect_confirm_authenticate) return
        navController.navigate(
            AuthenticationActions.actionStepMobileConnect(
                identityId = viewModel.identity!!.getHash(),
                contextId = viewModel.contextId,
                mcLogin = mcLogin
            )
        )
    }

    /**
     * Empty shows the content. A Left whose steps are non-null with at least one item shows the
     * loading view. A null or empty Left and any other variant leave both views unchanged.
     */
    private fun onAuthConfirmPlanChanged(plans: EitherValue<*, *>) {
        when (plans) {
            is EitherValue.Empty -> {
                showContent()
            }

            is EitherValue.Left -> {
                // The cast throws if first holds a non-null value of another type.
                val step = plans.first as AuthConfirmSteps?
                if (step != null && step.items.isNotEmpty()) {
                    showLoading()
                }
            }

            else -> {}
        }
    }

    private fun onCurrentConfirmStepChanged(step: AuthConfirmStep?) {
        // A null step or an unmatched method triggers no navigation, so the current screen stays.
        when (step?.method) {
            CredentialType.PASSWORD -> navigateToPasswordAuthenticate()
            CredentialType.CODE -> navigateToOtpConfirm()
            CredentialType.MOBILE_CONNECT -> navigateToMobileConnect(step.display)
            else -> {}
        }
    }

    /**
     * SUCCESS maps to RESULT_OK and CANCELED to RESULT_CANCELED. The three errors map to result
     * codes 10, 11 and 12. Any other status sets no result, so the caller gets the activity
     * default, RESULT_CANCELED, and the activity still finishes.
     */
    private fun finishWithStatus(status: ConfirmAuthContract.ConfirmAuthStatus) {
        when (status) {
            ConfirmAuthContract.ConfirmAuthStatus.SUCCESS -> setResult(RESULT_OK)
            ConfirmAuthContract.ConfirmAuthStatus.ERROR_INVALID_CREDENTIALS -> setResult(10)
            ConfirmAuthContract.ConfirmAuthStatus.ERROR_CONTEXT_ID_NOT_FOUND -> setResult(11)
            ConfirmAuthContract.ConfirmAuthStatus.ERROR_TECHNICAL_ERROR -> setResult(12)
            ConfirmAuthContract.ConfirmAuthStatus.CANCELED -> setResult(RESULT_CANCELED)
            else -> {}
        }
        finish()
    }
}
