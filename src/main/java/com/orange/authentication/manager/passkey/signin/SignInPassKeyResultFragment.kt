/*
 * Shows the error result screen of the passkey sign-in flow. onCreateView inflates the binding,
 * turns the error code string from the navigation arguments into an AuthenticationErrorCode, and
 * picks a title, message, button text and animation resource for it. showError reports the error
 * to analytics, fills the views and wires the button to navigate up. applyAnimation plays the
 * animation and tints the background to match. The view model is shared through the passkey
 * graph's back stack entry, so that graph must be on the back stack when viewModel is first read.
 */
package com.orange.authentication.manager.passkey.signin

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.orange.authentication.manager.AuthenticationErrorCode
import com.orange.authentication.manager.AuthenticationErrorCode.NETWORK
import com.orange.authentication.manager.AuthenticationErrorCode.TIMEOUT
import com.orange.authentication.manager.AuthenticationErrorCode.TIMEOUT_OR_REFUSED
import com.orange.authentication.manager.AuthenticationScreen
import com.orange.authentication.manager.AuthenticationUiEvent
import com.orange.authentication.manager.ErrorMessageKey
import com.orange.authentication.manager.PasskeyResultBinding
import com.orange.authentication.manager.PasskeyViewModel
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ScreenAnnotation
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.SignInPassKeyResultFragmentArgs
import com.orange.authentication.manager.traceDebug

@ScreenAnnotation(screen = AuthenticationScreen.AUTH_ERROR_PASSKEY)
internal class SignInPassKeyResultFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment keeps no reference to
     * a destroyed view hierarchy.
     */
    private var binding: PasskeyResultBinding? = null

    /**
     * Throws NullPointerException if read outside that window.
     */
    private val requireBinding
        get() = binding!!

    // Back stack entry of the passkey navigation graph, which scopes the shared view model
    private val ownerLazy by lazy { findNavController().getBackStackEntry(R.id.nav_wassup_passkey_authentication) }

    /**
     * The store and creation extras come from the graph's back stack entry rather than this
     * fragment, so every destination in that graph gets the same PasskeyViewModel instance.
     */
    private val viewModel: PasskeyViewModel by ViewModelLazy(
        PasskeyViewModel::class,
        storeProducer = { ownerLazy.viewModelStore },
        factoryProducer = { ServiceLocator.getViewModelFactory() },
        extrasProducer = { ownerLazy.defaultViewModelCreationExtras },
    )

    /**
     * Lazily reads the fragment's argument bundle; errorSignInResult must hold the name of an
     * AuthenticationErrorCode constant.
     */
    private val navArgs by navArgs<SignInPassKeyResultFragmentArgs>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PasskeyResultBinding.inflate(inflater, container, false)


        traceDebug("SignInPassKeyResultFragment : ${navArgs.errorSignInResult}")
        // valueOf needs the exact constant name and throws IllegalArgumentException otherwise; the
        // else branch covers every valid code other than the three listed.
        when (AuthenticationErrorCode.valueOf(navArgs.errorSignInResult)) {

            // ERROR NETWORK  ********************************
            NETWORK -> {
                val title = getString(R.string.was_internet_lost_title)
                val message = getString(R.string.was_internet_lost_content)
                val buttonText = getString(R.string.passkey_result_error_button)
                showError(title, message, buttonText, R.raw.warning)
            }

            // Unlike NETWORK, this branch reuses the expired-connection message, and its button
            // reads as a close action.
            TIMEOUT -> {
                val title = getString(R.string.was_connection_expired_short_title)
                val message = getString(R.string.was_connection_expired_content)
                val buttonText = getString(R.string.was_sdk_close)
                showError(title, message, buttonText, R.raw.warning)
            }

            // Same message and button as TIMEOUT, but it shows the error animation instead of the
            // warning one.
            TIMEOUT_OR_REFUSED -> {
                // The title is a format string filled with the login the user gave, which is read
                // from the shared view model.
                val title = getString(
                    R.string.was_failed_connection_error_title,
                    viewModel.getLoginType().givenLogin
                )
                val message = getString(R.string.was_connection_expired_content)
                val buttonText = getString(R.string.was_sdk_close)
                showError(title, message, buttonText, R.raw.error)
            }

            // ERROR TECHNICAL
            else -> {
                val title = getString(R.string.was_technical_error_title)
                val message = getString(R.string.was_technical_error_content)
                val buttonText = getString(R.string.passkey_result_error_button)
                showError(title, message, buttonText, R.raw.error)
            }
        }

        // binding was assigned at the top of this method, so requireBinding cannot fail here.
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The error is tracked before the views are filled. Newlines in the title become spaces for
     * the analytics label, so "Connection\nexpired" is sent as "Connection expired".
     */
    private fun showError(title: String, message: String, buttonText: String, res: Int) {
        viewModel.analytics.trackOrError(
            ErrorMessageKey.SIGN_IN_END_PASSKEY_ERROR, title.replace('\n', ' ')
        )
        requireBinding.aomActivationContinueLinkTextView.visibility = View.GONE
        requireBinding.wasTitle.text = title
        // The message is parsed as HTML, so markup in the string resources renders as styled text.
        requireBinding.wasSdkPasskeyResultContentMessage.text = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)

        applyAnimation(res)

        requireBinding.wasResultButton.text = buttonText
        // In every branch the button logs the retry event and then returns to the previous
        // destination.
        requireBinding.wasResultButton.setOnClickListener { _ ->
            viewModel.analytics.trackSelectContent(AuthenticationUiEvent.AUTH_PASSKEY_AUTH_RETRY)
            findNavController().navigateUp()
        }

    }

    /**
     * Plays the given animation once, since repeatCount is 0. The background colour is chosen by
     * comparing res with three raw resource ids; any other id leaves the background unchanged.
     */
    private fun applyAnimation(res: Int) {

        requireBinding.wasSdkResultAnimation.setAnimation(res)
        requireBinding.wasSdkResultAnimation.repeatCount = 0
        requireBinding.wasSdkResultAnimation.visibility = View.VISIBLE
        requireBinding.wasSdkResultAnimation.playAnimation()
        if (res == R.raw.success) {
            requireBinding.wasSdkRl.setBackgroundColor(
                requireContext().getColor(R.color.was_sdk_background_success_light_green)
            )
        } else if (res == R.raw.warning) {
            requireBinding.wasSdkRl.setBackgroundColor(
                requireContext().getColor(R.color.was_sdk_background_warning_light_yellow)
            )
        } else if (res == R.raw.error) {
            requireBinding.wasSdkRl.setBackgroundColor(
                requireContext().getColor(R.color.was_sdk_background_error_light_red)
            )
        }
    }
}
