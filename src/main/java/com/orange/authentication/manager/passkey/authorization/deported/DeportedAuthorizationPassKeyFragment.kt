/*
 * Shows a pending authorization request (account, icon and the on/for/from titles from the shared
 * view model) and lets the user accept it behind a biometric prompt or refuse it outright.
 * Accepting runs the biometric prompt, and only its success calls viewModel.authorize(). Refusing
 * calls viewModel.refuse() directly. Both outcomes come back through resultLiveData: Empty shows
 * the loading overlay, Left or a TIMEOUT error moves to the result screen, and any other error
 * swaps the accept/refuse buttons for an error panel with retry and close.
 */
package com.orange.authentication.manager.passkey.authorization.deported

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.orange.authentication.manager.AuthenticationErrorCode
import com.orange.authentication.manager.AuthenticationScreen
import com.orange.authentication.manager.AuthenticationUiEvent
import com.orange.authentication.manager.AuthorizationViewModel
import com.orange.authentication.manager.BiometricPromptManager
import com.orange.authentication.manager.EitherValue
import com.orange.authentication.manager.ErrorMessageKey
import com.orange.authentication.manager.AuthenticationTracer
import com.orange.authentication.manager.NavigationUtils
import com.orange.authentication.manager.PasskeyAuthorizationPromptBinding
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ScreenAnnotation
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.ViewStyler
import com.orange.authentication.manager.hide
import com.orange.authentication.manager.passkey.signin.SignInPassKeyFragment
import com.orange.authentication.manager.setImageFromResource
import com.orange.authentication.manager.show
import androidx.biometric.BiometricPrompt

@ScreenAnnotation(AuthenticationScreen.AUTH_AUTHORIZATION_PASSKEY)
class DeportedAuthorizationPassKeyFragment : Fragment() {
    private var _binding: PasskeyAuthorizationPromptBinding? = null
    /**
     * _binding is assigned only in onCreateView, so reading binding before that throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * The view model is scoped to the host activity, so its state is shared with the activity's
     * other fragments. It is built by the ServiceLocator factory.
     */
    private val viewModel: AuthorizationViewModel by activityViewModels { ServiceLocator.getViewModelFactory() }

    /**
     * Holds the prompt returned by authenticate, and every biometric callback resets it to null.
     */
    private var authHandle: BiometricPrompt? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PasskeyAuthorizationPromptBinding.inflate(inflater, container, false)

        // Avatar
        ViewStyler.loadAvatar(
            avatarUrl = null,
            view = binding.root,
            context = requireContext(),
            icon = binding.wasSdkAvatarAccount,
            resources = this.resources,
            backgroundColor = requireContext().getColor(R.color.was_sdk_background_light_beige)
        )

        // Retry and close start hidden. Only showError reveals them, and onRetryClicked hides them
        // again.
        binding.wasSdkRetryButton.hide()
        binding.wasSdkCloseButton.hide()
        binding.wasSdkLaptopIcon.setImageFromResource(requireContext(), viewModel.getAuthorisationIcon())
        binding.wasSdkInputAccount.text = viewModel.loginAskingForAuthentication
        binding.wasAuthorizationRequestOnTitle.text = viewModel.authorisationOn
        binding.wasAuthorizationRequestForTitle.text = viewModel.authorisationFor
        binding.wasAuthorizationRequestFromTitle.text = viewModel.authorisationFrom

        // Bound to viewLifecycleOwner, so updates stop reaching this view once it is destroyed.
        viewModel.resultLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is EitherValue.Empty -> {
                    binding.wasSdkLoadingOverlay.show()
                    binding.wasSdkLoadingOverlay.announceForAccessibility(getString(R.string.passkey_overlay_desc))
                }

                is EitherValue.Left -> {
                    // Navigation happens before clearResult. The LiveData keeps its latest value,
                    // so clearing it stops an observer that attaches later from replaying this
                    // success and navigating twice.
                    navigateToNextScreen()
                    binding.wasSdkLoadingOverlay.hide()
                    viewModel.clearResult()
                }

                is EitherValue.Right -> {
                    binding.wasSdkLoadingOverlay.hide()
                    // This assumes a Right always carries a non-null error code, and the !! throws
                    // otherwise.
                    when (val error = result.second!!) {
                        // A timeout is treated as a finished request and goes to the result
                        // screen, whose text comes from getAuthorizationStatusText.
                        AuthenticationErrorCode.TIMEOUT -> {
                            navigateToNextScreen()
                            viewModel.clearResult()
                        }

                        else -> {
                            // The Right value is not cleared here, so the error panel stays until
                            // retry or close.
                            showError(error)
                        }
                    }
                }
                // clearResult leaves null, which needs nothing on screen.
                null -> {}
            }
        }

        binding.wasSdkAuthorizeButton.setOnClickListener { onAcceptClicked() }
        binding.wasSdkRefuseButton.setOnClickListener { onRefuseClicked() }
        binding.wasSdkRetryButton.setOnClickListener { onRetryClicked() }
        binding.wasSdkCloseButton.setOnClickListener { onCloseClicked() }
        return binding.root
    }

    private fun navigateToNextScreen() {
        // The action's id and arguments are passed to NavigationUtils.navigateWithId, which
        // performs the navigation.
        val action = PasskeyDeportedAuthorizationDirections.toResultAction(
            viewModel.getAuthorizationStatusText()
        )
        NavigationUtils.navigateWithId(this, action.actionId, action.arguments)
    }

    private fun onAcceptClicked() {
        viewModel.analytics.trackSelectContent(
            AuthenticationUiEvent.AUTH_PASSKEY_AUTHORIZATION_ACCEPT
        )
        // The authorization request is sent only after the biometric check succeeds, not on the
        // click itself.
        startBiometricSignIn()
    }

    private fun onRefuseClicked() {
        viewModel.analytics.trackSelectContent(
            AuthenticationUiEvent.AUTH_PASSKEY_AUTHORIZATION_REFUSE
        )
        // Refusal needs no biometric check, and its outcome arrives through resultLiveData like
        // acceptance.
        viewModel.refuse()
    }

    private fun onRetryClicked() {
        viewModel.analytics.trackSelectContent(
            AuthenticationUiEvent.AUTH_PASSKEY_AUTHORIZATION_RETRY
        )
        // Undoes showError: the panel and its buttons are hidden, and accept/refuse come back for
        // another attempt.
        binding.wasSdkRetryButton.hide()
        binding.wasSdkCloseButton.hide()
        binding.wasSdkAuthorizeButton.show()
        binding.wasSdkRefuseButton.show()
        binding.sdkStatusCl.hide()
    }

    private fun onCloseClicked() {
        // Finishes the whole host activity rather than popping this screen.
        requireActivity().finish()
    }

    private fun startBiometricSignIn() {
        AuthenticationTracer.traceLog(this, "handleBeginSignIn")
        // An error and an unexpected error both show the technical error panel. Cancelling only
        // drops the handle, so the accept and refuse buttons stay on screen for another try.
        authHandle = viewModel.biometricManager.authenticate(
            fragment = this,
            biometricTypeEnum = BiometricPromptManager.PromptType.AOM_AUTHORIZATION,
            onAuthenticationError = { _, _ ->
                AuthenticationTracer.traceLog(this, "onBiometricAuthenticationError")
                this@DeportedAuthorizationPassKeyFragment.authHandle = null
                showError(AuthenticationErrorCode.TECHNICAL_ERROR)
            },
            onAuthenticationCanceled = { _, _ ->
                AuthenticationTracer.traceLog(this, "onBiometricAuthenticationCancel")
                this@DeportedAuthorizationPassKeyFragment.authHandle = null
            },
            onBiometricAuthenticationSucceeded = { _ ->
                AuthenticationTracer.traceLog(this, "onBiometricAuthenticationSucceeded")
                this@DeportedAuthorizationPassKeyFragment.authHandle = null
                viewModel.authorize()
            },
            onUnexpectedError = { _, _ ->
                AuthenticationTracer.traceLog(this, "onBiometricAuthenticationFatalError")
                this@DeportedAuthorizationPassKeyFragment.authHandle = null
                showError(AuthenticationErrorCode.TECHNICAL_ERROR)
            }
        )
    }

    /**
     * Display an error message
     * @param error [AuthenticationErrorCode]
     */
    private fun showError(error: AuthenticationErrorCode) {
        // Accept/refuse and retry/close are always swapped together, so only one pair is visible
        // at a time.
        binding.sdkStatusCl.show()
        binding.wasSdkRetryButton.show()
        binding.wasSdkCloseButton.show()
        binding.wasSdkAuthorizeButton.hide()
        binding.wasSdkRefuseButton.hide()

        // Only NETWORK gets the warning style (yellow background, warning icon). Every other code,
        // including the TECHNICAL_ERROR from the biometric callbacks, gets the red error style.
        val errorMessage = when (error) {
            AuthenticationErrorCode.NETWORK -> {
                SignInPassKeyFragment.InAlertView(
                    getString(R.string.was_internet_lost_title),
                    getString(R.string.was_internet_lost_short_content),
                    R.color.was_sdk_background_warning_light_yellow,
                    R.drawable.was_sdk_alert_warning
                )
            }

            else -> {
                SignInPassKeyFragment.InAlertView(
                    getString(R.string.was_technical_error_title),
                    getString(R.string.was_technical_error_short_content),
                    R.color.was_sdk_background_error_light_red,
                    R.drawable.was_sdk_alert_error
                )
            }
        }
        binding.wasMessageStatus.text = errorMessage.errorTitle
        binding.wasSecondaryMessageStatus.text = errorMessage.errorContent
        binding.sdkStatusCl.setBackgroundColor(
            requireContext().getColor(
                errorMessage.errorTypeColor
            )
        )
        binding.wasIconStatus.setImageFromResource(requireContext(), errorMessage.errorIcon)

        // Title and content are joined with a space and any newlines are flattened. For example, a
        // title "A\nB" with content "C" is logged as "A B C".
        viewModel.analytics.trackOrError(
            tag = ErrorMessageKey.SIGN_IN_START_PASSKEY_ERROR,
            message = "${errorMessage.errorTitle} ${errorMessage.errorContent}".replace('\n', ' '),
        )
    }
}
