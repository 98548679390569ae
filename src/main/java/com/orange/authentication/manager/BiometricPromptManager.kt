/*
 * Drives the androidx BiometricPrompt for six prompt types and reports each outcome to analytics.
 * Each PromptType picks its title, subtitle, optional cancel button, allowed authenticators and
 * analytics category, which promptInfo combines into the prompt configuration. authenticate builds
 * one callback object, binds it to a fragment or activity, and either wraps a keystore cipher in a
 * crypto object or shows a plain prompt. The callback routes each error to one of three caller
 * callbacks and logs every outcome. The availability methods ask BiometricManager with the same
 * authenticator values the prompts use.
 */
package com.orange.authentication.manager

import androidx.core.content.ContextCompat

import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import authtest.TestConfig
import com.orange.authentication.manager.login.Login
import java.util.concurrent.Executor
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.os.bundleOf

/**
 * One instance is shared by every prompt it starts, so the completion flag below carries over
 * between calls to authenticate.
 */
class BiometricPromptManager(
    private val application: Application,
    private val biometricManager: BiometricManager,
    private val testConfig: TestConfig,
    private val androidKeyStoreManager: KeyStoreManager,
    private val analytics: AuthAnalyticsTracker,
) {
    /**
     * Set to true after a success or a non-fatal failed attempt and passed to every error
     * callback. No line in this class sets it back to false, so once any prompt reaches either
     * event, later errors on any prompt report true.
     */
    private var authenticationCompleted = false

    /**
     * The first three types use BIOMETRIC_STRONG with a cipher-backed crypto object and a cancel
     * button. The last three add device credential, get no cancel button, and run without a crypto
     * object.
     */
    enum class PromptType {
        SIMPLE_PROMOTION,
        DOUBLE_FACTOR_PROMOTION,
        PASSWORD_AUTHENTICATION,
        PASSWORD_AUTHENTICATION_CONFIRMATION,
        AOM_AUTHENTICATION,
        AOM_AUTHORIZATION
    }

    /**
     * The two password types share one title and differ only in their analytics category, which is
     * also shared.
     */
    private fun titleRes(type: PromptType) =
        when (type) {
            PromptType.SIMPLE_PROMOTION -> R.string.wass_fingerprint_enrolment_title
            PromptType.PASSWORD_AUTHENTICATION, PromptType.PASSWORD_AUTHENTICATION_CONFIRMATION -> R.string.wass_fingerprint_main_title
            PromptType.DOUBLE_FACTOR_PROMOTION -> R.string.was_sdk_aom_activate_biometric_title
            PromptType.AOM_AUTHORIZATION -> R.string.was_sdk_aom_authorize_biometric_title
            PromptType.AOM_AUTHENTICATION -> R.string.was_sdk_aom_auth_biometric_title
        }


    @StringRes
    private fun subtitleRes(type: PromptType) =
        when (type) {
            PromptType.SIMPLE_PROMOTION, PromptType.PASSWORD_AUTHENTICATION, PromptType.PASSWORD_AUTHENTICATION_CONFIRMATION -> R.string.wass_fingerprint_main_sensor
            PromptType.DOUBLE_FACTOR_PROMOTION -> R.string.was_sdk_aom_activate_biometric_desc
            PromptType.AOM_AUTHORIZATION, PromptType.AOM_AUTHENTICATION -> R.string.was_sdk_aom_auth_biometric_desc
        }

    /**
     * Returns null for the device-credential types. Their prompt must not have a negative button,
     * because build() refuses one when device credential is allowed.
     */
    @StringRes
    private fun cancelButtonTextRes(type: PromptType) =
        when (type) {
            PromptType.SIMPLE_PROMOTION, PromptType.PASSWORD_AUTHENTICATION, PromptType.PASSWORD_AUTHENTICATION_CONFIRMATION -> R.string.wass_fingerprint_main_cancel_button
            PromptType.DOUBLE_FACTOR_PROMOTION, PromptType.AOM_AUTHORIZATION, PromptType.AOM_AUTHENTICATION -> null
        }

    /**
     * The result becomes "item_category" in every popup, success and error event for the prompt.
     */
    private fun categoryName(type: PromptType): String =
        when (type) {
            PromptType.SIMPLE_PROMOTION -> "activate_biometric"
            PromptType.DOUBLE_FACTOR_PROMOTION -> "activate_aom"
            PromptType.PASSWORD_AUTHENTICATION, PromptType.PASSWORD_AUTHENTICATION_CONFIRMATION -> "auth_biometric"
            PromptType.AOM_AUTHORIZATION, PromptType.AOM_AUTHENTICATION -> "auth_aom"
        }

    /**
     * For example, AOM_AUTHENTICATION on API 29 gets the AOM auth title and description,
     * authenticators 33023 and no negative button. PASSWORD_AUTHENTICATION gets 15 and the cancel
     * text.
     */
    private fun promptInfo(type: PromptType): BiometricPrompt.PromptInfo {

        val title = application.getString(titleRes(type))
        val subtitle = application.getString(subtitleRes(type))

        val authenticators: Int = when (type) {
            // BIOMETRIC_STRONG
            PromptType.SIMPLE_PROMOTION, PromptType.PASSWORD_AUTHENTICATION, PromptType.PASSWORD_AUTHENTICATION_CONFIRMATION -> 15

            PromptType.DOUBLE_FACTOR_PROMOTION, PromptType.AOM_AUTHORIZATION, PromptType.AOM_AUTHENTICATION -> {
                // Android 9 and 10 (P through Q inclusive) get weak biometrics with device
                // credential. Every other version gets strong biometrics with device credential.
                if (Build.VERSION.SDK_INT in Build.VERSION_CODES.P..Build.VERSION_CODES.Q) {
                    // BIOMETRIC_WEAK | DEVICE_CREDENTIAL
                    33023
                } else {
                    // BIOMETRIC_STRONG | DEVICE_CREDENTIAL
                    32783
                }
            }
        }

        // Null for the device-credential types, so the builder's negative-button call is skipped
        // for them.
        val negativeText = cancelButtonTextRes(type)?.let { application.getString(it) }

        // build() refuses an empty title, an unsupported authenticator combination, and a negative
        // text that is missing without device credential or present with it.
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(subtitle)
            .apply { if (negativeText != null) setNegativeButtonText(negativeText) }
            .setAllowedAuthenticators(authenticators)
            .build()
    }

    private fun trackPopup(type: PromptType, login: Login?) {
        analytics.trackSelectContent(
            AuthenticationUiEvent.BIOMETRIC_POPUP, login,
            bundleOf(
                "item_category" to categoryName(type),
            )
        )
    }

    /**
     * The code maps the result's authentication type 2 to "biometric", 1 to "pin" and -1 to
     * "unknown", and sends it as "item_name".
     */
    private fun trackSuccess(type: PromptType, login: Login?, result: BiometricPrompt.AuthenticationResult) {
        val authenticationTypeUsed = when (result.authenticationType) {
            2 -> "biometric"
            1 -> "pin"
            -1 -> "unknown"
            else -> "unknown_error"
        }


        analytics.trackSelectContent(
            AuthenticationUiEvent.BIOMETRIC_SUCCESS, login,
            bundleOf(
                "item_category" to categoryName(type),
                "item_name" to authenticationTypeUsed
            )
        )
    }

    /**
     * With neither errorCode nor place given, the label becomes "unknown_null".
     */
    private fun trackError(
        type: PromptType,
        login: Login?,
        errorCode: Int? = null,
        place: String? = null
    ) {
        // A non-null place wins over the code. For example, the missing-cipher path passes only
        // place, so "error_missing_cipher" is sent. Any code not listed becomes "unknown_" plus
        // the number, such as "unknown_6".
        val codeString = place ?: when (errorCode) {
            11 -> "no_biometrics"

            10 -> "user_canceled"

            5 -> "canceled"

            1 -> "hw_unavailable"
            12 -> "hw_not_present"

            13 -> "negative_button"
            14 -> "no_device_credential"

            3 -> "timeout"
            7 -> "timeout_or_to_many_attempts"
            9 -> "timeout_permanent"

            4 -> "no_space"
            2 -> "unable_to_process"
            8 -> "vendor"
            15 -> "security_update_required"
            else -> "unknown_$errorCode"
        }

        analytics.trackSelectContent(
            AuthenticationUiEvent.BIOMETRIC_ERROR, login, bundleOf(
                "item_category" to categoryName(type),
                "item_name" to codeString
            )
        )
    }

    /**
     * Kicks off the biometric authentication process.
     *
     * @param fragment fragment that is calling the authenticate function
     *
     * @param activity activity that is calling the authenticate function, used when no fragment is given
     *
     * @param onAuthenticationError callback for errors other than cancellations and fatal errors, and for a missing cipher
     * @param onAuthenticationCanceled callback for prompts canceled by the system, the user or the negative button
     * @param onBiometricAuthenticationSucceeded callback notifies when the authentication is successful
     * @param onAuthenticationFailed callback is optional and used for authentication failed events
     * @param onUnexpectedError callback for fatal errors: no biometrics, hardware not present, no device credential
     */
    fun authenticate(
        login: Login? = null,
        fragment: Fragment? = null,
        activity: FragmentActivity? = null,
        biometricTypeEnum: PromptType,
        onAuthenticationError: ((Boolean, String) -> Unit)? = null,
        onAuthenticationCanceled: ((Boolean, String) -> Unit)? = null,
        onBiometricAuthenticationSucceeded: (BiometricPrompt.AuthenticationResult) -> Unit,
        onAuthenticationFailed: (() -> Unit)? = null,
        onUnexpectedError: ((Boolean, String) -> Unit)? = null,
    ): BiometricPrompt {
        // Built before the prompt exists, so a configuration the builder refuses throws before any
        // callback is registered.
        val promptInfo = promptInfo(biometricTypeEnum)

        // Callbacks run on the main thread, so the caller's lambdas may touch UI directly.
        val executor: Executor = ContextCompat.getMainExecutor(application)

        val dataFunc = object : BiometricPrompt.AuthenticationCallback() {
            // Three branches: cancellations (5, 10, 13) go to onAuthenticationCanceled and fatal
            // codes (11, 12, 14) go to onUnexpectedError, both with a symbolic name. All other
            // codes go to onAuthenticationError with the system message.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {

                // ERROR_CANCELED, ERROR_USER_CANCELED, ERROR_NEGATIVE_BUTTON
                val isCanceled: Boolean = errorCode in arrayListOf(5, 10, 13)

                // ERROR_HW_NOT_PRESENT, ERROR_NO_BIOMETRICS, ERROR_NO_DEVICE_CREDENTIAL
                val isUnknownError: Boolean = errorCode in arrayListOf(12, 11, 14)

                // Computed for every code but used only in the cancel and fatal branches. Those
                // six codes are exactly the ones errorCodeName names, so its "not handled"
                // fallback is never passed to a callback.
                val onAuthenticationErrorMessage = errorCode.errorCodeName()

                when {
                    isCanceled -> {

                        traceLog(
                            "Biometric cancel"
                        )
                        onAuthenticationCanceled?.invoke(
                            authenticationCompleted, onAuthenticationErrorMessage
                        )
                    }

                    isUnknownError -> {
                        traceUnexpectedError(
                            "Biometric fatal error $errString"
                        )
                        onUnexpectedError?.invoke(
                            authenticationCompleted, onAuthenticationErrorMessage
                        )
                    }

                    else -> {

                        traceError(
                            "Biometric error $errString"
                        )

                        onAuthenticationError?.invoke(
                            authenticationCompleted, errString.toString()
                        )

                    }
                }

                // Runs after the caller's callback for every error branch, with the raw code
                // rather than the branch chosen.
                trackError(biometricTypeEnum, login, errorCode)
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {

                traceLog(
                    "Biometric success"

                )

                // The caller gets the result, which may carry the unlocked cipher, before the
                // success is tracked and before the flag is set.
                onBiometricAuthenticationSucceeded(result)

                trackSuccess(biometricTypeEnum, login, result)

                authenticationCompleted = true
            }

            // Called for a rejected attempt while the prompt stays open. It is not tracked in
            // analytics, unlike success and error.
            override fun onAuthenticationFailed() {
                onAuthenticationFailed?.invoke()

                traceLog(
                    "Biometric failed"
                )

                authenticationCompleted = true
            }
        }

        // The prompt registers the executor and callback on the activity's prompt view model,
        // with the fragment's child fragment manager when a fragment is given.
        val promptManager = when {
            // A fragment wins when both are given. Passing neither throws before anything is shown
            // or tracked.
            fragment != null -> BiometricPrompt(fragment, executor, dataFunc)
            activity != null -> BiometricPrompt(activity, executor, dataFunc)
            else -> throw  IllegalArgumentException("The fragment or activity parameter must be non-null")
        }

        when (biometricTypeEnum) {
            PromptType.SIMPLE_PROMOTION, PromptType.PASSWORD_AUTHENTICATION, PromptType.PASSWORD_AUTHENTICATION_CONFIRMATION -> {
                // A null cipher means no prompt is shown. The error is tracked, and
                // onAuthenticationError is called synchronously from inside authenticate with the
                // current flag and "cipher is null".
                val cipher = androidKeyStoreManager.initWasCipher()

                if (cipher != null) {

                    traceLog("creating cipher")

                    val cryptoObject = BiometricPrompt.CryptoObject(cipher)

                    // authenticate refuses a crypto object with weak biometrics, and with device
                    // credential before API 30.
                    promptManager.authenticate(promptInfo, cryptoObject)

                    // The popup is tracked only after authenticate has been called, so a call that
                    // throws records no popup event.
                    trackPopup(biometricTypeEnum, login)
                } else {

                    trackError(
                        biometricTypeEnum, login, place = "error_missing_cipher"
                    )

                    onAuthenticationError?.invoke(
                        authenticationCompleted, "cipher is null"
                    )
                }
            }

            else -> {

                promptManager.authenticate(promptInfo)

                trackPopup(biometricTypeEnum, login)

            }
        }

        // Returned even when no prompt was shown because the cipher was null, so the caller can
        // cancel it or keep a reference.
        return promptManager
    }

    /**
     * Uses the same authenticator value as the cipher-backed prompt types, so true means those
     * prompts can be shown.
     */
    fun isBiometricAvailable(): Boolean {
        // BIOMETRIC_STRONG
        val res = biometricManager.canAuthenticate(15)
        traceLog(
            "biometric result : ${availabilityMessage(res)}"
        )
        return res == 0
    }

    /**
     * Repeats the version split in promptInfo for the device-credential types. Only status 0
     * counts as available.
     */
    fun isAuthenticationAvailable(): Boolean {
        val res = when {
            Build.VERSION.SDK_INT in Build.VERSION_CODES.P..Build.VERSION_CODES.Q -> biometricManager.canAuthenticate(
                33023
            )

            else -> biometricManager.canAuthenticate(
                32783
            )
        }
        traceLog(
            "biometric result : ${availabilityMessage(res)}"
        )
        return res == 0
    }

    fun isNoCredentialEnrolled(): Boolean {
        // On Android 9 and 10 the answer comes from the keyguard's secure-lock state instead of
        // BiometricManager. On other versions it comes from strong biometrics or device
        // credential. In both cases true means a credential is present, so callers must read it
        // that way.
        val res: Boolean = when {
            Build.VERSION.SDK_INT in Build.VERSION_CODES.P..Build.VERSION_CODES.Q -> {
                val keyguardManager =
                    application.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                keyguardManager.isDeviceSecure
            }

            else -> {
                val r = biometricManager.canAuthenticate(
                    32783
                )

                traceLog(
                    "biometric result : ${availabilityMessage(r)}"
                )
                r == 0
            }
        }

        return res

    }

    /**
     * Returns a status string for analytics or callers. The inner when picks the status code from
     * the prompt type's authenticators, and the outer when maps it. For example, a
     * DOUBLE_FACTOR_PROMOTION check on API 28 returns "missing_screen_lock" without querying
     * anything.
     */
    fun availabilityStatus(biometricType: PromptType): String = when (val status = when (biometricType) {
        PromptType.SIMPLE_PROMOTION, PromptType.PASSWORD_AUTHENTICATION, PromptType.PASSWORD_AUTHENTICATION_CONFIRMATION -> biometricManager.canAuthenticate(
            15
        )

        PromptType.DOUBLE_FACTOR_PROMOTION, PromptType.AOM_AUTHORIZATION, PromptType.AOM_AUTHENTICATION -> when {
            // Android 9 and 10 are reported as missing a screen lock without asking the biometric manager
            Build.VERSION.SDK_INT in Build.VERSION_CODES.P..Build.VERSION_CODES.Q -> 11

            else -> biometricManager.canAuthenticate(
                32783
            )
        }
    }) {
        1 -> "error_hw_unavailable"
        12 -> "error_no_hardware"
        11 -> "missing_screen_lock"
        -2 -> "error_unsupported"
        15 -> "error_security_update_required"
        -1 -> "error_status_unknown"
        0 -> "eligible"
        else -> "error_status_unknown_$status"
    }

    /**
     * Only logs. It queries five authenticator combinations plus the keyguard state and writes
     * them as one multi-line trace, returning nothing.
     */
    fun logDiagnostics() {
        val keyguardManager =
            application.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // BIOMETRIC_STRONG
        val resource1 = biometricManager.canAuthenticate(
            15
        )
        // BIOMETRIC_WEAK
        val resource2 =
            biometricManager.canAuthenticate(255)
        // DEVICE_CREDENTIAL
        val resource3 =
            biometricManager.canAuthenticate(32768)
        // BIOMETRIC_STRONG | DEVICE_CREDENTIAL
        val resource4 = biometricManager.canAuthenticate(
            32783
        )
        // BIOMETRIC_WEAK | DEVICE_CREDENTIAL
        val resource5 = biometricManager.canAuthenticate(
            33023
        )

        val deviceSecure = keyguardManager.isDeviceSecure

        // Each value prints as a Kotlin Pair, for example "(0, The user can successfully
        // authenticate)".
        traceLog(
            "\nBIOMETRIC_STRONG=${availabilityMessage(resource1)}\nBIOMETRIC_WEAK=${availabilityMessage(resource2)}\nDEVICE_CREDENTIAL=${availabilityMessage(resource3)}\nBIOMETRIC_STRONG_DEVICE_CREDENTIAL=${availabilityMessage(resource4)}\nKeyGuardSecure=$deviceSecure a PIN, pattern or password was set\nBIOMETRIC_WEAK_DEVICE_CREDENTIAL=${availabilityMessage(resource5)}"
        )
    }

    /**
     * Returns the code paired with its message. Unknown codes are paired with -99, while the
     * message still carries the real value.
     */
    private fun availabilityMessage(s: Int) = when (s) {
        0 -> 0 to "The user can successfully authenticate"
        1 -> 1 to "The user can't authenticate because the hardware is unavailable. Try again later"
        11 -> 11 to "The user can't authenticate because no biometric or device credential is enrolled."
        15 -> 15 to "The user can't authenticate because a security vulnerability has been discovered with one or more hardware sensors. The affected sensor(s) are unavailable until a security update has addressed the issue"
        -2 -> -2 to "The user can't authenticate because the specified options are incompatible with the current Android version"
        -1 -> -1 to "Unable to determine whether the user can authenticate."
        12 -> 12 to "The user can't authenticate because there is no suitable hardware (e.g. no biometric sensor or no keyguard)."
        else -> -99 to "$s is not handled"
    }

    /**
     * Covers only the cancel and fatal error codes that the callback routes by name.
     */
    private fun Int.errorCodeName() = when (this) {
        10 -> "ERROR_USER_CANCELED"
        13 -> "ERROR_NEGATIVE_BUTTON"
        11 -> "ERROR_NO_BIOMETRICS"
        12 -> "ERROR_HW_NOT_PRESENT"
        14 -> "ERROR_NO_DEVICE_CREDENTIAL"
        5 -> "ERROR_CANCELED"

        else -> "$this is not handled"
    }
}
