/*
 * Chooses which sign-in means to promote to a user after authentication and keeps that choice
 * across process death. loadPromotion records the identity and logs eligibility analytics. It then
 * asks the API client which means are eligible, folds in whether a password could be saved, and
 * publishes one AuthenticationMethod through means2. The screen reports its outcome through
 * handleResult, which publishes it on result. The chosen means and the identity hash are mirrored
 * into the SavedStateHandle so a recreated view model gets them back.
 */
package com.orange.authentication.manager.promotion

import androidx.core.os.bundleOf

import com.orange.authentication.manager.PassKeyRepository

import android.app.Application
import android.os.Build
import android.view.autofill.AutofillManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.orange.authentication.manager.AuthAnalyticsTracker
import com.orange.authentication.manager.AuthApiClient
import com.orange.authentication.manager.AuthMeansKind
import com.orange.authentication.manager.AuthenticationMethod
import com.orange.authentication.manager.SignInMethod
import com.orange.authentication.manager.AuthenticationUiEvent
import com.orange.authentication.manager.BiometricPromptManager
import com.orange.authentication.manager.EligibilityMean
import com.orange.authentication.manager.IdentityRepository
import com.orange.authentication.manager.SessionIdentityAdapter
import com.orange.authentication.manager.WebViewManager
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTheme
import com.orange.authentication.manager.traceDebug
import com.orange.authentication.manager.traceUnexpectedError

internal class PromotionViewModel(
        private val application: Application,
        private val savedStateHandle: SavedStateHandle,
        private val uiConfiguration: ClientAuthenticationApiConfiguration,
        private val identityRepository: IdentityRepository,
        private val passKeyRepository: PassKeyRepository,
        private val sdkApi: AuthApiClient,
        val analytics: AuthAnalyticsTracker,
        val biometricManager: BiometricPromptManager,
        val webViewHelper: WebViewManager
) : ViewModel() {

    companion object {
        const val KEY_MEANS = "means"
        const val KEY_IDENTITY = "identity_id"
        const val ITEM_CATEGORY = "item_category"
        const val ITEM_NAME = "item_name"
    }

    data class Promotion(
            val mean: AuthenticationMethod,
            val identity: SessionIdentityAdapter
    )

    enum class PromotionStatus {
        SUCCESS,
        IGNORE,
        ERROR
    }

    data class PromotionResult(
            val status: PromotionStatus,
            val needAuthentication: Boolean
    )

    /**
     * Written only through storeMeans, which also saves it; init restores it from the saved state.
     */
    var means: AuthenticationMethod? = null
        private set
    /**
     * Restored by looking up the saved hash in the repository; the setter saves the hash of each
     * new value, or null when cleared.
     */
    var identity: SessionIdentityAdapter? =
            savedStateHandle.get<String>(KEY_IDENTITY)?.let { identityRepository.getIdentity(it) }
        private set(value) {
            field = value
            savedStateHandle[KEY_IDENTITY] = value?.getHash()
        }
    private val mutableMeans = MutableLiveData<Promotion>()
    val means2: LiveData<Promotion> = mutableMeans
    private val mutableResult = MutableLiveData<PromotionResult>()
    val result: LiveData<PromotionResult> = mutableResult

    init {
        savedStateHandle.get<String>(KEY_MEANS)?.let { means = AuthenticationMethod.valueOf(it) }
    }

    val theme: ClientAuthenticationApiTheme
        get() = uiConfiguration.theme
    val platformName: String
        get() = uiConfiguration.lowLevelAuthenticationPlatform.name

    /**
     * Clears both streams and the identity, which also removes the saved identity hash; means and
     * its saved key keep their values.
     */
    fun reset() {
        mutableMeans.value = null
        mutableResult.value = null
        identity = null
    }

    fun loadPromotion(identity: SessionIdentityAdapter, origin: SignInMethod) {
        traceDebug("loadPromotion origin $origin")
        // Set before tracking so the analytics events carry this login.
        this.identity = identity
        try {

            trackEligibility()

            sdkApi.checkEligibility(
                    mutableSetOf(AuthMeansKind.MOBILE_CONNECT, AuthMeansKind.AOM),
                    identity.getIdentity(),
                    true,
                    { meansToPromote ->
                        val passwordSave = identity.getSession() != null &&
                                origin == SignInMethod.PASSWORD &&
                                biometricManager.isBiometricAvailable() &&
                                !identityRepository.isPasswordSaved(identity.getLogin())

                        // Example: a MOBILE_CONNECT priority with passwordSave true gives
                        // SAVE_PWD, so the password offer takes precedence over Mobile Connect; an
                        // AOM priority with an incompatible passkey enrolment and passwordSave
                        // false gives NONE.
                        val mean: AuthenticationMethod  = when(meansToPromote.priority) {
                            EligibilityMean.AOM -> when (passKeyRepository.getEnrolmentStatus().isCompatible) {
                                true -> AuthenticationMethod.AOM
                                else -> if (passwordSave) AuthenticationMethod.SAVE_PWD else AuthenticationMethod.NONE
                            }
                            EligibilityMean.MOBILE_CONNECT -> when (passwordSave) {
                                true -> AuthenticationMethod.SAVE_PWD
                                else -> AuthenticationMethod.MOBILE_CONNECT
                            }
                            // With no eligible means or no priority, the code still falls back to
                            // the password-save offer.
                            EligibilityMean.NA, null -> if (passwordSave) AuthenticationMethod.SAVE_PWD else AuthenticationMethod.NONE
                        }

                        traceDebug("mean to promote $mean")
                        // Clears any earlier outcome before the new means is published, so a
                        // result from a previous promotion does not sit beside it.
                        mutableResult.value = null
                        storeMeans(mean)
                        // storeMeans has just set means to a non-null value, so the assertion
                        // holds; LiveData value assignment needs the main thread, so this callback
                        // must run there.
                        mutableMeans.value = Promotion(means!!, identity)
                    },
                    { error ->
                        traceDebug("promotion error", error)
                        // Errors publish ERROR without calling storeMeans, so means and its saved
                        // key keep their previous value.
                        mutableMeans.value = Promotion(AuthenticationMethod.ERROR, identity)
                    }
            )
        } catch (e: Exception) {
            // Catches exceptions thrown directly by the first two tracking calls or by
            // checkEligibility and reports them the same way as an API error.
            traceUnexpectedError("promotion internal error", e)
            mutableMeans.value = Promotion(AuthenticationMethod.ERROR, identity)
        }
    }

    /**
     * Only a SUCCESS after an AOM promotion pushes the current session into the SSO identity;
     * every status, including IGNORE and ERROR, is then published on result.
     */
    fun handleResult(result: PromotionResult) {
        if (result.status == PromotionStatus.SUCCESS) {
            traceDebug("close promotion $result")
            if (means == AuthenticationMethod.AOM) {
                identity?.getSession()?.let{ identityRepository.updateSsoIdentity(it) }
            }
        }
        mutableResult.value = result
    }

    /**
     * Sends up to three analytics events: passkey security status, biometric availability for
     * password prompts, and autofill state on API 26 and later.
     */
    private fun trackEligibility() {
        analytics.trackSelectContent(
                AuthenticationUiEvent.PROMOTION_AOM_ELIGIBILITY,
                identity?.getLogin(),
                bundleOf(ITEM_NAME to passKeyRepository.getSecurityStatus())
        )

        analytics.trackSelectContent(
                AuthenticationUiEvent.PROMOTION_BIOMETRIC_ELIGIBILITY,
                identity?.getLogin(),
                bundleOf(ITEM_CATEGORY to "biometric",
                        ITEM_NAME to biometricManager.availabilityStatus(BiometricPromptManager.PromptType.PASSWORD_AUTHENTICATION))
        )


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 26
            // A failure in the autofill probe is only logged, so it cannot abort loadPromotion.
            try {
                val autofillManager = application.getSystemService(AutofillManager::class.java)
                // Uses the package of the active autofill service on API 28+, or "unknown" when
                // none is set, and "NA" below API 28, where the component name cannot be read.
                val autofillService =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) autofillManager.autofillServiceComponentName?.packageName
                                ?: "unknown"
                        else "NA"
                // Support is checked first, so an unsupported device reports "unsupported" even if
                // autofill is also not enabled.
                val enrolment = when {
                    !autofillManager.isAutofillSupported -> "unsupported"
                    !autofillManager.isEnabled -> "disabled"
                    else -> "enabled"
                }
                analytics.trackSelectContent(
                        AuthenticationUiEvent.PROMOTION_AUTOFILL_ELIGIBILITY,
                        identity?.getLogin(),
                        bundleOf(ITEM_CATEGORY to autofillService, ITEM_NAME to enrolment)
                )
            } catch (e: Exception) {
                traceUnexpectedError("Autofill Service check error", e)
            }
        }
    }

    /**
     * Saves the enum name so init can restore it with valueOf.
     */
    private fun storeMeans(value: AuthenticationMethod?) {
        this.means = value
        savedStateHandle[KEY_MEANS] = value.toString()
    }
}
