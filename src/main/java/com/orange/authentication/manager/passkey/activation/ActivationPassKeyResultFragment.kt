/*
 * Shows the result screen after a passkey activation attempt. It reads the activation status from
 * a ViewModel shared across the navigation graph and, per status, sets a title, an HTML message, a
 * button label with its accessibility description, and a one-shot animation with a matching
 * background colour. The main button either finishes the flow with an AuthResult, retries through
 * a timed loading overlay, or navigates back. Error statuses also report an analytics error using
 * their title. A secondary link, shown only for busy error states, cancels the whole flow.
 */
package com.orange.authentication.manager.passkey.activation

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.orange.authentication.manager.ActivationViewModel
import com.orange.authentication.manager.AuthResult
import com.orange.authentication.manager.AuthenticationResult
import com.orange.authentication.manager.AuthenticationUiEvent
import com.orange.authentication.manager.ErrorMessageKey
import com.orange.authentication.manager.AuthenticationTracer
import com.orange.authentication.manager.NetworkUtils
import com.orange.authentication.manager.PasskeyResultBinding
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.hide
import com.orange.authentication.manager.show
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ActivationPassKeyResultFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; requireBinding throws if it is read
     * outside that window, such as from a coroutine that outlives the view.
     */
    private var binding: PasskeyResultBinding? = null
    private val requireBinding: PasskeyResultBinding
        get() = binding!!

    /**
     * Scoped to the activation navigation graph, so every destination in that graph shares this
     * instance and the status it holds; the ServiceLocator factory builds it on first access.
     */
    private val viewModel: ActivationViewModel by navGraphViewModels(R.id.nav_wassup_aom_activation) {
        ServiceLocator.getViewModelFactory()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PasskeyResultBinding.inflate(inflater, container, false)

        viewModel.showLoading()
        AuthenticationTracer.traceLog(this, "AOM activation status: ${viewModel.getActivationStatus()}")

        // SUCCESS and RE_AUTHENTICATION share the same title and message and differ only in their
        // button and in the AuthResult they finish with. Every other branch reports an error to
        // analytics with its title as soon as the view is built, before any click.
        when (viewModel.getActivationStatus()) {
            AuthenticationResult.SUCCESS -> {
                val title = getString(R.string.passkey_result_success_title)
                val message = getString(R.string.passkey_result_success_message, viewModel.getPassKeyId())
                val buttonText = getString(R.string.passkey_result_success_button)
                val buttonTextDescription = getString(R.string.passkey_result_success_button_desc, viewModel.getDeviceName())
                showResult(title, message, buttonText, buttonTextDescription, R.raw.success) {
                    viewModel.getAnalytics().trackSelectContent(
                        AuthenticationUiEvent.ACTIVATE_PASSKEY_END, viewModel.identity.getLogin())
                    viewModel.finish(AuthResult.SUCCESS)
                }
            }

            // No click analytics here; the button reuses one string as both label and description
            // and finishes with SUCCESS_BUT_AUTHENTICATION_REQUIRED.
            AuthenticationResult.RE_AUTHENTICATION -> {
                val title = getString(R.string.passkey_result_success_title)
                val message = getString(R.string.passkey_result_success_message, viewModel.getPassKeyId())
                val buttonText = getString(R.string.passkey_activation_identify_label)
                val buttonTextDescription = getString(R.string.passkey_activation_identify_label)
                showResult(title, message, buttonText, buttonTextDescription, R.raw.success) {
                    viewModel.finish(AuthResult.SUCCESS_BUT_AUTHENTICATION_REQUIRED)
                }
            }

            // Retry does not leave at once: the overlay leaves the screen only if the network is
            // usable after its delay, otherwise the user stays here.
            AuthenticationResult.INTERNET_LOST -> {
                val title = getString(R.string.was_internet_lost_title)
                val message = getString(R.string.was_internet_lost_content)
                val buttonText = getString(R.string.passkey_result_error_button)
                val buttonTextDescription =getString(R.string.passkey_result_try_again_button_desc)
                showResult(title, message, buttonText, buttonTextDescription, R.raw.warning) {
                    viewModel.getAnalytics().trackSelectContent(
                        AuthenticationUiEvent.ACTIVATE_PASSKEY_RETRY, viewModel.identity.getLogin())
                    runLoadingOverlay()
                }
                viewModel.getAnalytics().trackOrError(ErrorMessageKey.ACTIVATION_PASSKEY_ERROR, title)
            }

            // buttonText and buttonTextDescription are passed in swapped order, so the value held
            // in buttonTextDescription becomes the visible label and buttonText the accessibility
            // description; the same swap appears in the branches below.
            AuthenticationResult.USER_LINE_ERROR -> {
                val title = getString(R.string.passkey_result_line_error_title)
                val message = getString(R.string.passkey_result_line_error_message)
                val buttonText = getString(R.string.passkey_result_try_again_button_desc)
                val buttonTextDescription = getString(R.string.passkey_result_error_button)
                showResult(title, message, buttonTextDescription, buttonText, R.raw.error) {
                    viewModel.getAnalytics().trackSelectContent(
                        AuthenticationUiEvent.ACTIVATE_PASSKEY_RETRY, viewModel.identity.getLogin())
                    navigateUp()
                }
                viewModel.getAnalytics().trackOrError(ErrorMessageKey.ACTIVATION_PASSKEY_ERROR, title)
            }

            // Unlike the retry branches, this one tracks ACTIVATION_PASSKEY_END and ends the flow
            // with AuthResult.ERROR instead of letting the user try again.
            AuthenticationResult.NOT_COMPATIBLE -> {
                val title = getString(R.string.was_not_compatible_error)
                val message = getString(R.string.was_not_compatible_error_content)
                val buttonText = getString(R.string.passkey_result_not_compatible_button_desc)
                val buttonTextDescription = getString(R.string.was_sdk_close)
                showResult(title, message, buttonTextDescription, buttonText, R.raw.error) {
                    viewModel.getAnalytics().trackSelectContent(
                        AuthenticationUiEvent.ACTIVATE_PASSKEY_END, viewModel.identity.getLogin())
                    viewModel.finish(AuthResult.ERROR)
                }
                viewModel.getAnalytics().trackOrError(ErrorMessageKey.ACTIVATION_PASSKEY_ERROR, title)
            }

            // Uses the warning animation and the same delayed overlay retry as INTERNET_LOST
            // rather than navigating back directly.
            AuthenticationResult.ENROLL_BIOMETRIC -> {
                val title = getString(R.string.was_enroll_biometric_error)
                val message = getString(R.string.was_enroll_biometric_error_content)
                val buttonText = getString(R.string.passkey_result_try_again_button_desc)
                val buttonTextDescription = getString(R.string.passkey_result_error_button)
                showResult(title, message, buttonTextDescription, buttonText, R.raw.warning) {
                    viewModel.getAnalytics().trackSelectContent(
                        AuthenticationUiEvent.ACTIVATE_PASSKEY_RETRY, viewModel.identity.getLogin())
                    runLoadingOverlay()
                }
                viewModel.getAnalytics().trackOrError(ErrorMessageKey.ACTIVATION_PASSKEY_ERROR, title)
            }

            else -> {
                // Catches every status not matched above, so a new or unexpected value still gets
                // a technical error screen whose button navigates back.
                val title = getString(R.string.was_technical_error_title)
                val message = getString(R.string.was_technical_error_content)
                val buttonText = getString(R.string.passkey_result_try_again_button_desc)
                val buttonTextDescription = getString(R.string.passkey_result_error_button)
                showResult(title, message, buttonTextDescription, buttonText, R.raw.error) {
                    viewModel.getAnalytics().trackSelectContent(
                        AuthenticationUiEvent.ACTIVATE_PASSKEY_RETRY, viewModel.identity.getLogin())
                    navigateUp()
                }
                viewModel.getAnalytics().trackOrError(ErrorMessageKey.ACTIVATION_PASSKEY_ERROR, title)
            }
        }

        // The link appears only while the ViewModel is busy and the status is an error. For
        // example, a busy SUCCESS keeps it hidden, while a busy INTERNET_LOST shows it.
        if (viewModel.isBusy() &&
            viewModel.getActivationStatus() != AuthenticationResult.SUCCESS &&
            viewModel.getActivationStatus() != AuthenticationResult.RE_AUTHENTICATION
        ) {
            requireBinding.aomActivationContinueLinkTextView.show()
            requireBinding.aomActivationContinueLinkTextView.text = viewModel.getConnexionAndSecurity()
            // The accessibility description is replaced only when the link text equals the close
            // string exactly; any other text keeps the view's existing description.
            if (viewModel.getConnexionAndSecurity() == getString(R.string.was_sdk_close)) {
                requireBinding.aomActivationContinueLinkTextView.contentDescription =
                    getString(R.string.was_sdk_close_desc)
            }
        } else {
            requireBinding.aomActivationContinueLinkTextView.hide()
        }

        // Attached whether or not the link is visible; a hidden link simply cannot be clicked.
        requireBinding.aomActivationContinueLinkTextView.setOnClickListener { handleCancel() }

        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Records the leave event before finishing, so the event is sent even though the flow ends
     * with CANCELED.
     */
    private fun handleCancel() {
        viewModel.getAnalytics().trackSelectContent(
            AuthenticationUiEvent.ACTIVATE_PASSKEY_ERROR_LEAVE, viewModel.identity.getLogin())
        viewModel.finish(AuthResult.CANCELED)
    }

    /**
     * Each call replaces the button's click listener, so only the backAction from the latest call
     * runs.
     */
    private fun showResult(
        title: String,
        message: String,
        buttonText: String,
        buttonTextDescription: String,
        animation: Int,
        backAction: () -> Unit
    ) {
        requireBinding.wasTitle.text = title
        // Parsed as HTML so markup in the string resources, including around the inserted passkey
        // id, is rendered rather than shown as text.
        requireBinding.wasSdkPasskeyResultContentMessage.text = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
        showAnimation(res = animation)
        requireBinding.wasResultButton.text = buttonText
        requireBinding.wasResultButton.contentDescription = buttonTextDescription
        requireBinding.wasResultButton.setOnClickListener { backAction() }
    }

    private fun showAnimation(res: Int) {
        requireBinding.wasSdkResultAnimation.setAnimation(res)
        // A repeat count of zero plays the animation once and leaves it on its last frame.
        requireBinding.wasSdkResultAnimation.setRepeatCount(0)
        requireBinding.wasSdkResultAnimation.setVisibility(View.VISIBLE)
        requireBinding.wasSdkResultAnimation.playAnimation()

        // The background colour is chosen from the same resource id as the animation; an id other
        // than these three leaves the background unchanged.
        when (res) {
            R.raw.success -> {
                requireBinding.wasSdkRl.setBackgroundColor(requireContext().getColor(R.color.was_sdk_background_success_light_green))
            }
            R.raw.warning -> {
                requireBinding.wasSdkRl.setBackgroundColor(requireContext().getColor(R.color.was_sdk_background_warning_light_yellow))
            }
            R.raw.error -> {
                requireBinding.wasSdkRl.setBackgroundColor(requireContext().getColor(R.color.was_sdk_background_error_light_red))
            }
        }
    }

    private fun navigateUp() {
        findNavController().navigateUp()
    }

    // Shows the loading overlay for two seconds, then leaves the screen if the network is back.
    private fun runLoadingOverlay() {
        // Launched in the view's lifecycle scope, so it is cancelled when the view is destroyed
        // and the delayed binding reads below never run after onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            requireBinding.wasSdkLoadingOverlay.show()
            requireBinding.wasSdkLoadingOverlay.announceForAccessibility(getString(R.string.passkey_overlay_desc))
            // Two seconds of overlay, then one network check. There is no retry loop, so each
            // button press runs this exactly once.
            delay(2000L)
            if (NetworkUtils.isNetworkUsable(requireContext())) {
                navigateUp()
            }
            // Hidden on both outcomes; when the network is still unusable, the screen remains with
            // its button ready for another attempt.
            requireBinding.wasSdkLoadingOverlay.hide()
        }
    }
}
