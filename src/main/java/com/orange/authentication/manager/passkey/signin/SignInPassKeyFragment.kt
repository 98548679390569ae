/*
 * Runs a passkey sign-in screen that swaps two transition scenes, sign-in and authorization,
 * inside one scene root. A step LiveData from the nav-graph-scoped PasskeyViewModel decides which
 * scene shows, whether the back callback is on, and when the external signing activity is
 * launched. A polling-result LiveData either passes a value to the activity-scoped
 * SignInViewModel's signIn or turns an error code into an inline alert or an error screen. The
 * signing activity's result goes back to the view model by resetting the step, marking the flow
 * same-device, or navigating to the error screen. Bindings and scenes live from onCreateView to
 * onDestroyView, while the launch-guard flag survives recreation through the saved-state bundle.
 */
package com.orange.authentication.manager.passkey.signin

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.navGraphViewModels
import androidx.transition.AutoTransition
import androidx.transition.Scene
import androidx.transition.TransitionManager
import com.orange.authentication.manager.AuthenticationErrorCode
import com.orange.authentication.manager.AuthenticationScreen
import com.orange.authentication.manager.AuthenticationStep
import com.orange.authentication.manager.AuthenticationUiEvent
import com.orange.authentication.manager.ErrorMessageKey
import com.orange.authentication.manager.EitherValue
import com.orange.authentication.manager.PasskeyAuthorizationBinding
import com.orange.authentication.manager.PasskeyFragmentBinding
import com.orange.authentication.manager.PasskeySignInBinding
import com.orange.authentication.manager.PasskeyViewModel
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ScreenAnnotation
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.SignInAuthenticateResultData
import com.orange.authentication.manager.SignInViewModel
import com.orange.authentication.manager.ViewStyler
import com.orange.authentication.manager.hide
import com.orange.authentication.manager.navigate
import com.orange.authentication.manager.navigateWithId
import com.orange.authentication.manager.SignInMethod
import com.orange.authentication.manager.setImageFromResource
import com.orange.authentication.manager.show
import com.orange.authentication.manager.traceDebug
import com.orange.authentication.manager.traceUnexpectedError
import com.orange.authentication.manager.passkey.authorization.consumption.api.SignKeyContract
import com.orange.authentication.manager.passkey.authorization.consumption.api.SignKeyResult
import com.orange.authentication.manager.passkey.authorization.consumption.api.SignKeyStatus

/**
 * Argument key read in initCurrentScene: when it is true and authentication is still in progress,
 * the screen opens on the authorization scene whatever the current step is.
 */
private const val SHOW_AUTHORIZATION_SCENE = "showAuthorizationScene"
/**
 * Saved-state key for canLaunchAuthorizationActivity, written in onSaveInstanceState and read back
 * in onCreate.
 */
private const val CAN_LAUNCH_AUTHORIZATION_KEY = "canLaunchAuthorizationActivity"

@ScreenAnnotation(screen = AuthenticationScreen.AUTH_PASSKEY)
internal class SignInPassKeyFragment :
    Fragment(),
    MenuProvider {
    /**
     * Root binding whose sceneRoot hosts both scene layouts; set in onCreateView and nulled in
     * onDestroyView, so getBinding throws outside that window.
     */
    private var binding: PasskeyFragmentBinding? = null
    private var signInBinding: PasskeySignInBinding? = null
    private var authorizationBinding: PasskeyAuthorizationBinding? = null

    /**
     * The scene fields are compared by reference; the switch methods transition only when
     * currentScene is the other scene, so repeated calls for the same scene do nothing.
     */
    private var authorizationScene: Scene? = null
    private var signInScene: Scene? = null
    private var currentScene: Scene? = null

    /**
     * Guards against launching the signing activity twice. It goes false right after a launch and
     * back to true only in onSignKeyResult, so a LAUNCH_AUTHORIZATION_ACTIVITY step delivered
     * again to a new view observer does not relaunch.
     */
    private var canLaunchAuthorizationActivity = true

    /**
     * Scoped to the passkey navigation graph, so every destination in that graph shares this
     * instance and its step state.
     */
    private val viewModel: PasskeyViewModel by navGraphViewModels(R.id.nav_wassup_passkey_authentication) {
        ServiceLocator.getViewModelFactory()
    }

    private val authenticationViewModel: SignInViewModel by activityViewModels {
        ServiceLocator.getViewModelFactory()
    }

    /**
     * Registered as a field initializer, so registration happens while the fragment is
     * constructed, before it reaches the created state.
     */
    private val signKeyLauncher = registerForActivityResult(SignKeyContract()) { result ->
        onSignKeyResult(result)
    }

    /**
     * Starts disabled. The step observer turns it on for the four in-progress steps and off for
     * WAIT_FOR_BUTTON_CLICK; other steps leave it as it was. While on, back resets to the sign-in
     * step instead of leaving the screen.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            this@SignInPassKeyFragment.traceDebug("handleOnBackPressed authenticationStep=${viewModel.getStepLiveData().value}")
            viewModel.resetToSignInStep()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means first creation, so launching is allowed.
        canLaunchAuthorizationActivity = savedInstanceState?.getBoolean(CAN_LAUNCH_AUTHORIZATION_KEY) ?: true
        // Owned by the fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = PasskeyFragmentBinding.inflate(inflater, container, false)

        // Must run before setupSignInView: initCurrentScene may pick authorizationScene, and a
        // null scene there would make the later currentScene!! throw.
        bindAuthorizationView()
        setupSignInView()

        // Left carries the value handed to signIn; Right carries an error code. In the two steps
        // that show the sign-in scene the error appears inline, and in any other step it opens the
        // error screen. The !! throws if the matching side is null.
        viewModel.getPollingResult().observe(viewLifecycleOwner) {
            if (it is EitherValue.Left) {
                authenticationViewModel.signIn(it.first!!)
            } else if (it is EitherValue.Right) {
                when (viewModel.getStepLiveData().value) {
                    AuthenticationStep.WAIT_FOR_BUTTON_CLICK, AuthenticationStep.AUTHN_BY_APP_STEP -> {
                        showErrorAlert(it.second!!)
                    }
                    else -> {
                        navigateToAuthenticationError(it.second!!)
                    }
                }
            }
        }

        viewModel.getStepLiveData().observe(viewLifecycleOwner) {
            traceDebug("onAuthenticationStepEvent $it")
            // currentScene is set by initCurrentScene during setupSignInView,
            // before any observer can fire.
            traceDebug("current scene  ${if (currentScene == signInScene) "passkeyAuthenticationSignInScene" else "passkeyAuthenticationAuthorizationScene"}")
            // A null step throws here; steps not listed below are ignored.
            when (it!!) {
                AuthenticationStep.WAIT_FOR_BUTTON_CLICK -> {
                    backPressedCallback.isEnabled = false
                    getSignInBinding().wasSdkLoadingOverlay.hide()
                    switchToSignInScene()
                }
                AuthenticationStep.AUTHN_BY_APP_STEP -> {
                    backPressedCallback.isEnabled = true
                    getSignInBinding().wasSdkLoadingOverlay.show()
                    getSignInBinding().wasSdkLoadingOverlay.announceForAccessibility(getString(R.string.passkey_overlay_desc))
                }
                AuthenticationStep.LAUNCH_AUTHORIZATION_ACTIVITY -> {
                    backPressedCallback.isEnabled = true
                    try {
                        traceDebug("signExternalKeyResult launch canLaunchAuthorizationActivity=$canLaunchAuthorizationActivity")
                        // Example: the first LAUNCH emission with the flag true launches and
                        // clears it. If the view is then recreated while the activity is still
                        // open, the re-delivered step skips the launch but still shows the
                        // authorization scene.
                        if (canLaunchAuthorizationActivity) {
                            signKeyLauncher.launch(viewModel.buildSignKeyParameters())
                            canLaunchAuthorizationActivity = false
                        }

                        getSignInBinding().wasSdkLoadingOverlay.hide()
                        getAuthorizationBindingOf().wasSdkPasskeyAuthenticationLoadingProgressbar.announceForAccessibility(getString(R.string.passkey_overlay_desc))
                        switchToAuthorizationScene()
                    } catch (e: ActivityNotFoundException) {
                        traceUnexpectedError("Launch error", e)
                        navigateToAuthenticationError(AuthenticationErrorCode.TECHNICAL_ERROR)
                    }
                }

                AuthenticationStep.WAIT_FOR_RESPONSE_FROM_AUTHORIZATION_ACTIVITY -> {
                    backPressedCallback.isEnabled = true
                    switchToAuthorizationScene()
                }
                AuthenticationStep.AUTHENTICATIONS_POLLING_STEP -> {
                    backPressedCallback.isEnabled = true
                    // sameDevice is nullable. True is set by onSignKeyResult on RESULT_OK and
                    // keeps this screen on the authorization scene. False hands off to the
                    // deported flow and resets the step, so coming back starts at sign-in. Null
                    // counts as a technical error.
                    when (viewModel.getSameDevice()) {
                        true -> {
                            getSignInBinding().wasSdkLoadingOverlay.hide()
                            switchToAuthorizationScene()
                        }
                        false -> {
                            goToDeportedAuthenticationFragment()
                            viewModel.resetToSignInStep()
                        }
                        else -> {
                            traceUnexpectedError("Illegal state : sameDevice not set")
                            navigateToAuthenticationError(AuthenticationErrorCode.TECHNICAL_ERROR)
                        }
                    }
                }
                else -> {}
            }
        }

        // Any non-null error value stops the authorization progress indicator; null leaves it
        // alone.
        authenticationViewModel.getErrorLiveData().observe(viewLifecycleOwner) { extraProcess ->
            traceDebug("onExtraProcessChanged $extraProcess")
            if (extraProcess != null) {
                getAuthorizationBindingOf().wasSdkPasskeyAuthenticationLoadingProgressbar.hide()
            }
        }

        getSignInBinding().wasSdkPasskeyRescueLink.setOnClickListener {
            onRescueClicked(it)
        }
        return getBinding().root
    }

    /**
     * The fragment can outlive its view, so every view-bound reference is dropped here to avoid
     * holding a destroyed hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        signInBinding = null
        authorizationBinding = null
        authorizationScene = null
        signInScene = null
        currentScene = null
        binding = null
    }

    /**
     * Contributes no menu items; the provider exists only to handle the Up action in
     * onMenuItemSelected.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    override fun onPrepareMenu(menu: Menu) {
    }

    override fun onMenuClosed(menu: Menu) {
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        traceDebug("onMenuItemSelected $menuItem")

        // Up from the authorization scene is consumed by resetting to the sign-in step. From the
        // sign-in scene it returns false, leaving normal Up handling to the host.
        return when (menuItem.itemId) {
            android.R.id.home -> {
                when (currentScene) {
                    authorizationScene -> {
                        viewModel.resetToSignInStep()
                        true
                    }

                    else -> {
                        false
                    }
                }
            }

            else -> false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(CAN_LAUNCH_AUTHORIZATION_KEY, canLaunchAuthorizationActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the provider is removed when the view is destroyed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner)
    }

    /**
     * These accessors throw if called outside the view's lifetime.
     */
    private fun getBinding() = binding!!
    private fun getAuthorizationBindingOf() = authorizationBinding!!
    private fun getSignInBinding() = signInBinding!!

    private fun goToDeportedAuthenticationFragment() {
        traceDebug("goToPassKeyDeportedAuthenticationFragment")
        navigate(
            SignInPassKeyResultDirections.actionToDeportedSignInPasskey(),
        )
    }

    /**
     * Inflates the authorization layout without attaching it and wraps it in a Scene over
     * sceneRoot; TransitionManager.go later swaps sceneRoot's content for it.
     */
    private fun bindAuthorizationView() {
        authorizationBinding = PasskeyAuthorizationBinding.inflate(
            layoutInflater,
            getBinding().sceneRoot,
            false,
        )
        authorizationScene = Scene(getBinding().sceneRoot, getAuthorizationBindingOf().root)

        // Each scene is a separate view hierarchy, so the login and avatar are filled in
        // separately here and in setupSignInView.
        getAuthorizationBindingOf().wasSdkInputAccount.setText(viewModel.getLoginType().givenLogin)
        val avatarUrl = viewModel.getIdentity()?.avatarUrl
        val context = requireContext()

        ViewStyler.loadAvatar(
            avatarUrl,
            getBinding().root,
            context,
            getAuthorizationBindingOf().wasSdkAvatarAccount,
            resources,
            context.getColor(R.color.was_sdk_background_avatar_light_grey),
        )
    }

    private fun setupSignInView() {
        signInBinding = PasskeySignInBinding.inflate(layoutInflater, getBinding().sceneRoot, false)
        signInScene = Scene(getBinding().sceneRoot, getSignInBinding().root)

        // Runs as soon as signInScene exists, so the first scene is placed before the step
        // observers are attached.
        initCurrentScene()

        getSignInBinding().wasSdkInputAccount.setText(viewModel.getLoginType().givenLogin)
        val avatarUrl = viewModel.getIdentity()?.avatarUrl
        val context = requireContext()

        ViewStyler.loadAvatar(
            avatarUrl,
            getBinding().root,
            context,
            getSignInBinding().wasSdkAvatarAccount,
            resources,
            context.getColor(R.color.was_sdk_background_avatar_light_grey),
        )
        getSignInBinding().wasSdkPasskeyAuthenticationSignInButton.setOnClickListener {
            onSignInClicked(it)
        }
    }

    private fun switchToAuthorizationScene() {
        if (currentScene == signInScene) {
            // AutoTransition animates the swap; currentScene is updated afterward to keep the
            // reference guard accurate.
            TransitionManager.go(authorizationScene!!, AutoTransition())
            currentScene = authorizationScene
        }
    }

    private fun switchToSignInScene() {
        if (currentScene == authorizationScene) {
            TransitionManager.go(signInScene!!, AutoTransition())
            currentScene = signInScene
        }
    }

    private fun initCurrentScene() {
        // Example: with the argument true and authentication in progress, the authorization scene
        // is chosen. Otherwise the step decides: the button-wait and app-auth steps map to sign-in
        // (the latter with the overlay shown), the three activity or polling steps map to
        // authorization, and a null or other step maps to sign-in.
        val sceneToUse = if (arguments?.getBoolean(SHOW_AUTHORIZATION_SCENE) == true && viewModel.isAuthenticationInProgress()) {
            traceDebug("start with authorization scene")
            authorizationScene
        } else {
            when (viewModel.getStepLiveData().value) {
                AuthenticationStep.WAIT_FOR_BUTTON_CLICK -> {
                    getSignInBinding().wasSdkLoadingOverlay.hide()
                    signInScene
                }
                AuthenticationStep.AUTHN_BY_APP_STEP -> {
                    getSignInBinding().wasSdkLoadingOverlay.show()
                    getSignInBinding().wasSdkLoadingOverlay.announceForAccessibility(getString(R.string.passkey_overlay_desc))
                    signInScene
                }
                AuthenticationStep.LAUNCH_AUTHORIZATION_ACTIVITY,
                AuthenticationStep.WAIT_FOR_RESPONSE_FROM_AUTHORIZATION_ACTIVITY,
                AuthenticationStep.AUTHENTICATIONS_POLLING_STEP,
                -> {
                    getSignInBinding().wasSdkLoadingOverlay.hide()
                    authorizationScene
                }

                else -> {
                    signInScene
                }
            }
        }
        currentScene = sceneToUse
        traceDebug("current scene = $currentScene")

        // Plain go with no transition, so the first scene appears without animation.
        TransitionManager.go(currentScene!!)
    }

    private fun onRescueClicked(v: View) {
        viewModel.analytics.trackSelectContent(
            AuthenticationUiEvent.AUTH_PASSKEY_RESCUE,
        )

        // Opens the rescue web view and passes the given login and the view model's
        // platformConfigName under the keys "login" and "url".
        navigateWithId(
            R.id.was_passkey_rescue_web_view_fragment,
            bundleOf(
                "login" to viewModel.getLoginType().givenLogin,
                "url" to viewModel.platformConfigName,
            ),
            true,
        )
    }

    private fun onSignKeyResult(result: SignKeyResult) {
        // Reset before handling any status, so a later launch step can start the activity again.
        canLaunchAuthorizationActivity = true
        traceDebug("signExternalKeyResult ${result.status}")

        // Cancel returns to sign-in, and OK marks the flow same-device. Every other status maps to
        // an error code, opens the error screen, and reports analytics with SignInMethod.AOM and
        // 0.
        when (result.status) {
            SignKeyStatus.RESULT_CANCEL -> {
                viewModel.resetToSignInStep()
            }
            SignKeyStatus.RESULT_OK -> {
                getAuthorizationBindingOf().wasSdkPasskeyAuthenticationLoadingProgressbar.announceForAccessibility(getString(R.string.passkey_overlay_desc))
                // Success marks the flow as same-device. When the polling step arrives, the
                // observer then keeps the authorization scene.
                viewModel.setSameDevice(true)
            }
            else -> {
                val errorCode = when (result.status) {
                    SignKeyStatus.RESULT_TIMEOUT -> {
                        // Only a timeout calls reset here; navigateToAuthenticationError then also
                        // calls resetToSignInStep.
                        viewModel.reset()
                        AuthenticationErrorCode.TIMEOUT
                    }
                    SignKeyStatus.RESULT_NETWORK_ERROR -> {
                        AuthenticationErrorCode.NETWORK
                    }

                    else -> {
                        AuthenticationErrorCode.TECHNICAL_ERROR
                    }
                }
                navigateToAuthenticationError(errorCode)
                authenticationViewModel.notifyAnalytics(
                    viewModel.getLoginType(),
                    viewModel.getIdentity()?.isRemember,
                    SignInMethod.AOM,
                    0,
                )
            }
        }
    }

    /**
     * Shows the alert inline on the sign-in scene. NETWORK gets a yellow warning,
     * TIMEOUT_OR_REFUSED a red connection-expired error, and any other code a red technical error.
     * The text shown is logged, and the step goes back to waiting for the button so the user can
     * retry.
     */
    private fun showErrorAlert(error: AuthenticationErrorCode) {
        getSignInBinding().sdkStatusCl.show()
        val status = when (error) {
            AuthenticationErrorCode.NETWORK -> {
                InAlertView(
                    errorTitle = getString(R.string.was_internet_lost_title),
                    errorContent = getString(R.string.was_internet_lost_short_content),
                    errorTypeColor = R.color.was_sdk_background_warning_light_yellow,
                    errorIcon = R.drawable.was_sdk_alert_warning,
                )
            }
            AuthenticationErrorCode.TIMEOUT_OR_REFUSED -> {
                InAlertView(
                    errorTitle = getString(R.string.was_failed_connection_error_short_title),
                    errorContent = getString(R.string.was_connection_expired_content),
                    errorTypeColor = R.color.was_sdk_background_error_light_red,
                    errorIcon = R.drawable.was_sdk_alert_error,
                )
            }
            else -> {
                InAlertView(
                    errorTitle = getString(R.string.was_technical_error_title),
                    errorContent = getString(R.string.was_technical_error_short_content),
                    errorTypeColor = R.color.was_sdk_background_error_light_red,
                    errorIcon = R.drawable.was_sdk_alert_error,
                )
            }
        }
        getSignInBinding().wasMessageStatus.text = status.errorTitle
        getSignInBinding().wasSecondaryMessageStatus.text = status.errorContent
        getSignInBinding().sdkStatusCl.setBackgroundColor(requireContext().getColor(status.errorTypeColor))
        getSignInBinding().wasIconStatus.setImageFromResource(requireContext(), status.errorIcon)
        viewModel.analytics.trackOrError(
            tag = ErrorMessageKey.SIGN_IN_START_PASSKEY_ERROR,
            message = "${status.errorTitle} ${status.errorContent}".replace('\n', ' '),
        )
        viewModel.waitForButtonClick()
    }

    private fun onSignInClicked(v: View) {
        viewModel.analytics.trackSelectContent(
            AuthenticationUiEvent.AUTH_PASSKEY_SIGN_IN,
        )
        // Hides any alert from a previous attempt before polling restarts.
        getSignInBinding().sdkStatusCl.hide()
        viewModel.startPolling()
    }

    private fun navigateToAuthenticationError(result: AuthenticationErrorCode) {
        traceDebug("goToPassKeyAuthenticationErrorFragment with result: $result")
        // The error code travels as its enum name. Popping inclusively up to the passkey fragment
        // removes that screen from the back stack, so back from the error screen does not return
        // to it.
        navigateWithId(
            R.id.was_authentication_error_passkey_fragment,
            bundleOf("errorSignInResult" to result.name),
            popUpToId = R.id.was_authentication_passkey_fragment,
            popUpInclusive = true,
        )
        // Resetting the shared step keeps a stale in-progress step from replaying when this graph
        // is shown again.
        viewModel.resetToSignInStep()
    }

    /**
     * Holds the resolved alert text together with the colour and drawable resource ids that
     * showErrorAlert applies to the status views.
     */
    data class InAlertView(
        val errorTitle: String,
        val errorContent: String,
        @ColorRes val errorTypeColor: Int,
        @DrawableRes val errorIcon: Int,
    )
}
