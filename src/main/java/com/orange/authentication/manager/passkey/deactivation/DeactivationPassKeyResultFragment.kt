/*
 * Shows the outcome screen after a passkey deactivation attempt, choosing title, message, button
 * label, animation and background from the status held by a view model shared across the
 * deactivation navigation graph. onCreateView reads that status once, fills the layout through
 * showContent and showAnimation, and wires the single button: on success it asks the view model to
 * close the screen, and on any error it goes back so the user can retry. Error outcomes are also
 * reported to analytics when the view is built. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.orange.authentication.manager.passkey.deactivation

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RawRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import com.orange.authentication.manager.AuthenticationUiEvent
import com.orange.authentication.manager.ErrorMessageKey
import com.orange.authentication.manager.PasskeyResultBinding
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.hide
import androidx.navigation.fragment.findNavController

internal class DeactivationPassKeyResultFragment : Fragment() {

    /**
     * Nulled in onDestroyView so the fragment holds no views after they are destroyed, and read
     * through getBinding.
     */
    private var binding: PasskeyResultBinding? = null

    /**
     * Lazy because findNavController needs an attached fragment; the lookup throws if the
     * deactivation graph is not on the back stack, so this screen must be opened from inside that
     * graph.
     */
    private val navBackStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.nav_wassup_aom_deactivation)
    }

    // View model scoped to the deactivation navigation graph
    private val viewModel: DeactivationPassKeyViewModel by ViewModelLazy(
        DeactivationPassKeyViewModel::class,
        { navBackStackEntry.viewModelStore },
        { ServiceLocator.getViewModelFactory() },
        { navBackStackEntry.defaultViewModelCreationExtras }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must be assigned before showContent runs, because every helper below reads it through
        // getBinding.
        binding = PasskeyResultBinding.inflate(inflater, container, false)

        // Read once per view creation, not observed; a null status matches no branch and falls
        // into else, so it gets the technical error screen, as DEFAULT_ERROR does.
        when (viewModel.deactivationStatus) {
            DeactivationPassKeyViewModel.DeactivationStatus.SUCCESS -> {
                showContent(
                    title = getString(R.string.was_deactivate_title),
                    content = getString(R.string.was_deactivate_content),
                    buttonText = getString(R.string.passkey_result_success_button),
                    icon = R.raw.success,
                    onBoardingButtonVisibility = View.GONE
                ) {
                    // Only the success branch calls closeScreen, which pushes the stored status to
                    // the view model's status LiveData for whoever observes it.
                    viewModel.analytics.trackSelectContent(AuthenticationUiEvent.DEACTIVATE_PASSKEY_END, viewModel.identityState.getLogin())
                    viewModel.closeScreen()
                }
            }
            DeactivationPassKeyViewModel.DeactivationStatus.INTERNET_LOST -> {
                showContent(
                    title = getString(R.string.was_internet_lost_title),
                    content = getString(R.string.was_internet_lost_content),
                    buttonText = getString(R.string.passkey_result_error_button),
                    icon = R.raw.warning,
                    onBoardingButtonVisibility = View.VISIBLE
                ) {
                    viewModel.analytics.trackSelectContent(AuthenticationUiEvent.DEACTIVATE_PASSKEY_RETRY, viewModel.identityState.getLogin())
                    // Retry pops this result destination so the previous step of the deactivation
                    // flow can run again.
                    navigateUp()
                }

                // Sent every time the view is created, so rebuilding the view for the same outcome
                // sends it again.
                viewModel.analytics.trackOrError(
                    tag = ErrorMessageKey.DEACTIVATION_PASSKEY_ERROR,
                    message = getString(R.string.was_internet_lost_title)
                )
            }
            // Chosen when the view model matched the 403 response with its specific sub-code.
            DeactivationPassKeyViewModel.DeactivationStatus.USER_LINE_ERROR -> {
                showContent(
                    title = getString(R.string.passkey_result_line_error_title),
                    content = getString(R.string.passkey_result_line_error_message),
                    buttonText = getString(R.string.passkey_result_error_button),
                    icon = R.raw.error,
                    onBoardingButtonVisibility = View.VISIBLE
                ) {
                    viewModel.analytics.trackSelectContent(AuthenticationUiEvent.DEACTIVATE_PASSKEY_RETRY, viewModel.identityState.getLogin())
                    navigateUp()
                }

                viewModel.analytics.trackOrError(
                    tag = ErrorMessageKey.DEACTIVATION_PASSKEY_ERROR,
                    message = getString(R.string.passkey_result_line_error_title)
                )
            }
            else -> {
                showContent(
                    title = getString(R.string.was_technical_error_title),
                    content = getString(R.string.was_technical_error_content),
                    buttonText = getString(R.string.passkey_result_error_button),
                    icon = R.raw.error,
                    onBoardingButtonVisibility = View.VISIBLE
                ) {
                    viewModel.analytics.trackSelectContent(AuthenticationUiEvent.DEACTIVATE_PASSKEY_RETRY, viewModel.identityState.getLogin())
                    navigateUp()
                }

                viewModel.analytics.trackOrError(
                    tag = ErrorMessageKey.DEACTIVATION_PASSKEY_ERROR,
                    message = getString(R.string.was_technical_error_title)
                )
            }
        }

        getBinding().aomActivationContinueLinkTextView.hide()
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Throws if called before onCreateView or after onDestroyView.
     */
    private fun getBinding(): PasskeyResultBinding {
        return binding!!
    }

    private fun navigateUp() {
        findNavController().navigateUp()
    }

    private fun showContent(
        title: String,
        content: String,
        buttonText: String,
        @RawRes icon: Int,
        onBoardingButtonVisibility: Int,
        backAction: (() -> Unit)
    ) {
        getBinding().aomActivationContinueLinkTextView.visibility = onBoardingButtonVisibility
        getBinding().wasTitle.text = title
        // The string resource may hold HTML markup, which is rendered into styled text here
        // instead of shown as raw tags.
        getBinding().wasSdkPasskeyResultContentMessage.text = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
        showAnimation(icon)
        getBinding().wasResultButton.text = buttonText
        // Replaces any earlier listener, so only the action from the latest showContent call runs.
        getBinding().wasResultButton.setOnClickListener { backAction() }
    }

    private fun showAnimation(@RawRes res: Int) {
        getBinding().wasSdkResultAnimation.setAnimation(res)
        getBinding().wasSdkResultAnimation.repeatCount = 0 // avoid falling into an infinite loop
        getBinding().wasSdkResultAnimation.visibility = View.VISIBLE
        getBinding().wasSdkResultAnimation.playAnimation()
        // Icons other than these three leave the background unchanged.
        if (res == R.raw.success) {
            getBinding().wasSdkRl.setBackgroundColor(
                requireContext().getColor(R.color.was_sdk_background_success_light_green)
            )
        } else if (res == R.raw.warning) {
            getBinding().wasSdkRl.setBackgroundColor(
                requireContext().getColor(R.color.was_sdk_background_warning_light_yellow)
            )
        } else if (res == R.raw.error) {
            getBinding().wasSdkRl.setBackgroundColor(
                requireContext().getColor(R.color.was_sdk_background_error_light_red)
            )
        }
    }
}
