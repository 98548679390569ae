/*
 * Runs the password step of an authentication confirmation. Its view hooks a fragment-scoped
 * password view model to a confirmation view model shared across the activity. On first creation,
 * when biometric login is ready, a biometric prompt opens, and its success starts a biometric
 * login. That login's outcome comes back through the same result observer as a password login. A
 * left result reports the step and its delay to the flow, while a right result only sends step
 * analytics.
 */
package com.orange.authentication.manager.password.confirm

import com.orange.authentication.manager.EitherValue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.orange.authentication.manager.AuthConfirmError
import com.orange.authentication.manager.AuthConfirmStepResult
import com.orange.authentication.manager.AuthenticationScreen
import com.orange.authentication.manager.AuthenticationUiEvent
import com.orange.authentication.manager.AuthorizationListener
import com.orange.authentication.manager.BiometricPromptManager
import com.orange.authentication.manager.ConfirmAuthViewModel
import com.orange.authentication.manager.ConfirmPasswordFragmentBinding
import com.orange.authentication.manager.PasswordAuthenticateError
import com.orange.authentication.manager.WtPasswordViewModel
import com.orange.authentication.manager.ScreenAnnotation
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.password.PasswordViewModel
import com.orange.authentication.manager.traceApiError

@ScreenAnnotation(screen = AuthenticationScreen.CONFIRM_AUTH_PASSWORD)
internal class ConfirmationAuthentPasswordFragment : Fragment(), AuthorizationListener {
    /**
     * Assigned in onCreateView under a fixed key in this fragment's scope, so it must not be read
     * before the view is created.
     */
    private lateinit var passwordViewModel: WtPasswordViewModel
    /**
     * Activity-scoped, so every screen of the confirmation flow shares one instance and its
     * current step.
     */
    private val confirmationViewModel by activityViewModels<ConfirmAuthViewModel> {
        ServiceLocator.getViewModelFactory()
    }
    private var _binding: ConfirmPasswordFragmentBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    val binding: ConfirmPasswordFragmentBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        passwordViewModel = ViewModelProvider(
            this@ConfirmationAuthentPasswordFragment,
            ServiceLocator.getViewModelFactory(),
        ).get("PasswordViewModel", WtPasswordViewModel::class.java)

        _binding = ConfirmPasswordFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null results are dropped, and each non-null result is routed by its side.
        passwordViewModel.result.observe(viewLifecycleOwner) { it?.let(::onAuthenticatedStatusChanged) }
        passwordViewModel.getStateLiveData().observe(viewLifecycleOwner, ::onConfirmStatusChanged)
        // A restored state means the prompt was already offered, so a rotation does not show it
        // again.
        if (savedInstanceState == null && passwordViewModel.isBiometricLoginReady) {
            showBiometricPrompt()
        }
    }

    private fun showBiometricPrompt() {
        // Any biometric error, whatever its code and message, is traced as a user cancellation,
        // and the password screen stays open.
        passwordViewModel.biometricManager.authenticate(passwordViewModel.loginInfo, this,
            biometricTypeEnum = BiometricPromptManager.PromptType.PASSWORD_AUTHENTICATION_CONFIRMATION,
            onAuthenticationError = { _, _ ->
                val error = ClientAuthenticationApiErrorData.UserCancellation(
                    ClientAuthenticationApiErrorData.UserCancellationData.USER_CANCEL_BIOMETRIC_PWD)
                traceApiError(error, passwordViewModel.loginInfo.givenLogin)

            }, onBiometricAuthenticationSucceeded = {
                passwordViewModel.loginWithBiometric()
            })
    }

    private fun onAuthenticatedStatusChanged(status: EitherValue<PasswordViewModel.PasswordResult, PasswordAuthenticateError>) {
        when (status) {
            is EitherValue.Empty -> {
            }

            is EitherValue.Right<*> -> {
                // The current step must be set, or the !! throws, and the session's remember flag
                // is null when there is no identity.
                confirmationViewModel.analytics.sendAuthenticationByStep(
                    false,
                    confirmationViewModel.identity?.getSession()?.isRemember,
                    status.second!!.delay,
                    confirmationViewModel.currentStepValue!!,
                    confirmationViewModel.identity?.getLogin())
            }

            is EitherValue.Left<*> -> {
                // The step and the left value's delay become the step result that lets the
                // confirmation flow move on.
                val step = confirmationViewModel.currentStepValue!!
                val delay = status.first!!.delay
                confirmationViewModel.onStepResult(AuthConfirmStepResult(step, delay))
            }
        }
    }

    private fun onConfirmStatusChanged(status: Any?) {
        when (status) {
            is EitherValue.Empty -> {
                // Nothing ATM
            }

            is EitherValue.Right<*> -> {
                // Assumes every right value here is an AuthConfirmError, and any other type throws
                // ClassCastException.
                confirmationViewModel.onError(status.second as AuthConfirmError)
            }

            is EitherValue.Left<*> -> {
            }
        }
    }

    /**
     * Only records analytics with the current login info.
     */
    override fun dismiss() {
        confirmationViewModel.analytics.trackSelectContent(AuthenticationUiEvent.AUTH_CONFIRM_SHOW_PASSWORD, passwordViewModel.loginInfo)
    }

    override fun onCancel() {
        confirmationViewModel.analytics.trackSelectContent(AuthenticationUiEvent.AUTH_CONFIRM_PASSWORD_CONFIRM, passwordViewModel.loginInfo)
    }

    /**
     * Retry has no effect on this screen.
     */
    override fun onRetry() {
    }
}
