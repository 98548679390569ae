/*
 * Runs a biometric authorization for another app and reports the outcome as the activity result.
 * onCreate verifies the caller's signature and then observes two LiveData streams from the view
 * model. A non-null event opens the biometric prompt, and a successful prompt calls authorize().
 * The Left or Right value that authorize() publishes to the UI state then closes the activity. The
 * prompt handle is stored so that closeWithResult can dismiss it, and each prompt callback clears
 * it.
 */
package com.orange.authentication.manager.passkey.authorization.consumption.api

import android.content.ActivityNotFoundException
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.orange.authentication.manager.AuthenticationErrorCode
import com.orange.authentication.manager.AuthenticationScreen
import com.orange.authentication.manager.BiometricPromptManager
import com.orange.authentication.manager.EitherValue
import com.orange.authentication.manager.PackageSignatureVerifier
import com.orange.authentication.manager.PasskeyAuthorizationViewModel
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.WassupSignInKeyBinding
import com.orange.authentication.manager.traceDebug
import com.orange.authentication.manager.traceUnexpectedError

internal class ApiConsumptionAuthorizationPassKeyActivity : FragmentActivity() {
    private val consumptionAuthorizationPassKeyViewModel: PasskeyAuthorizationViewModel by viewModels {
        ServiceLocator.getViewModelFactory()
    }
    /**
     * Set in onCreate after inflation; reading binding before that throws.
     */
    private var _binding: WassupSignInKeyBinding? = null
    private val binding
        get() = _binding!!

    private var biometricPrompt: BiometricPrompt? = null

    /**
     * Returns true only when the package identity verifies. A null callingPackage, which happens
     * when the activity was not started for a result, becomes a SecurityException and is reported
     * as false. The view model gets the package name before verification runs.
     */
    private fun checkCaller(): Boolean {
        return try {
            val packageName = callingPackage
                ?: throw SecurityException("Missing calling package")
            consumptionAuthorizationPassKeyViewModel.setItemName(packageName)
            PackageSignatureVerifier.verifyPackageIdentity(this, packageName)
        } catch (ex: SecurityException) {
            traceUnexpectedError("checkCaller failed", ex)
            false
        }
    }

    /**
     * Cancelling first keeps the biometric dialog from outliving the finished activity.
     */
    private fun closeWithResult(result: Int) {
        traceDebug("closeWithResult $result")
        //hide biometric fragment in case it is displayed
        biometricPrompt?.cancelAuthentication()
        setResult(result)
        finish()
    }

    /**
     * Errors and cancellations share one handler that closes with RESULT_CANCELED, and an
     * unexpected error closes with 11. On success the activity stays open until the UI state
     * observer sees the result of authorize().
     */
    private fun handleBeginSignIn() {
        val onFailure: (Boolean, String) -> Unit = { _, _ ->
            biometricPrompt = null
            closeWithResult(RESULT_CANCELED)
        }
        biometricPrompt = consumptionAuthorizationPassKeyViewModel.getBiometricManager().authenticate(
            biometricTypeEnum = BiometricPromptManager.PromptType.AOM_AUTHENTICATION,
            activity = this@ApiConsumptionAuthorizationPassKeyActivity,
            onAuthenticationError = onFailure,
            onAuthenticationCanceled = onFailure,
            onBiometricAuthenticationSucceeded = {
                biometricPrompt = null
                consumptionAuthorizationPassKeyViewModel.authorize()
            },
            onUnexpectedError = { _, _ ->
                biometricPrompt = null
                closeWithResult(11)
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        traceDebug("onCreate")
        // Zero for both animations suppresses the opening transition; it is called before
        // super.onCreate.
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)

        if (!checkCaller()) {
            closeWithResult(RESULT_CANCELED)
        }

        _binding = WassupSignInKeyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(this@ApiConsumptionAuthorizationPassKeyActivity) {
            traceDebug("OnBackPressedCallback")
            consumptionAuthorizationPassKeyViewModel.onBackClicked()
            closeWithResult(RESULT_CANCELED)
        }

        // Only this action is accepted; any other action is traced and closed with result 11.
        if (intent.action != "com.orange.authentication.passkey.action.AUTH") {
            traceUnexpectedError("Unsupported action: ${intent.action}")
            closeWithResult(11)
        }

        // launch biometric prompt
        consumptionAuthorizationPassKeyViewModel.getEvents().observe(this@ApiConsumptionAuthorizationPassKeyActivity) { authenticationBiometricPrompt ->
            traceDebug("authenticationBiometricPrompt value=$authenticationBiometricPrompt")
            // A null emission is ignored, so only a non-null event opens the prompt.
            if (null != authenticationBiometricPrompt) {
                try {
                    handleBeginSignIn()
                } catch (ex: ActivityNotFoundException) {
                    traceUnexpectedError("An error occurred during biometric ", ex)
                    closeWithResult(11)
                }
            }
        }

        // Empty or null leaves the activity open. Left closes with RESULT_OK. Right maps its error
        // code to a result: TIMEOUT gives 12, NETWORK gives 13, and any other code gives 11.
        consumptionAuthorizationPassKeyViewModel.getUiState().observe(this) { result ->
            when (result) {
                is EitherValue.Empty, null -> {
                }

                // successfully signed in
                is EitherValue.Left -> closeWithResult(RESULT_OK)
                is EitherValue.Right -> closeWithResult(
                    when (result.second) {
                        AuthenticationErrorCode.NETWORK -> 13
                        AuthenticationErrorCode.TIMEOUT -> 12
                        else -> 11
                    }
                )
            }
        }
    }

    override fun onStart() {
        traceDebug("onStart")
        super.onStart()
        // Registered here and removed in onStop, so analytics holds the activity only while it is
        // started.
        consumptionAuthorizationPassKeyViewModel.analytics.addComponent(this)

        // The screen is tracked only when the caller is another package, not this app.
        if (callingPackage != packageName) {
            consumptionAuthorizationPassKeyViewModel.analytics.trackScreen(
                AuthenticationScreen.AUTH_AUTHORIZE_PASSKEY
            )
        }
    }

    override fun onStop() {
        traceDebug("onStop")
        super.onStop()
        consumptionAuthorizationPassKeyViewModel.analytics.removeComponent(this)
    }
}
