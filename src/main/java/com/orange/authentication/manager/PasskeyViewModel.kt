/*
 * Runs a passkey sign-in screen. It asks the backend to start an authentication by app, then
 * either asks the UI to launch an authorization activity when the key is on this device, or polls
 * the backend until a remote device answers. Every progress field is mirrored into the
 * SavedStateHandle, so after the process is recreated the init block can resume a flow that was
 * under way through startPolling. The UI observes stepLiveData for the current AuthenticationStep
 * and pollingResult for the outcome: Left with sign-in data, or Right with an error code. Polling
 * attempts run one at a time on a single-thread executor and stop after MAX_POLLING_TRY or once
 * onCleared shuts the executor down.
 */
package com.orange.authentication.manager

import androidx.core.os.bundleOf
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.orange.authentication.manager.EitherValue.Left
import com.orange.authentication.manager.EitherValue.Right
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration
import com.orange.authentication.manager.login.Login
import com.orange.authentication.manager.passkey.authorization.consumption.api.SignKeyParameters
import java.util.concurrent.Executors

internal class PasskeyViewModel(
    identityRepository: IdentityRepository,
    private val savedStateHandle: SavedStateHandle,
    private val passKeyRepository: PassKeyRepository,
    private val wtApi: AuthenticationApi,
    private val uiConfiguration: ClientAuthenticationApiConfiguration,
    val analytics: AuthAnalyticsTracker,
    private val application: Application
) : ViewModel() {

    /**
     * The login must be in the saved state; the !! throws if the screen was opened without it.
     */
    private val login = savedStateHandle.get<String>("login")!!
    private val loginType = Login.fromGivenLogin(login)
    /**
     * May be null; it is only exposed through getIdentity and read for its remember flag in
     * failure analytics.
     */
    private val identity: SsoIdentity? = identityRepository.getSsoIdentity(login)
    /**
     * Left carries a successful sign-in and Right an error code; resetToSignInStep sets null, so
     * observers must accept a null value.
     */
    private val pollingResult: MutableLiveData<EitherValue<SignInAuthenticateResultData?, AuthenticationErrorCode>> =
        MutableLiveData()
    /**
     * Having one thread means polling attempts never overlap, and each attempt's sleep blocks only
     * this thread.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Set by startPolling. When it is null, the durations below fall back to the current time,
     * giving (now - now) / 1000 = 0 seconds.
     */
    private var startTimeMillis: Long? = null

    /**
     * These fields are restored from the saved state under the companion keys; the setters below
     * write both the field and the handle so the two stay in step.
     */
    private var _pollingDelay: Int? = savedStateHandle.get("pollingDelay")
    private var _pollingPeriod: Int? = savedStateHandle.get("pollingPeriod")
    private var _authenticationId: String? = savedStateHandle.get("authenticationId")
    private var _appBundleName: String? = savedStateHandle.get("appBundleName")
    private var _sameDevice: Boolean? = savedStateHandle.get("sameDevice")
    private var _holdingKeyAppName: String? =
        savedStateHandle.get("holdingKeyAppName")  // Store HoldingKey App name for analytics event

    /**
     * The step is saved by name and rebuilt with valueOf, which throws on an unknown name; the
     * default WAIT_FOR_BUTTON_CLICK means no authentication is in progress.
     */
    private var _authenticationStep: AuthenticationStep =
        savedStateHandle.get<String>("authenticationStep")?.let { AuthenticationStep.valueOf(it) }
            ?: AuthenticationStep.WAIT_FOR_BUTTON_CLICK
    private val stepLiveData = MutableLiveData(_authenticationStep)

    companion object {
        private const val AUTHENTICATION_STEP_KEY = "authenticationStep"
        private const val APP_BUNDLE_NAME_KEY = "appBundleName"
        private const val AUTHENTICATION_ID_KEY = "authenticationId"
        private const val POLLING_PERIOD_KEY = "pollingPeriod"
        private const val POLLING_DELAY_KEY = "pollingDelay"
        private const val SAME_DEVICE_KEY = "sameDevice"
        private const val HOLDING_KEY_APP_NAME_KEY = "holdingKeyAppName"
        // schedulePolling starts counting at 0 and fails only when currentTry exceeds this value,
        // which allows up to 601 status calls per pollAuthentication.
        private const val MAX_POLLING_TRY = 600
        const val AUTH_METHOD = "passkey"
    }

    /**
     * The property initializers above run first, so the restored step and ids are already
     * available here.
     */
    init {
        if (isAuthenticationInProgress()) {
            // Resume an authentication restored from the saved state
            startPolling()
        }
    }

    val platformConfigName: String
        get() = uiConfiguration.lowLevelAuthenticationPlatform.name

    fun getSameDevice() = _sameDevice

    fun getStepLiveData(): LiveData<AuthenticationStep> = stepLiveData
    fun getPollingResult(): LiveData<EitherValue<SignInAuthenticateResultData?, AuthenticationErrorCode>> =
        pollingResult

    /**
     * If the bundle name returned by the backend equals this device's own bundle name, the
     * application's package name is used; otherwise the returned name is used. Both !! require
     * startAuthnByApp to have stored these values.
     */
    fun buildSignKeyParameters(): SignKeyParameters {
        val packageName = if (passKeyRepository.getDeviceInfo().appBundleName == _appBundleName) {
            application.packageName
        } else {
            _appBundleName!!
        }
        return SignKeyParameters(_authenticationId!!, packageName)
    }

    fun isAuthenticationInProgress() =
        _authenticationStep != AuthenticationStep.WAIT_FOR_BUTTON_CLICK

    /**
     * With no stored id, a fresh authentication starts. Otherwise the stored id is checked once:
     * success polls immediately, retry means it is still pending and resumes by device kind, and
     * error either restarts on a timeout or reports the error.
     */
    fun startPolling() {
        AuthenticationTracer.traceDebug(this, "authentication step=${_authenticationStep} id=${_authenticationId}")
        startTimeMillis = System.currentTimeMillis()
        if (_authenticationId == null) {
            startAuthnByApp()
        } else {
            checkAuthenticationStatus({
                AuthenticationTracer.traceDebug(this, "isAuthenticationValid on success")
                pollAuthentication(false)
            }, {
                AuthenticationTracer.traceDebug(this, "isAuthenticationValid on retry -- sameDevice : $_sameDevice")
                val category = when (_sameDevice) {
                    true -> "trusted"
                    false -> "deported"
                    else -> "unknown"
                }
                analytics.trackSelectContent(
                    AuthenticationUiEvent.AUTH_PASSKEY_RESTART, loginType,
                    params = bundleOf(
                        "item_category" to category,
                        "item_name" to getHoldingKeyAppName()
                    )
                )
                // A same-device flow goes back to launching the authorization activity, and a
                // remote one polls without an initial delay. An unknown sameDevice cannot be
                // resumed, so a new authentication is started.
                if (_sameDevice == true) updateStep(AuthenticationStep.LAUNCH_AUTHORIZATION_ACTIVITY)
                else if (_sameDevice == false) pollAuthentication(false)
                else {
                    AuthenticationTracer.traceUnexpectedError(
                        this,
                        "Failed to resolve sameDevice when pooling retry"
                    )
                    startAuthnByApp()
                }
            }, {
                AuthenticationTracer.traceDebug(
                    this,
                    "isAuthenticationValid on error ${PassKeyAuthenticationError.fromApiError(it, _sameDevice == true)}"
                )
                // isTimeout is true only when sameDevice is true, so only same-device timeouts
                // restart silently; every other error is reported.
                if (isTimeout(it)) {
                    startAuthnByApp()
                } else {
                    updateStep(AuthenticationStep.AUTHN_BY_APP_STEP)
                    onAuthError(it, "pooling")
                }
            })
        }
    }

    /**
     * Clearing the id, in the saved state too, makes the next startPolling begin a new
     * authenticateByApp call instead of checking the old id; the step itself is left unchanged.
     */
    fun reset() {
        AuthenticationTracer.traceDebug(this, "reset")
        setAuthenticationId(null)
        startTimeMillis = null
    }

    fun resetToSignInStep() {
        AuthenticationTracer.traceDebug(this, "resetToSignInStep")
        // Replaces any earlier outcome, so a new observer does not receive a stale success or
        // error.
        pollingResult.value = null
        waitForButtonClick()
    }

    fun waitForButtonClick() {
        updateStep(AuthenticationStep.WAIT_FOR_BUTTON_CLICK)
    }

    override fun onCleared() {
        super.onCleared()
        AuthenticationTracer.traceDebug(this, "onCleared")
        // After shutdown, a task that is still sleeping finds isShutdown true when it wakes and
        // skips its API call.
        wtApi.cancelAppPolling("signInAuthnByAppPollingTag")
        executor.shutdown()
    }

    fun getHoldingKeyAppName(): String? {
        return this._holdingKeyAppName
    }

    fun getIdentity(): SsoIdentity? {
        return identity
    }

    fun getLoginType(): Login {
        return this.loginType
    }

    fun setHoldingKeyAppName(holdingKeyAppName: String?) {
        this._holdingKeyAppName = holdingKeyAppName
        savedStateHandle[HOLDING_KEY_APP_NAME_KEY] = holdingKeyAppName
    }

    /**
     * Passing null also clears the saved entry, so a restored instance sees no id and starts over.
     */
    fun setAuthenticationId(authenticationId: String?) {
        this._authenticationId = authenticationId
        savedStateHandle[AUTHENTICATION_ID_KEY] = authenticationId
    }

    fun setPollingDelay(pollingDelay: Int?) {
        this._pollingDelay = pollingDelay
        savedStateHandle[POLLING_DELAY_KEY] = pollingDelay
    }

    fun setPollingPeriod(pollingPeriod: Int?) {
        this._pollingPeriod = pollingPeriod
        savedStateHandle[POLLING_PERIOD_KEY] = pollingPeriod
    }

    fun setSameDevice(sameDevice: Boolean?) {
        this._sameDevice = sameDevice
        savedStateHandle[SAME_DEVICE_KEY] = sameDevice
    }

    private fun setAppBundleName(appBundleName: String?) {
        this._appBundleName = appBundleName
        savedStateHandle[APP_BUNDLE_NAME_KEY] = appBundleName
    }

    private fun setAuthenticationStep(authenticationStep: AuthenticationStep) {
        this._authenticationStep = authenticationStep
        savedStateHandle[AUTHENTICATION_STEP_KEY] = authenticationStep.name
    }

    /**
     * Saves the step before publishing it, so a restore always matches what observers last saw.
     */
    private fun updateStep(authenticationStep: AuthenticationStep) {
        AuthenticationTracer.traceDebug(this, "updateStep $authenticationStep")
        setAuthenticationStep(authenticationStep)
        stepLiveData.value = authenticationStep
    }

    private fun startAuthnByApp() {
        updateStep(AuthenticationStep.AUTHN_BY_APP_STEP)
        // Known key ids are sent as null rather than as an empty list when the device holds no
        // keys.
        val knownSecureKey =
            passKeyRepository.getDeviceKeys().map { it.kid }.takeIf { it.isNotEmpty() }
        wtApi.authenticateByApp(
            kids = knownSecureKey,
            login = loginType,
            deviceInfo = passKeyRepository.getDeviceInfo(),
            onSuccess = {
                AuthenticationTracer.traceDebug(
                    this,
                    "authnByApp success: authenticationStep: $_authenticationStep -- authnByAppPostResponse: $it"
                )
                setPollingDelay(it.pollingDelay)
                setPollingPeriod(it.pollingPeriod)
                setSameDevice(it.sameDevice)
                setAuthenticationId(it.authenticationId)
                setAppBundleName(it.authenticationDevice.appBundleName)
                setHoldingKeyAppName(it.authenticationDevice.appName)

                if (it.sameDevice) {
                    updateStep(AuthenticationStep.LAUNCH_AUTHORIZATION_ACTIVITY)
                } else {
                    // true makes the first poll wait for the backend's pollingDelay.
                    pollAuthentication(true)
                }
                // Analytics

                analytics.trackSelectContent(
                    AuthenticationUiEvent.AUTH_PASSKEY_START,
                    loginType,
                    params = bundleOf(
                        "item_category" to if (it.sameDevice) "trusted" else "deported",
                        "item_name" to getHoldingKeyAppName()
                    )
                )
            },
            onError = { error -> onAuthError(error, "start") })
    }

    private fun checkAuthenticationStatus(
        onSuccess: (data: IdentityResponse) -> Unit,
        onRetry: () -> Unit,
        onError: (error: WtApiError) -> Unit
    ) {
        // Performs a single status check on the stored id; the !! requires an id to be set.
        wtApi.pollAppAuthentication(_authenticationId!!, onSuccess, onRetry, onError)
    }

    /**
     * Each attempt sleeps for delay seconds on the executor, then polls once. On retry it
     * reschedules with currentTry + 1, using period as both the delay and the period. For example,
     * with delay 5 and period 2 it waits 5 s, then 2 s between later attempts.
     */
    private fun schedulePolling(
        currentTry: Int,
        delay: Int,
        period: Int,
        authenticationId: String,
        onSuccess: (IdentityResponse) -> Unit,
        onError: (error: WtApiError) -> Unit
    ) {
        // Past the limit, the failure is reported as an INTERNAL WtApiError through the same
        // onError path as backend errors.
        if (currentTry > MAX_POLLING_TRY) {
            onError(
                WtApiError(
                    errorType = WtApiErrorType.INTERNAL,
                    detail = "MAX_POLLING_TRY $MAX_POLLING_TRY reached",
                    reason = "MAX_POLLING_TRY $MAX_POLLING_TRY reached"
                )
            )
            return
        }
        // The check is made both before submitting and after sleeping, so a cleared view model
        // neither submits new work nor calls the API once the sleep ends.
        if (!executor.isShutdown) {
            executor.submit {
                // The delay is in seconds; multiplying by 1000L gives a Long, so the millisecond
                // value does not overflow Int.
                Thread.sleep(delay * 1000L)
                if (!executor.isShutdown) {
                    wtApi.pollAppAuthentication(
                        authenticationId,
                        onSuccess,
                        {
                            schedulePolling(
                                currentTry + 1,
                                period,
                                period,
                                authenticationId,
                                onSuccess,
                                onError
                            )
                        },
                        onError
                    )
                }
            }
        }
    }

    /**
     * A false argument polls at once. In every case a period and an authentication id must already
     * be stored, or the !! throws.
     */
    fun pollAuthentication(firstCallAfterReceptionPn: Boolean) {
        updateStep(AuthenticationStep.AUTHENTICATIONS_POLLING_STEP)
        val delay: Int = if (firstCallAfterReceptionPn) _pollingDelay!! else 0
        schedulePolling(0, delay, _pollingPeriod!!,
            _authenticationId!!,
            { authenticateResponse ->
                val durationInSeconds =
                    ((System.currentTimeMillis() - (startTimeMillis ?: System.currentTimeMillis())) / 1000).toInt()

                val signInResultData = SignInAuthenticateResultData(
                    login = loginType,
                    identityResponse = authenticateResponse,
                    method = SignInMethod.AOM,
                    origin = SignInMethodFilter(AUTH_METHOD),
                    delay = durationInSeconds
                )
                pollingResult.value = Left(signInResultData)
            },
            { onAuthError(it, "pooling") })
    }

    /**
     * The branch order matters. Network errors are tested first and do not call reset, so the id
     * is kept and the flow can be resumed. Timeout-or-refused applies only to remote flows and
     * timeout only to same-device flows. Then come mapped backend errors, and anything else is
     * treated as internal.
     */
    private fun onAuthError(error: Throwable, source: String) {
        val durationInSeconds =
            ((System.currentTimeMillis() - (startTimeMillis ?: System.currentTimeMillis())) / 1000).toInt()
        // key becomes the analytics category, and authErrorCode is what the UI receives through
        // pollingResult.
        val (key, authErrorCode) =
            when {
                error is ApiError && error.isNetworkError() -> "network" to AuthenticationErrorCode.NETWORK
                error is WtApiError && error.isNetworkError -> "network" to AuthenticationErrorCode.NETWORK
                isTimeoutOrRefused(error) -> {
                    reset()
                    "timeout_or_refused" to AuthenticationErrorCode.TIMEOUT_OR_REFUSED
                }
                isTimeout(error) -> {
                    reset()
                    "timeout" to AuthenticationErrorCode.TIMEOUT
                }
                error is ApiError -> {
                    reset()
                    "backend" to PassKeyAuthenticationError.fromError(error, _sameDevice == true).type
                }
                error is WtApiError -> {
                    reset()
                    "backend" to PassKeyAuthenticationError.fromApiError(error, _sameDevice == true).type
                }
                else -> {
                    AuthenticationTracer.traceUnexpectedError(this, "Something went wrong in passkey auth", error)
                    reset()
                    "internal" to AuthenticationErrorCode.INTERNAL_ERROR
                }
            }
        AuthenticationTracer.traceDebug(this, "onAuthError $error")

        // item_name joins the device kind and the source, for example "deported_pooling" or
        // "unknown_start".
        analytics.trackSelectContent(
            AuthenticationUiEvent.AUTH_PASSKEY_AUTH_FAILED,
            loginType,
            params = bundleOf(
                "item_category" to key,
                "item_name" to when(_sameDevice){
                    true -> "trusted"
                    false -> "deported"
                    else -> "unknown"
                } + "_" + source
            )
        )

        // Records the failed sign-in with the elapsed seconds computed above.
        analytics.sendAuthenticationByOrigin(
            success = false,
            remember = identity?.isRemember,
            delay = durationInSeconds,
            method = SignInMethod.AOM,
            login = loginType
        )
        // Posted last, after analytics, so observers see the error only once tracking has been
        // sent.
        pollingResult.value = Right(authErrorCode)
    }

    /**
     * Returns false unless sameDevice is exactly true. Otherwise it maps the error with the
     * same-device rules and compares the result with TIMEOUT; other Throwable types give false.
     */
    private fun isTimeout(error: Throwable): Boolean {
        if (_sameDevice != true) {
            return false
        } else {
            when (error) {
                is ApiError -> return PassKeyAuthenticationError.fromError(
                    error,
                    true
                ).type == AuthenticationErrorCode.TIMEOUT
                is WtApiError -> return PassKeyAuthenticationError.fromApiError(
                    error,
                    true
                ).type == AuthenticationErrorCode.TIMEOUT
                else -> return false
            }
        }
    }

    /**
     * This is the mirror of isTimeout: a null or false sameDevice counts as a remote flow and is
     * mapped with the remote rules.
     */
    private fun isTimeoutOrRefused(error: Throwable): Boolean {
        if (_sameDevice == true) {
            return false
        } else {
            when (error) {
                is ApiError -> return PassKeyAuthenticationError.fromError(
                    error,
                    false
                ).type == AuthenticationErrorCode.TIMEOUT_OR_REFUSED
                is WtApiError -> return PassKeyAuthenticationError.fromApiError(
                    error,
                    false
                ).type == AuthenticationErrorCode.TIMEOUT_OR_REFUSED
                else -> return false
            }
        }
    }

}
