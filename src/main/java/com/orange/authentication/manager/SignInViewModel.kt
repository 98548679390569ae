/*
 * Keeps the sign-in screen's state in LiveData: a loading flag, the latest result (success or
 * error), an error and the running extra process. The current identity is held in memory, and its
 * hash is stored in the SavedStateHandle so a recreated model can look it up again through the
 * repository. authenticate loads the auth means for a login, and loginWithToken signs in with a
 * JWT and passes a successful response to signIn. signIn records the identity and publishes the
 * result.
 */
package com.orange.authentication.manager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiExtraProcess
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiFilterRule
import com.orange.authentication.manager.login.Login

class SignInViewModel internal constructor(
    private val savedStateHandle: SavedStateHandle,
    private val identityRepository : IdentityRepository,
    private val passKeyRepository : PassKeyRepository,
    private val wtApi: AuthenticationApi,
    private val uiConfiguration: ClientAuthenticationApiConfiguration,
    private val analytics: AuthAnalyticsTracker
) : ViewModel() {

    /**
     * The writable source behind loadingState. authenticate sets it to true, and both of its
     * callbacks and reset set it back to false.
     */
    private val loadingLiveData = MutableLiveData(false)
    private val loadingState : LiveData<Boolean> = loadingLiveData

    /**
     * Restores the identity saved by setCurrentIdentity. It stays null when no hash was saved or
     * the repository does not know that hash.
     */
    private var currentIdentity: SessionIdentityAdapter? = savedStateHandle.get<String>(PARAM_CURRENT_IDENTITY)?.let { hash ->
        identityRepository.getIdentity(hash)
    }

    /**
     * Left holds a success and Right holds an error. reset sets it back to null.
     */
    private val signInResult = MutableLiveData<EitherValue<SignInResultData, SignInError>>()

    /**
     * Handed out as mutable by getErrorLiveData, so callers can post errors; reset clears it.
     */
    private val errorLiveData = MutableLiveData<LoginError?>(null)

    /** The extra process running after a successful sign-in, null when none runs. */
    val runningExtraProcess = MutableLiveData<ClientAuthenticationApiExtraProcess?>(null)

    fun getAnalytics(): AuthAnalyticsTracker {
        return analytics
    }

    fun getErrorLiveData() : MutableLiveData<LoginError?> {
        return errorLiveData
    }

    fun hasSupportedAuthMean(): Boolean {

        val sortedSsoIdentities = identityRepository.getSortedSsoIdentities()
        // False for a null or empty list. Otherwise true if any identity passes the filter:
        // NO_RULE accepts all of them, and any other rule requires the identity's filter type to
        // be in its filterTypes.
        if (sortedSsoIdentities.isNullOrEmpty())
            return false
        else {
            return sortedSsoIdentities.any {

                (uiConfiguration.filterRule == ClientAuthenticationApiFilterRule.NO_RULE
                        || uiConfiguration.filterRule.filterTypes.contains(it.getFilterType()))
            }
        }
    }

    fun getPassKeyRepository () : PassKeyRepository {
        return passKeyRepository
    }

    fun getSignInResult(): LiveData<EitherValue<SignInResultData, SignInError>> {
        return signInResult
    }

    fun getCurrentIdentity() : SessionIdentityAdapter? {
        return currentIdentity
    }

    fun getUiConfiguration () : ClientAuthenticationApiConfiguration {
        return uiConfiguration
    }

    fun getLoadingState() : LiveData<Boolean> {
        return loadingState
    }

    /**
     * Remove the session identity of the current sign in result
     */
    fun reloadIdentity () {
        // Does nothing when no result is stored or the stored result has no first value or
        // identity.
        signInResult.value?.first?.identity?.let {
            identityRepository.removeSessionIdentity(it.getIdentity())
        }
    }

    /**
     * Reset result, identity, loading and error
     */
    fun reset() {
        signInResult.value = null
        // Also clears the saved hash, so a recreated model starts with no current identity.
        setCurrentIdentity(null)
        loadingLiveData.value = false
        errorLiveData.value = null
    }

    fun findAuthMean(hash: String): SsoIdentity? {
        return identityRepository.getSsoIdentity(hash)
    }

    fun findIdentity(hash: String): SessionIdentityAdapter? {
        return identityRepository.getIdentity(hash)
    }

    private fun setCurrentIdentity (identity: SessionIdentityAdapter?) {
        currentIdentity = identity
        // Stores the hash under PARAM_CURRENT_IDENTITY, the key the initializer of currentIdentity
        // reads back; a null identity stores null.
        savedStateHandle[PARAM_CURRENT_IDENTITY] = identity?.getHash()
    }

    fun authenticate(
        login: Login,
        identity: SsoIdentity? = null,
        onSuccess: (AuthMeans, Boolean) -> Unit,
        onError: (LoginError) -> Unit,
        lifecycleOwner: LifecycleOwner) {

        loadingLiveData.value = true

        //-- Get auth means
       identityRepository.loadAuthMeans(
           login,
           identity,
           { authMeansData ->
               loadingLiveData.value = false
               // The loading flag is cleared first, whatever the lifecycle state. The result
               // reaches onSuccess only while the owner is at least STARTED and is dropped
               // otherwise.
               if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                   AuthenticationTracer.traceDebug(this, "auth means ${authMeansData.means}")
                   // Picks the means with the smallest priority number, so priorities 2 and 1 give
                   // the one with 1. An empty list falls back to PASSWORD with priority 3.
                   onSuccess(authMeansData.means.minByOrNull { it.priority } ?: AuthMeans(AuthMeansKind.PASSWORD, null, 3), authMeansData.isSecureEnforcementEnabled)
               }
           },
           { error ->
               loadingLiveData.value = false
               val loginError = LoginError.fromWtApiError(error)
               if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                   AuthenticationTracer.traceDebug(this, "onError loadAuthMeans")
                   onError(loginError)
               }
               // The error is traced even when onError was skipped because the lifecycle was below
               // STARTED.
               AuthenticationTracer.traceApiError(
                   this,
                   ClientAuthenticationApiErrorData.LowLevelError(loginError.toLowLevelError()),
                   login.givenLogin
               )
           }
       )
    }

    /**
     * Store a successful sign in result and make its identity the current one.
     */
    fun signIn(data: SignInAuthenticateResultData) {
        AuthenticationTracer.traceDebug(this, "signIn data=$data")
        try {
            // The steps run in order: store or update the identity, make it the repository's
            // current one, report success with the session's remember flag, load its auth means
            // settings, then hold it locally and publish Left. Any exception along the way
            // publishes Right with "internal error" and reports a failure with a null remember
            // flag.
            val (newIdentity, isNew) = identityRepository.addOrUpdateIdentity(data.login, data.identityResponse, data.origin)
            identityRepository.currentIdentity = newIdentity
            analytics.sendAuthenticationByOrigin(true, newIdentity.getSession()?.isRemember, data.delay, data.method, data.login)
            identityRepository.loadAuthenticationMeansSettings(newIdentity, null, null)
            setCurrentIdentity(newIdentity)
            signInResult.value = EitherValue.Left(SignInResultData(newIdentity, data.method, isNew))
            AuthenticationTracer.traceDebug(this, "signIn end")
        } catch (wtApiError: Exception) {
            AuthenticationTracer.traceUnexpectedError(this, "authenticate internal error", wtApiError)
            signInResult.value = EitherValue.Right(SignInError(data.login , data.method, "internal error"))
            notifyAnalytics(data.login, null, data.method, data.delay)
        }
    }

    /**
     * Always reports a failed authentication.
     */
    fun notifyAnalytics(login: Login?, remember: Boolean?, origin: SignInMethod, delay: Int) {
        analytics.sendAuthenticationByOrigin(false, remember, delay, origin, login)
    }

    fun loginWithToken(lifecycleOwner: LifecycleOwner, token: String, login: Login?, onError: () -> Unit) {
        val t0 = System.currentTimeMillis()
        wtApi.authenticateWithJwt(token, { response ->
            val delay = ((System.currentTimeMillis() - t0) / 1000).toInt()
            // Unlike the error path, this runs whatever the lifecycle state, so the result and
            // current identity update even when no UI is started.
            signIn(
                SignInAuthenticateResultData(
                    Login.fromIdentityResponse(response),
                    response, SignInMethod.JWT,
                    SignInMethodFilter("origin_jwt"),delay)
            )

        }, { error ->

            val delay = ((System.currentTimeMillis() - t0) / 1000).toInt()

            // The error is converted with the same delay. Failure analytics go out with remember
            // set to false, and the trace uses the given login, or null when there is none.
            val authError = PasswordAuthenticateError.fromWtApiError(error, delay)

            // notify analytics
            notifyAnalytics(login, false, SignInMethod.JWT, delay)
            AuthenticationTracer.traceApiError(
                this,
                ClientAuthenticationApiErrorData.LowLevelError(authError.toLowLevelError()),
                login?.givenLogin
            )

            // onError fires only while the owner is at least STARTED; analytics and tracing above
            // still run either way.
            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                onError()
            }
        })

    }

    companion object {
        /**
         * SavedStateHandle key under which the current identity's hash is kept.
         */
        private const val PARAM_CURRENT_IDENTITY = "signed_id"
    }
}
