/*
 * Signs in a saved SSO identity, either with its stored token or with its stored password under
 * the biometric method. Progress is published through loginState: null means no attempt, Empty
 * means in progress, Left means success and Right means failure. Every failure goes through
 * handleLoginFailure. An error that already has a location is published at once. Otherwise the
 * identity's sign-in means are loaded so a fallback sign-in operation can be attached before the
 * error is published.
 */
package com.orange.authentication.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData

internal class LoginViewModel(
    private val identityRepository: IdentityRepository,
    val biometricManager: BiometricPromptManager,
    private val analytics: AuthAnalyticsTracker,
    private val wtApi: AuthenticationApi,
) : ViewModel() {

    /**
     * Public and mutable. loginStateLiveData exposes the same object read-only.
     */
    val loginState = MutableLiveData<EitherValue<SignInAuthenticateResultData, SsoAuthenticateError>?>()
    val loginStateLiveData: LiveData<EitherValue<SignInAuthenticateResultData, SsoAuthenticateError>?> get() = loginState

    /**
     * Null lets observers tell "no attempt" apart from Empty, which means a sign-in is in flight.
     */
    fun clearLoginState() {
        loginState.value = null
    }

    fun clearSsoIdentity(ssoIdentity: SsoIdentity) {
        identityRepository.updateSsoIdentity(ssoIdentity)
    }

    fun loginWithSso(ssoIdentity: SsoIdentity) {
        // Delays on this path are measured in milliseconds, whereas loginWithBiometric reports
        // whole seconds.
        val requestStart = System.currentTimeMillis()
        val token = identityRepository.getSsoToken(ssoIdentity)

        // Empty is published before the token check, so even the missing-token path briefly shows
        // the in-progress state.
        loginState.value = EitherValue.Empty()
        // A null or empty token skips the network and fails with MISSING_SSO_TOKEN and a delay of
        // 0.
        if (!token.isNullOrEmpty()) {
            wtApi.authenticateWithToken(token, { response: IdentityResponse ->
                val delay = (System.currentTimeMillis() - requestStart).toInt()
                loginState.value = EitherValue.Left(
                    SignInAuthenticateResultData(
                        ssoIdentity.login,
                        response,
                        SignInMethod.SSO,
                        ssoIdentity.getAuthMean(),
                        delay
                    )
                )
            }, { error: WtApiError ->
                val delay = (System.currentTimeMillis() - requestStart).toInt()
                // The raw API error is converted, reported to analytics, traced, and then handed
                // to the shared failure handling.
                val errorDetails =
                    SsoAuthenticateError.Factory.fromSsoError(error, ssoIdentity, delay)
                analytics.trackOrError(ErrorMessageKey.AUTH_SSO, "[API Error ${error.errorType}/${error.statusCode}/${error.subCode})]")
                AuthenticationTracer.traceApiError(
                    this,
                    ClientAuthenticationApiErrorData.LowLevelError(errorDetails.toLowLevelErrorData()),
                    ssoIdentity.login.givenLogin
                )
                handleLoginFailure(
                    ssoIdentity, errorDetails
                )
            })
        } else {
            handleLoginFailure(ssoIdentity,
                SsoAuthenticateError(
                    LoginFailureReason.MISSING_SSO_TOKEN,
                    ssoIdentity, SignInMethod.SSO, 0)
            )
        }
    }

    fun loginWithBiometric(ssoIdentity: SsoIdentity) {
        loginState.value = EitherValue.Empty()
        val password = identityRepository.getSsoIdentityKey(ssoIdentity)
        // Without a saved password the API is never called, and the failure is
        // MISSING_SAVED_PASSWORD with a delay of 0.
        if (password == null) {
            val errorDetails = SsoAuthenticateError(
                LoginFailureReason.MISSING_SAVED_PASSWORD,
                ssoIdentity, SignInMethod.FINGERPRINT, 0)
            analytics.trackOrError(ErrorMessageKey.AUTH_BIOMETRIC, "[Missing data]")
            handleLoginFailure(ssoIdentity, errorDetails)
            return
        }

        val requestStart = System.currentTimeMillis()
        wtApi.loginWithPassword(
            ssoIdentity.login, password, AuthMethod.BIOMETRIC,
            { response: IdentityResponse ->
                val delay = ((System.currentTimeMillis() - requestStart) / 1000).toInt()
                loginState.value = EitherValue.Left(
                    SignInAuthenticateResultData(
                        ssoIdentity.login,
                        response,
                        SignInMethod.FINGERPRINT,
                        SignInMethodFilter("login_password"),
                        delay
                    )
                )
            }, { error: WtApiError ->
                val delay = ((System.currentTimeMillis() - requestStart) / 1000).toInt()
                val errorDetails =
                    SsoAuthenticateError.Factory.fromFingerprintError(error, ssoIdentity, delay)
                // Only fingerprint-specific errors write the identity back through
                // updateSsoIdentity before failure handling.
                if (errorDetails.isFingerprintError()) {
                    identityRepository.updateSsoIdentity(ssoIdentity)
                }
                analytics.trackOrError(ErrorMessageKey.AUTH_BIOMETRIC, "[API Error ${error.errorType}/${error.statusCode}/${error.subCode})]")
                AuthenticationTracer.traceApiError(
                    this,
                    ClientAuthenticationApiErrorData.LowLevelError(errorDetails.toLowLevelErrorData()),
                    ssoIdentity.login.givenLogin
                )
                handleLoginFailure(ssoIdentity, errorDetails)
            })
    }

    private fun checkBiometricAvailable(ssoIdentity: SsoIdentity): Boolean {
        // A biometric fallback needs both a saved password for this login and available biometric
        // hardware.
        return identityRepository.isPasswordSaved(ssoIdentity.login) && biometricManager.isBiometricAvailable()
    }

    private fun handleLoginFailure(ssoIdentity: SsoIdentity, error: SsoAuthenticateError) {
        // Errors that carry a location skip the sign-in means lookup, so they never receive a
        // fallback.
        if (error.location != null) {
            loginState.value = EitherValue.Right(error)
            AuthenticationTracer.traceApiError(
                this,
                ClientAuthenticationApiErrorData.LowLevelError(error.toLowLevelErrorData()),
                ssoIdentity.login.givenLogin
            )
            return
        }

        // Sets the fallback sign-in operation on the error, if one can be chosen
        fun loadFallBackMean(loadedAuthMeans: AuthMeansResult) {
            val means = loadedAuthMeans.means
            // Biometric is offered only when enforcement is off, the failed attempt wasn't itself
            // fingerprint, and biometric is available. It reuses the list's PASSWORD entry, or a
            // default one with priority 3, and always passes false as the third argument.
            val fallBack =
                if (!loadedAuthMeans.isSecureEnforcementEnabled // hide biometric if isSecureEnforcementEnabled
                    && error.origin != SignInMethod.FINGERPRINT
                    && checkBiometricAvailable(ssoIdentity)
                )
                    SignInOperation(
                        SignInMethod.FINGERPRINT,
                        means.find { it.type == AuthMeansKind.PASSWORD }
                            ?: AuthMeans(AuthMeansKind.PASSWORD, null, 3),
                        false
                    )
                else means.minByOrNull { it.priority }?.let { next ->
                    SignInOperation(
                        when (next.type) {
                            AuthMeansKind.AOM -> SignInMethod.AOM
                            AuthMeansKind.PASSWORD -> SignInMethod.PASSWORD
                            AuthMeansKind.MOBILE_CONNECT -> SignInMethod.MOBILE_CONNECT
                        },
                        next,
                        loadedAuthMeans.isSecureEnforcementEnabled
                    )
                }

            // A null fallback leaves any existing signInFallback on the error unchanged.
            if (fallBack != null) {
                error.signInFallback = fallBack
            }
        }

        // On success the fallback is attached to the error before Right is published, so observers
        // receive the error with its fallback set.
        identityRepository.loadAuthMeans(ssoIdentity.login, ssoIdentity, {
            AuthenticationTracer.traceLog(this, "auth means ${it.means}")
            loadFallBackMean(it)
            loginState.value = EitherValue.Right(error)
        }, {
            // On failure no fallback is computed. If the failure has extra, a copy with location
            // set to extra is published, and the original error object is left unchanged.
            loginState.value = EitherValue.Right(
                // keep extras if found
                if(it.extra != null) error.copy(location = it.extra)
                else error
            )
            AuthenticationTracer.traceApiError(
                this,
                ClientAuthenticationApiErrorData.LowLevelError(error.toLowLevelErrorData()),
                ssoIdentity.login.givenLogin
            )
        })
    }
}
