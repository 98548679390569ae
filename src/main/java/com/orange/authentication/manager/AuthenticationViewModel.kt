/*
 * Holds the state behind a sign-in screen for one stored identity, chosen by the "user_id" and
 * "means_action" entries of the saved state. The identity is exposed through LiveData so observers
 * see it change after a token sign-in. refreshIdentity loads the identity's authentication means
 * and hands back the one to use. authenticateWithToken signs in with a JWT through wtApi, then
 * authenticateInternal stores the result, sets it as the current identity and reports analytics.
 * Callbacks reach the caller only while the given lifecycle is at least STARTED; otherwise they
 * are dropped without notice.
 */
package com.orange.authentication.manager

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.orange.authentication.lowLevelApi.api.AuthenticationMeans
import com.orange.authentication.lowLevelApi.api.AuthenticationMeansType
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean
import com.orange.authentication.manager.login.Login

internal class AuthenticationViewModel(
    private val application: Application,
    savedStateHandle: SavedStateHandle,
    val uiConfiguration: ApiConfigurationImpl,
    private val identityRepository: IdentityRepository,
    val analytics: AuthAnalyticsTracker,
    val webViewHelper: WebViewManager,
    private val passKeyRepository: PassKeyRepository,
    private val wtApi: AuthenticationApi
) : ViewModel() {

    /**
     * Both the "!!" and valueOf throw during construction if the saved state lacks "means_action"
     * or holds a name that matches no constant.
     */
    val authMeansAction = ManageAuthMean.AuthMeansAction.valueOf(savedStateHandle["means_action"]!!)

    /**
     * Required saved-state entry; a missing value throws here.
     */
    private var userId: String = savedStateHandle["user_id"]!!
    /**
     * Seeded from a lookup by hash, so it may start as null if no stored identity matches userId.
     */
    private val _identityLiveData = MutableLiveData(identityRepository.getIdentityByHash(userId))
    val identityLiveData: LiveData<SessionIdentityAdapter?>
        get() = _identityLiveData
    /**
     * Reads the current LiveData value on each access, so it follows updates made by
     * authenticateInternal.
     */
    val identity: SessionIdentityAdapter? get() = _identityLiveData.value

    /**
     * Builds the URL from the platform config with the return URL and the encrypted given login as
     * parameters. The identity must be non-null here, or the "!!" throws.
     */
    fun buildLoginUrl() = webViewHelper.buildUrl(
        uiConfiguration.lowLevelAuthenticationPlatform.config.getLostPasswordUrl(),
        true,
        mutableMapOf<String, String>(
            "return_url" to uiConfiguration.lowLevelAuthenticationPlatform.config.returnUrl
        ).apply {
            put(
                "login", ApiDataCrypto.encryptApiData(
                    application,
                    uiConfiguration.lowLevelAuthenticationPlatform,
                    identity!!.getLogin().givenLogin
                )
            )
        }
    )

    /**
     * Both getters read the platform config on each access instead of caching a value.
     */
    val clientId: String get() = uiConfiguration.lowLevelAuthenticationPlatform.config.getMobileConnectActivationUrl()
    val apiUrl: String get() = uiConfiguration.lowLevelAuthenticationPlatform.config.getMobileConnectDeactivationUrl()

    /**
     * Does nothing when no identity is loaded.
     */
    fun logout() {
        identity?.let(identityRepository::localLogoutIdentity)
    }

    /**
     * Returns whatever loadAuthMeans returns. A result that arrives after the lifecycle drops
     * below STARTED is discarded, so neither callback runs.
     */
    fun refreshIdentity(
        identity: SessionIdentityAdapter,
        onSuccess: (AuthenticationMeans, Boolean) -> Unit,
        onError: (LoginError) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) =
        identityRepository.loadAuthMeans(identity.getLogin(), identity.getSession(),
            onSuccess = {
                if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    // If the means have priorities 2 and 1, the one with priority 1 is passed on.
                    traceDebug("auth means ${it.means}")
                    // Lowest priority value wins; falls back to password when none is usable
                    onSuccess(
                        it.means.minByOrNull { it.priority }?.let(AuthenticationMeans.Companion::fromAuthMeans)
                            ?: AuthenticationMeans(AuthenticationMeansType.PASSWORD, null, 3),
                        it.isSecureEnforcementEnabled
                    )
                }
            }, onError = {
                if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    // Repository errors are converted to LoginError before they reach the caller.
                    onError(LoginError.fromWtApiError(it))
                }
            })

    fun authenticateWithToken(
        lifecycleOwner: LifecycleOwner,
        token: String,
        onError: () -> Unit,
        onSuccess: () -> Unit
    ) {
        // Wall-clock start, used by both callbacks to report the delay.
        val startTime = System.currentTimeMillis()
        wtApi.authenticateWithJwt(
            token,
            onSuccess = { identityResponse ->
                // Elapsed time in seconds
                val delay = ((System.currentTimeMillis() - startTime) / 1000).toInt()

                authenticateInternal(
                    lifecycleOwner, SignInAuthenticateResultData(
                        login = Login.fromIdentityResponse(identityResponse),
                        identityResponse = identityResponse,
                        method = SignInMethod.JWT,
                        origin =
                        SignInMethodFilter("origin_jwt"),
                        delay = delay
                    ), onError, onSuccess = onSuccess
                )
            }, onError = { error ->
                // Elapsed time in seconds
                val delay = ((System.currentTimeMillis() - startTime) / 1000).toInt()
                val authenticateError = PasswordAuthenticateError.fromWtApiError(error, delay)
                analytics.sendAuthenticationByOrigin(
                    success = false,
                    remember = identity?.getSession()?.isRemember,
                    delay = delay,
                    method = SignInMethod.JWT,
                    login = identity?.getLogin()
                )
                traceApiError(
                    ClientAuthenticationApiErrorData.LowLevelError(authenticateError.toLowLevelError()),
                    identity?.getLogin()?.givenLogin
                )
                if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    onError()
                }
            })
    }

    /**
     * Any exception thrown while storing or reporting is caught and turned into a failure
     * analytics event plus onError.
     */
    private fun authenticateInternal(
        lifecycleOwner: LifecycleOwner,
        result: SignInAuthenticateResultData,
        onError: () -> Unit,
        onSuccess: () -> Unit
    ) {
        try {
            // Only the first element of the returned pair is used, as the stored identity.
            val wtIdentity = identityRepository.addOrUpdateIdentity(
                result.login,
                result.identityResponse,
                result.origin
            ).first
            // The repository's current identity is switched before LiveData is updated.
            identityRepository.currentIdentity = wtIdentity
            analytics.sendAuthenticationByOrigin(
                success = true,
                remember = wtIdentity.getSession()?.isRemember,
                delay = result.delay,
                method = result.method,
                login = result.login
            )
            // LiveData.setValue must run on the main thread; observers then receive the new
            // identity.
            _identityLiveData.value = wtIdentity

            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                onSuccess()
            }
        } catch (e: Exception) {
            traceUnexpectedError(
                "authenticate internal error",
                e
            )
            // The remember flag comes from the identity held before this sign-in, since the new
            // one may not have been stored.
            analytics.sendAuthenticationByOrigin(
                success = false,
                remember = identity?.getSession()?.isRemember,
                delay = result.delay,
                method = result.method,
                login = result.login
            )
            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                onError()
            }
        }
    }


}
