package com.orange.authentication.manager.password.signin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.orange.authentication.manager.AuthenticationScreen
import com.orange.authentication.manager.AuthenticationUiEvent
import com.orange.authentication.manager.AuthErrorType
import com.orange.authentication.manager.AuthorizationListener
import com.orange.authentication.manager.AuthenticationMethod
import com.orange.authentication.manager.SignInMethod
import com.orange.authentication.manager.BiometricPromptManager
import com.orange.authentication.manager.ErrorMessageKey
import com.orange.authentication.manager.EitherValue
import com.orange.authentication.manager.NetworkUtils
import com.orange.authentication.manager.PasswordAuthenticateError
import com.orange.authentication.manager.PasswordRule
import com.orange.authentication.manager.PasswordSignInViewModel
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ScreenAnnotation
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.SignInPasswordBinding
import com.orange.authentication.manager.SignInViewModel
import com.orange.authentication.manager.navigate
import com.orange.authentication.manager.runIfAdded
import com.orange.authentication.manager.showDialog
import com.orange.authentication.manager.traceApiError
import com.orange.authentication.manager.traceDebug
import com.orange.authentication.manager.fragment.WasSimpleDialogFragment
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.HighLevelAuthenticationApiErrorData
import com.orange.authentication.manager.password.PasswordFragment
import com.orange.authentication.manager.promotion.BiometricPromotionDialogFragment
import com.orange.authentication.manager.promotion.PromotionViewModel

/**
 * Marks this fragment as the AUTH_PASSWORD screen.
 */
@ScreenAnnotation(AuthenticationScreen.AUTH_PASSWORD)
internal class SignInPasswordFragment : Fragment(), AuthorizationListener {
    
    private var _binding: SignInPasswordBinding? = null
    /**
     * Throws if read before onCreateView has assigned the inflated binding.
     */
    val binding: SignInPasswordBinding get() = _binding!!
    
    private lateinit var passwordViewModel: PasswordSignInViewModel
    private lateinit var passwordFragment: PasswordFragment
    
    /**
     * Scoped to the activity, so it is the same instance that other fragments of the activity get
     * from the same factory.
     */
    private val sharedViewModel by activityViewModels<SignInViewModel> { ServiceLocator.getViewModelFactory() }
    /**
     * Activity-scoped as well; the promotion results set below are read through this shared
     * instance.
     */
    private val promotionViewModel by activityViewModels<PromotionViewModel> { ServiceLocator.getViewModelFactory() }
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment under the fixed key "PasswordViewModel", so the same instance
        // survives configuration changes. It is created here so it exists before onViewCreated
        // registers observers on it.
        passwordViewModel = ViewModelProvider(this, ServiceLocator.getViewModelFactory())[
            "PasswordViewModel",
            PasswordSignInViewModel::class.java
        ]
        
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = SignInPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child fragment only exists once the view is created, so this lookup has to happen
        // here, not in onCreateView.
        passwordFragment = binding.wasSignInPasswordFragmentContainerView.getFragment()
        
        // Bound to viewLifecycleOwner so the observers are removed with the view and are not
        // registered twice when the view is recreated.
        passwordViewModel.passwordState.observe(viewLifecycleOwner) {
            when (it) {
                is EitherValue.Empty -> { /* No action needed for empty state. */
                }
                is EitherValue.Right -> {
                    // The dialog is attempted first, but analytics are sent for every error,
                    // including error types that handleError ignores.
                    handleError(it.second!!)
                    sharedViewModel.notifyAnalytics(
                        login = passwordViewModel.loginInfo,
                        remember = passwordViewModel.identity?.getSession()?.isRemember,
                        origin = SignInMethod.PASSWORD,
                        delay = it.second!!.delay
                    )
                }
                is EitherValue.Left -> sharedViewModel.signIn(it.first!!)
            }
        }
        
        // Only a failed sign-in shows the generic backend error on the password field; other
        // states are ignored here.
        sharedViewModel.getSignInResult().observe(viewLifecycleOwner) { state ->
            when (state) {
                is EitherValue.Right -> passwordFragment.showError(getString(R.string.wass_dialog_novalidbackendresponse_message))
                else -> {}
            }
        }
        
        // A null request and any type other than SAVE_PWD fall into the empty branch.
        promotionViewModel.means2.observe(viewLifecycleOwner) { it ->
            when (it?.mean) {
                // SAVE_PWD is the only request type that opens the biometric promotion here.
                AuthenticationMethod.SAVE_PWD -> showBiometricPromotion()
                else -> {}
            }
        }
        
        // The promotion dialog is shown on childFragmentManager, so the listener must be
        // registered there under the same key the dialog uses. A missing "activate" entry reads as
        // false and is handled as an ignore.
        childFragmentManager.setFragmentResultListener(
            "biometric_promotion_result", viewLifecycleOwner
        ) { _, bundle ->
            if (bundle.getBoolean("activate")) onSavePasswordActivate() else onSavePasswordIgnore()
        }
    }
    
    /**
     * Tracks the lost-password tap. Touch devices then navigate to the lost-password screen; TV
     * and non-touch devices get an information dialog instead.
     */
    override fun onRetry() {
        sharedViewModel.getAnalytics().trackSelectContent(
            AuthenticationUiEvent.PASSWORD_LOST_TAP,
            login = passwordViewModel.loginInfo
        )
        
        if (!NetworkUtils.isTvOrNonTouch(ctx = requireContext())) {
            runIfAdded(this) {
                navigate(
                    PasswordFragmentDirections.actionToLostFragment(
                        login = passwordViewModel.loginInfo.givenLogin,
                    )
                )
            }
        } else {
            // The tag "fragment_no_lostn" identifies this dialog in the fragment manager.
            showDialog(
                dialog = WasSimpleDialogFragment.newInstance(
                    getString(R.string.wass_no_unavailable_lost_title),
                    getString(R.string.wass_no_unavailable_lost_msg)
                ),
                tag = "fragment_no_lostn"
            )
        }
    }
    
    /**
     * Tracks the password confirmation tap together with the characteristics of the entered password
     * and the state of the biometric consent checkbox.
     */
    override fun onCancel() {
        // Get the current password from the password fragment.
        val password = passwordFragment.binding.inputLayoutPassword.editText?.text?.toString() ?: ""
        
        // Get the current state of the biometric consent checkbox.
        val biometricConsent = passwordFragment.binding.fingerprintSwitch.run {
            // "not_display" takes priority over the checked state, so a hidden but checked box is
            // reported as "not_display". A visible box reports "on" or "off". With no edit text,
            // the password falls back to "", so every rule is checked against an empty string and
            // the length is "0". For "abcd", NUMBER_OF_CHARACTERS is "4".
            if (visibility != View.VISIBLE) "not_display" else if (isChecked) "on" else "off"
        }
        
        // Create analytics parameters from the password and biometric consent state.
        val bundle = bundleOf(
            PasswordRule.BIOMETRICS.value to biometricConsent,
            PasswordRule.LOWER_CASE.value to if (passwordViewModel.hasLowerCase(password)) "yes" else "no",
            PasswordRule.UPPER_CASE.value to if (passwordViewModel.hasUpperCase(password)) "yes" else "no",
            PasswordRule.SPECIAL_CHARACTERS.value to if (passwordViewModel.hasSpecialCharacter(password)) "yes" else "no",
            PasswordRule.NUMBER_OF_CHARACTERS.value to password.length.toString()
        )
        
        // Track the password confirmation event in the analytics service.
        sharedViewModel.getAnalytics().trackSelectContent(
            AuthenticationUiEvent.PASSWORD_CONFIRM_TAP,
            passwordViewModel.loginInfo,
            bundle,
        )
    }
    
    /**
     * Tracks the show-password tap only; visibility is not changed here.
     */
    override fun dismiss() {
        sharedViewModel.getAnalytics().trackSelectContent(
            AuthenticationUiEvent.PASSWORD_SHOW_PASSWORD_TAP,
            login = passwordViewModel.loginInfo
        )
    }
    
    /**
     * Reports the save toggle as "on" or "off" under the "empreinte" parameter.
     */
    override fun setLoading(setting: Boolean) {
        sharedViewModel.getAnalytics().trackSelectContent(
            AuthenticationUiEvent.PASSWORD_SAVE_TOGGLE,
            login = passwordViewModel.loginInfo,
            params = bundleOf("empreinte" to if (setting) "on" else "off")
        )
    }
    
    /**
     * Tracks the cancellation of the biometric prompt during the save-password promotion.
     *
     * @param withFingerPrint `true` tracks [AuthenticationUiEvent.SAVE_PASSWORD_BIOMETRIC_RETRY_CANCEL],
     * `false` tracks [AuthenticationUiEvent.SAVE_PASSWORD_BIOMETRIC_CANCEL].
     */
    private fun trackBiometricCancel(withFingerPrint: Boolean) = if (withFingerPrint) {
        // A cancel after a retry is tracked as RETRY_CANCEL; a first-attempt cancel is tracked as
        // CANCEL.
        sharedViewModel.getAnalytics().trackSelectContent(
            AuthenticationUiEvent.SAVE_PASSWORD_BIOMETRIC_RETRY_CANCEL,
            login = passwordViewModel.loginInfo
        )
    } else {
        sharedViewModel.getAnalytics().trackSelectContent(
            AuthenticationUiEvent.SAVE_PASSWORD_BIOMETRIC_CANCEL,
            login = passwordViewModel.loginInfo
        )
    }
    
    /**
     * Tracks an error message shown on the password field.
     */
    override fun showError(message: String) {
        // Only tracks the message; displaying it is not handled here.
        sharedViewModel.getAnalytics().trackOrError(
            ErrorMessageKey.AUTH_PASSWORD_FIELD,
            message = message
        )
    }
    
    /**
     * Handles different types of password authentication errors by showing the appropriate dialog.
     *
     * @param error The [PasswordAuthenticateError] containing error information
     */
    private fun handleError(
        error: PasswordAuthenticateError,
    ) = when (error.type) {
        // This list must match the branches of showErrorDialog, whose else branch throws
        // NotImplementedError for any other type.
        AuthErrorType.NOT_COMPLIANT_PASSWORD,
        AuthErrorType.TEMPORARY_PASSWORD,
        AuthErrorType.TEMPORARY_PASSWORD_EXPIRED -> showErrorDialog(error)
        // Other error types are ignored
        else -> Unit
    }
    
    /**
     * Displays an error dialog based on the specific type of password authentication error.
     * Creates and shows an [AlertDialog] with the following properties:
     * - Dynamic title based on error type
     * - Contextual error message
     * - Action button that triggers navigation to password recovery flow
     *
     * @param error The [PasswordAuthenticateError] containing error details
     * @throws NotImplementedError if an unsupported error type is provided
     */
    private fun showErrorDialog(error: PasswordAuthenticateError) {
        // Each branch must assign all three values exactly once; the throwing else branch is what
        // lets the builder below use them.
        val title: String
        val message: String
        val action: String
        
        when (error.type) {
            AuthErrorType.NOT_COMPLIANT_PASSWORD -> {
                title = getString(R.string.wass_password_error_checkpwd_title)
                // The message is formatted with the account type of the shared login.
                message = getString(
                    R.string.wass_password_error_checkpwd_message,
                    sharedViewModel.getUiConfiguration().accountType
                )
                action = getString(R.string.wass_password_error_checkpwd_action)
                // The error is tracked with the resolved message before the dialog is shown. If
                // the dialog is dismissed, the event is still recorded.
                sharedViewModel.getAnalytics().trackOrError(
                    ErrorMessageKey.AUTH_PASSWORD_NOT_COMPLIANT,
                    message = message
                )
            }
            
            AuthErrorType.TEMPORARY_PASSWORD -> {
                // Temporary and expired temporary passwords share this title.
                title = getString(R.string.wass_dialog_airplane_title)
                message = getString(
                    R.string.wass_dialog_temporarypassword_message,
                    sharedViewModel.getUiConfiguration().accountType
                )
                action = getString(R.string.wass_dialog_temporarypassword_next)
                sharedViewModel.getAnalytics().trackOrError(
                    ErrorMessageKey.AUTH_PASSWORD_TEMPORARY,
                    message = message
                )
            }
            
            AuthErrorType.TEMPORARY_PASSWORD_EXPIRED -> {
                title = getString(R.string.wass_dialog_airplane_title)
                // Unlike the other two cases, this message takes no account-type argument.
                message = getString(R.string.wass_dialog_temporarypasswordexpired_message)
                action = getString(R.string.wass_dialog_temporarypasswordexpired_next)
                sharedViewModel.getAnalytics().trackOrError(
                    ErrorMessageKey.AUTH_PASSWORD_TEMPORARY_EXPIRED,
                    message = message
                )
            }
            
            else -> throw NotImplementedError()
        }
        
        // The positive button opens the lost-password flow and passes error.reason, so that screen
        // receives the cause. Because the dialog is cancelable, the user can also dismiss it and
        // stay on this screen.
        AlertDialog.Builder(requireContext(), R.style.was_sdk_AppTheme_Dialog)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(action) { _, _ ->
                navigate(
                    PasswordFragmentDirections.actionToLostFragment(
                        url = error.location,
                        login = passwordViewModel.loginInfo.givenLogin
                    )
                )
            }
            .setCancelable(true)
            .create()
            .show()
    }
    
    /**
     * Handles the process of saving the password after the user activates the promotion.
     *
     * This function is called when the user opts to enable biometric authentication.
     * It retrieves the password from the UI, triggers a biometric authentication prompt,
     * and saves the password upon successful authentication.
     * It also manages error reporting and analytics tracking throughout the process.
     */
    private fun onSavePasswordActivate() {
        // Track the "Save Password Activate" tap event for analytics.
        sharedViewModel.getAnalytics().trackSelectContent(
            AuthenticationUiEvent.SAVE_PASSWORD_ACTIVATE_TAP,
            login = passwordViewModel.loginInfo
        )
        
        // Retrieve the password from the UI.
        val password = binding.wasSignInPasswordFragmentContainerView.getFragment<PasswordFragment>()
            .binding.passwordEditText.text.toString()
            .apply { if (isBlank()) return }
        
        // Trigger the biometric authentication prompt.
        passwordViewModel.biometricManager.authenticate(
            login = passwordViewModel.loginInfo,
            fragment = this,
            biometricTypeEnum = BiometricPromptManager.PromptType.SIMPLE_PROMOTION,
            onAuthenticationCanceled = { fingerPrint, _ ->
                traceApiError(
                    ClientAuthenticationApiErrorData.UserCancellation(ClientAuthenticationApiErrorData.UserCancellationData.USER_CANCEL_BIOMETRIC_ENROLMENT),
                    passwordViewModel.loginInfo.givenLogin
                )
                traceDebug("SignInPasswordFragment:Store finger print cancel")
                trackBiometricCancel(fingerPrint)
                promotionViewModel.handleResult(
                    PromotionViewModel.PromotionResult(PromotionViewModel.PromotionStatus.IGNORE, false)
                )
            },
            onAuthenticationError = { _, _ ->
                traceApiError(
                    ClientAuthenticationApiErrorData.HighLevelError(HighLevelAuthenticationApiErrorData.BIOMETRIC_ENROLMENT),
                    passwordViewModel.loginInfo.givenLogin
                )
                promotionViewModel.handleResult(
                    PromotionViewModel.PromotionResult(PromotionViewModel.PromotionStatus.ERROR, false)
                )
            },
            onBiometricAuthenticationSucceeded = {
                promotionViewModel.identity?.let {
                    // Save the password securely using the provided means.
                    passwordViewModel.savePassword(it, password)
                }
                sharedViewModel.getAnalytics().trackSelectContent(
                    AuthenticationUiEvent.SAVE_PASSWORD_BIOMETRIC_CONFIRM,
                    login = passwordViewModel.loginInfo
                )
                promotionViewModel.handleResult(
                    PromotionViewModel.PromotionResult(PromotionViewModel.PromotionStatus.SUCCESS, false)
                )
            },
            onAuthenticationFailed = {
                sharedViewModel.getAnalytics().trackSelectContent(
                    AuthenticationUiEvent.SAVE_PASSWORD_BIOMETRIC_RETRY,
                    login = passwordViewModel.loginInfo
                )
            },
            onUnexpectedError = { _, _ ->
                traceApiError(
                    ClientAuthenticationApiErrorData.HighLevelError(HighLevelAuthenticationApiErrorData.BIOMETRIC_ENROLMENT),
                    passwordViewModel.loginInfo.givenLogin
                )
                promotionViewModel.handleResult(
                    PromotionViewModel.PromotionResult(PromotionViewModel.PromotionStatus.ERROR, false)
                )
            }
        )
    }
    
    /**
     * Handles the user's choice to ignore the password saving promotion.
     *
     * This function is called when the user opts not to enable biometric authentication.
     * It triggers an analytics event to track this action and then notifies the promotion
     * ViewModel that the promotion has been ignored.
     */
    private fun onSavePasswordIgnore() {
        // Track the "Save Password Ignore" tap event for analytics.
        sharedViewModel.getAnalytics().trackSelectContent(
            AuthenticationUiEvent.SAVE_PASSWORD_IGNORE_TAP,
            login = passwordViewModel.loginInfo
        )
        
        // Uses the same IGNORE result as a cancelled biometric prompt, so observers cannot tell
        // the two paths apart from the status alone.
        promotionViewModel.handleResult(
            PromotionViewModel.PromotionResult(PromotionViewModel.PromotionStatus.IGNORE, false)
        )
    }
    
    /**
     * Displays the biometric promotion dialog to the user.
     *
     * This function is triggered when a promotion of type `SAVE_PWD` is received.
     * It shows the `BiometricPromotionDialogFragment` and tracks the screen view for analytics purposes.
     */
    private fun showBiometricPromotion() {
        // Show the biometric promotion dialog.
        BiometricPromotionDialogFragment()
            .show(childFragmentManager, "BiometricPromotionDialogFragment")
        // Track the analytics event of promotion screen being shown
        sharedViewModel.getAnalytics().trackScreen(
            AuthenticationScreen.PROMOTION_SAVE_PASSWORD,
        )
    }
}
