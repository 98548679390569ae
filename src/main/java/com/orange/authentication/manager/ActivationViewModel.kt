/*
 * Runs the passkey activation flow for one stored identity as a chain of callbacks:
 * loadRegistrations gets a challenge, registration data and a key alias,
 * startRegistrationConfirmation posts the signed challenge, startAuthnByApp obtains an
 * authentication id, startAuthentication signs a second challenge, and startAuthenticationPolling
 * waits for the resulting identity. Each step writes its name and the values it obtains to the
 * SavedStateHandle, and the init block restarts from the saved step when the view model is
 * recreated. The two polling loops run on single-thread executors that onCleared shuts down.
 * Outcomes reach the UI through activationStatus, the loading flag and the close LiveData, and
 * each failure is mapped to an analytics category and name.
 */
package com.orange.authentication.manager

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.core.os.bundleOf
import java.util.concurrent.Executors

/*
 * Drives the passkey activation flow: registration confirmation, authentication by app
 * and authentication polling. The current step is kept in the saved state so the flow
 * can be resumed.
 */
class ActivationViewModel(
    private val sdkApi: AuthApiClient,
    private val wtApi: AuthenticationApi,
    private val identityRepository: IdentityRepository,
    private val passKeyRepository: PassKeyRepository,
    private val deviceHelper: AppSetIdManager,
    private val application: Application,
    private val savedStateHandle: SavedStateHandle,
    private val analytics: AuthAnalyticsTracker,
    private val biometricManager: BiometricPromptManager,
    private val uiConfiguration: ApiConfigurationImpl,
    private val webViewHelper: WebViewManager,
) : ViewModel() {
    /**
     * Only read and written through isBusy and setBusy by callers; it is not saved, so it is false
     * again after recreation.
     */
    private var busy: Boolean = false

    /** start of the registration confirmation, used to report the activation duration */
    private var startTimeMillis: Long? = null

    /**
     * Cache of the SDK keys indexed by kid, filled lazily by keysMap and reset to null after
     * registration succeeds.
     */
    private var keysById: Map<String, PassKeyRepository.SignKeyInfo>? = null

    /**
     * Read once at construction and only handed out through getPlatformConfig.
     */
    private val platformConfig = uiConfiguration.lowLevelAuthenticationPlatform.config.getPassKeyActivationUrl()

    /**
     * Starts true. It is set to false by handleRegistrationError, handleAuthError and a successful
     * authentication poll, and set back to true by showLoading.
     */
    private val loadingMutable = MutableLiveData<Boolean>(true)
    val loading: LiveData<Boolean> = loadingMutable

    /**
     * Set to OneTimeValue(true) once loadRegistrations has saved the challenge and registration
     * data; didLoadRegistrations is a read-only view of the same object.
     */
    val registrations: MutableLiveData<OneTimeValue<Boolean>> = MutableLiveData()
    val didLoadRegistrations: LiveData<OneTimeValue<Boolean>> = registrations

    /**
     * Stays null until finish posts a result.
     */
    val closeResult = MutableLiveData<AuthResult?>(null)
    val close: LiveData<AuthResult?> = closeResult

    /**
     * Outcome shown to the UI, restored from saved state and written only through
     * setActivationStatus so the field and the saved copy stay equal.
     */
    private var activationStatus: AuthenticationResult? =
        savedStateHandle.get<AuthenticationResult>("activationStatus")

    /**
     * The saved state must hold an identityId and the repository must know that hash, otherwise
     * the !! throws during construction.
     */
    private val identityId = savedStateHandle.get<String>("identityId")!!
    val identity = identityRepository.getIdentityByHash(identityId)!!

    /**
     * These values are restored from saved state under the same keys their setters below write, so
     * a key renamed in one place loses the value after recreation.
     */
    private var connexionAndSecurity = savedStateHandle.get<String>("connexionAndSecurity")
    private var alias = savedStateHandle.get<String>("alias")
    private var pollingDelay: Int? = savedStateHandle.get<Int>("pollingDelay")
    private var pollingPeriod: Int? = savedStateHandle.get<Int>("pollingPeriod")
    /**
     * Comes from the authn-by-app response; startAuthentication and startAuthenticationPolling
     * both need it.
     */
    private var authenticationId = savedStateHandle.get<String>("authenticationId")

    /**
     * The challenge received with the registrations, signed during the
     * registration confirmation.
     */
    private var challenge = savedStateHandle.get<String>("challenge")

    /**
     * The registration data, updated by loadRegistrations.
     */
    private var registrationData = savedStateHandle.get<String>("registrationData")

    /**
     * Each polling loop has its own single-thread executor, so one loop runs one attempt at a time
     * and cannot delay the other.
     */
    private val pollingExecutor = Executors.newSingleThreadExecutor()
    private val authnByAppExecutor = Executors.newSingleThreadExecutor()

    /**
     * Constants are persisted by name under "requestToRestore", so renaming one makes
     * ActivationStep.valueOf throw for state saved under the old name.
     */
    enum class ActivationStep {
        ACTIVATION_START,
        ENROL_CHALLENGE,
        REGISTRATION_CONFIRMATION,
        AUTHN_BY_APP,
        AUTHENTICATION,
        AUTHENTICATION_POLLING,
        ACTIVATION_DONE,
    }

    /**
     * Resumes the saved step, or ACTIVATION_START when none was saved.
     */
    private var activationStep: ActivationStep =
        savedStateHandle.get<String>("requestToRestore")?.let { restoreStep ->
            ActivationStep.valueOf(restoreStep)
        } ?: ActivationStep.ACTIVATION_START

    init {
        AuthenticationTracer.traceLog(this, "init activation view model with step : $activationStep")
        // Only the four network steps are restarted. Any other step is just traced and waits for
        // the UI to start the next call.
        when (activationStep) {
            ActivationStep.REGISTRATION_CONFIRMATION -> {
                startRegistrationConfirmation()
            }

            ActivationStep.AUTHN_BY_APP -> {
                startAuthnByApp()
            }

            ActivationStep.AUTHENTICATION -> {
                startAuthentication()
            }

            ActivationStep.AUTHENTICATION_POLLING -> {
                startAuthenticationPolling()
            }

            else -> {
                AuthenticationTracer.traceLog(this, "init activation view model with step : $activationStep")
            }
        }
    }

    /**
     * associateBy keeps the order of getSdkKeys, and when two keys share a kid the later one wins,
     * so the key list sent to the server has one entry per kid.
     */
    private fun keysMap(): Map<String, PassKeyRepository.SignKeyInfo> {
        if (keysById == null) {
            keysById = passKeyRepository.getSdkKeys().associateBy { it.kid }
        }
        return keysById!!
    }

    private fun startAuthnByApp() {
        AuthenticationTracer.traceLog(this, "authnByApp")
        // The step is saved before the request so a recreated view model repeats this call.
        setActivationStep(ActivationStep.AUTHN_BY_APP)
        // The first attempt runs without delay and with the default five retries left.
        pollAuthnByApp(
            0,
            keysMap().keys.toList(),
            onSuccess = { authnByAppPostResponse ->
                AuthenticationTracer.traceLog(this, "authnByApp onSuccess")
                setAuthenticationId(authnByAppPostResponse.authenticationId)
                setPollingDelay(authnByAppPostResponse.pollingDelay)
                setPollingPeriod(authnByAppPostResponse.pollingPeriod)
                if (authnByAppPostResponse.sameDevice) {
                    // The key lives on this device, so the flow continues directly with signing
                    // the challenge here.
                    startAuthentication()
                } else {
                    // Reaches the "internal" branch of handleAuthError and is reported under the
                    // class name java.lang.IllegalStateException.
                    handleAuthError(IllegalStateException("Same device should not be false in this context").fillInStackTrace())
                }
            },
            onError = {
                handleAuthError(it)
            },
        )
    }

    override fun onCleared() {
        super.onCleared()
        AuthenticationTracer.traceLog(this, "onCleared")
        // Cancels pending app polling under this tag before the executors stop.
        wtApi.cancelAppPolling("activationAuthnByAppPollingTag")
        // shutdown lets a task already sleeping finish its sleep; the isShutdown checks inside the
        // tasks then skip the request.
        pollingExecutor.shutdown()
        authnByAppExecutor.shutdown()
    }

    fun isBusy() = busy

    fun setBusy(busy: Boolean) {
        this.busy = busy
    }

    fun getPlatformConfig() = platformConfig

    fun getWebViewHelper() = webViewHelper

    fun getAnalytics() = analytics

    fun getBiometricManager() = biometricManager

    fun getActivationStatus() = activationStatus

    fun getAuthenticationId() = authenticationId

    fun getChallenge() = challenge

    fun getPassKeyId() = alias

    fun getConnexionAndSecurity() = connexionAndSecurity

    fun getApplicationName(): String = NetworkUtils.getAppName(application)

    fun getDeviceName(): String = passKeyRepository.getDeviceInfo().deviceModel

    /**
     * Records the ignore button event and closes the flow with CANCELED.
     */
    fun ignorePasskey() {
        analytics.trackSelectContent(
            AuthenticationUiEvent.ACTIVATE_PASSKEY_IGNORE,
            identity.getLogin(),
            bundleOf(Pair<String, String>("item_category", "ignore_button")),
        )
        finish(AuthResult.CANCELED)
    }

    /**
     * Returns the repository's isCompatible flag. Only when it is false is the status tracked and
     * mapped, so a compatible device never changes activationStatus here.
     */
    fun checkCompatibility(): Boolean {
        return passKeyRepository.getEnrolmentStatus().also {
            if (!it.isCompatible) {
                analytics.trackSelectContent(
                    AuthenticationUiEvent.ACTIVATE_PASSKEY_ERROR,
                    identity.getLogin(),
                    bundleOf(
                        Pair<String, String>("item_category", "compatibility"),
                        Pair<String, String>(
                            "item_name",
                            it.compatibilityStatus.name.lowercase(),
                        ),
                    ),
                )
                // MUST_ENROLL_BIOMETRIC and NOT_COMPATIBLE set a status for the UI; COMPATIBLE
                // together with isCompatible false is only traced, and other statuses leave
                // activationStatus as it was.
                when (it.compatibilityStatus) {
                    BiometricCompatibility.MUST_ENROLL_BIOMETRIC -> setActivationStatus(AuthenticationResult.ENROLL_BIOMETRIC)
                    BiometricCompatibility.NOT_COMPATIBLE -> setActivationStatus(AuthenticationResult.NOT_COMPATIBLE)
                    BiometricCompatibility.COMPATIBLE -> AuthenticationTracer.traceLog(this, "compatibility status error")
                    else -> {}
                }
            }
        }.isCompatible
    }

    fun onInternetLost() {
        // Only the status changes; running polls and the loading flag are left as they are.
        setActivationStatus(AuthenticationResult.INTERNET_LOST)
    }

    /**
     * Needs the alias, challenge and registration data saved by loadRegistrations. If one is
     * missing, the !! throws inside the try and the error is reported as "internal" by
     * handleRegistrationError.
     */
    fun startRegistrationConfirmation() {
        AuthenticationTracer.traceLog(this, "putAuthentifiers")
        setActivationStep(ActivationStep.REGISTRATION_CONFIRMATION)
        // Not saved, so a flow restored at a later step reports an activation duration of 0
        // seconds.
        startTimeMillis = System.currentTimeMillis()
        deviceHelper.requestAppSetId(
            { appSetId ->
                try {
                    // The challenge is inserted into the JSON text as it is, so challenge abc
                    // gives the payload {"registration":{"challenge":"abc"}}, signed with the
                    // alias key.
                    val authentifiers =
                        AuthentifiersBody(
                            registrationData = registrationData!!,
                            jws = passKeyRepository.signChallenge(
                                alias!!,
                                """{"registration":{"challenge":"${getChallenge()!!}"}}""",
                            ),
                            publicKey = passKeyRepository.getKeyJwk(alias!!),
                            deviceInfo = passKeyRepository.getDeviceInfo(),
                            deviceId = appSetId,
                        )
                    sdkApi.postAuthentifiers(
                        identity.getIdentity(),
                        authentifiers,
                        {
                            // Clears the cache so keysMap reads the keys again and includes the
                            // key just registered.
                            keysById = null
                            startAuthnByApp()
                        },
                        {
                            handleRegistrationError(it)
                        },
                    )
                } catch (ex: Exception) {
                    AuthenticationTracer.traceUnexpectedError(this, "Something went wrong in passkey activation", ex)
                    handleRegistrationError(ex)
                }
            },
            {
                // Failure to obtain the app set id is handled like a registration failure.
                handleRegistrationError(it)
            },
        )
    }

    fun showLoading() {
        loadingMutable.value = true
    }

    /**
     * Each setter updates the field and then the saved state under the key its property
     * initializer reads.
     */
    fun setPollingDelay(pollingDelay: Int?) {
        this.pollingDelay = pollingDelay
        savedStateHandle["pollingDelay"] = this.pollingDelay
    }

    fun setPollingPeriod(pollingPeriod: Int?) {
        this.pollingPeriod = pollingPeriod
        savedStateHandle["pollingPeriod"] = this.pollingPeriod
    }

    fun setChallenge(challenge: String?) {
        this.challenge = challenge
        savedStateHandle["challenge"] = this.challenge
    }

    fun setConnexionAndSecurity(connexionAndSecurity: String?) {
        this.connexionAndSecurity = connexionAndSecurity
        savedStateHandle["connexionAndSecurity"] = this.connexionAndSecurity
    }

    private fun setAlias(alias: String?) {
        this.alias = alias
        savedStateHandle["alias"] = this.alias
    }

    private fun setRegistrationData(registrationData: String?) {
        this.registrationData = registrationData
        savedStateHandle["registrationData"] = this.registrationData
    }

    /**
     * Every outcome passes through here, so it survives recreation together with the step.
     */
    private fun setActivationStatus(status: AuthenticationResult?) {
        activationStatus = status
        savedStateHandle["activationStatus"] = status
    }

    /**
     * The first matching branch wins, so the network checks come before the 403 sub-codes and the
     * generic cases. For example, a non-network ApiError 403 with subCode 9022 gives ("backend",
     * describe(), RE_AUTHENTICATION), while 403 with any other subCode falls through to
     * DEFAULT_ERROR.
     */
    private fun handleRegistrationError(error: Throwable) {
        val errorDescriptions: Triple<String, String, AuthenticationResult> = when {
            error is ApiError && error.isNetworkError() -> Triple(
                "network",
                error.describe(),
                AuthenticationResult.INTERNET_LOST,
            )

            error is ApiError && error.statusCode == 403 && error.subCode == 9021 -> Triple(
                "userline",
                error.describe(),
                AuthenticationResult.USER_LINE_ERROR,
            )

            error is ApiError && error.statusCode == 403 && error.subCode == 9022 -> Triple(
                "backend",
                error.describe(),
                AuthenticationResult.RE_AUTHENTICATION,
            )

            error is WtApiError && error.isNetworkError -> Triple(
                "network",
                error.description,
                AuthenticationResult.INTERNET_LOST,
            )

            error is ApiError -> Triple(
                "backend",
                error.describe(),
                AuthenticationResult.DEFAULT_ERROR,
            )

            error is WtApiError -> Triple(
                "backend",
                error.description,
                AuthenticationResult.DEFAULT_ERROR,
            )

            else -> {
                // Unknown errors are traced and reported by class name only, such as
                // java.lang.NullPointerException.
                AuthenticationTracer.traceUnexpectedError(this, "Something went wrong in passkey registration", error)
                Triple(
                    "internal",
                    error.javaClass.name,
                    AuthenticationResult.DEFAULT_ERROR,
                )
            }
        }
        val (category, name, authResult) = errorDescriptions
        analytics.trackSelectContent(
            AuthenticationUiEvent.ACTIVATE_PASSKEY_ERROR,
            identity.getLogin(),
            bundleOf(
                Pair<String, String>("item_category", category),
                Pair<String, String>("item_name", name),
            ),
        )
        // Unlike handleAuthError, the identity stays logged in, because the failure happened
        // before authentication.
        setActivationStatus(authResult)
        loadingMutable.value = false
    }

    fun setAuthenticationId(authenticationId: String?) {
        this.authenticationId = authenticationId
        savedStateHandle["authenticationId"] = this.authenticationId
    }

    /**
     * Stores the step by enum name, which the activationStep initializer turns back into a
     * constant.
     */
    private fun setActivationStep(step: ActivationStep) {
        activationStep = step
        savedStateHandle["requestToRestore"] = step.name
    }

    /**
     * Failures are handled and onError is invoked only while the owner is at least STARTED;
     * otherwise they are only traced.
     */
    fun loadRegistrations(
        lifecycleOwner: LifecycleOwner,
        onError: () -> Unit,
    ) {
        AuthenticationTracer.traceLog(this, "getRegistrations")
        analytics.trackSelectContent(
            AuthenticationUiEvent.ACTIVATE_PASSKEY_ACTIVATE_BUTTON,
            identity.getLogin(),
        )
        sdkApi.createRegistration(
            identity.getIdentity(),
            { response ->
                AuthenticationTracer.traceLog(this, "getRegistrations success")
                try {
                    // An existing alias is reused, so a retry or a restored flow keeps the key
                    // already generated instead of making another.
                    if (alias == null) {
                        setAlias(passKeyRepository.generateKey())
                    }
                    setChallenge(response.challenge)
                    setRegistrationData(response.registrationData)

                    // Tells the UI the registration data is ready; this method does not start the
                    // confirmation itself.
                    registrations.value = OneTimeValue(true)
                } catch (ex: Exception) {
                    AuthenticationTracer.traceUnexpectedError(this, "key generate failed", ex)
                    if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        handleRegistrationError(ex)
                        onError()
                    }
                }
            },
            {
                AuthenticationTracer.traceLog(this, "getRegistrations error")
                if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    handleRegistrationError(it)
                    onError()
                }
            },
        )
    }

    /**
     * The authentication id from the authn-by-app response is sent with the list of known kids.
     * Only the first entry of the returned authentications is used.
     */
    fun startAuthentication() {
        setActivationStep(ActivationStep.AUTHENTICATION)
        sdkApi.createAuthentication(
            keysMap().keys.toList(),
            authenticationId,
            { authenticationResponse ->
                deviceHelper.requestAppSetId(
                    { deviceId ->
                        try {
                            // The signing and the read of the first entry run inside the try, so
                            // an empty list or a missing alias or authentication id ends in
                            // handleAuthError.
                            val signature = passKeyRepository.signChallenge(
                                alias!!,
                                """{"challenge":"${authenticationResponse.authentications[0].challenge}"}""",
                            )
                            // On success the flow moves on to polling for the resulting identity.
                            sdkApi.sendSignedChallenge(
                                authenticationResponse.authentications[0].kid,
                                deviceId,
                                getAuthenticationId()!!,
                                signature,
                                { startAuthenticationPolling() },
                                { handleAuthError(it) },
                            )
                        } catch (ex: Exception) {
                            AuthenticationTracer.traceUnexpectedError(this, "Something went wrong in passkey activation", ex)
                            handleAuthError(ex)
                        }
                    },
                    {
                        handleAuthError(it)
                    },
                )
            },
            {
                handleAuthError(it)
            },
        )
    }

    /**
     * pollingPeriod and authenticationId must already be set by the authn-by-app response; the !!
     * calls run outside any try.
     */
    private fun startAuthenticationPolling() {
        setActivationStep(ActivationStep.AUTHENTICATION_POLLING)
        val period = pollingPeriod!!
        val authId = authenticationId!!
        // The first poll has no delay and later polls wait period seconds. With period 3, attempts
        // run at about 0, 3, 6... seconds for requestNo 0 to 10, and requestNo 11 gives up.
        pollAuthentication(
            0,
            0,
            period,
            authId,
            onSuccess = { response ->
                updateIdentity(response)
                setActivationStatus(AuthenticationResult.SUCCESS)
                loadingMutable.value = false
                // activation duration in seconds
                val elapsedSeconds = startTimeMillis?.let { ((System.currentTimeMillis() - it) / 1000).toInt() } ?: 0
                analytics.trackSelectContent(
                    AuthenticationUiEvent.ACTIVATE_PASSKEY_SUCCESS,
                    identity.getLogin(),
                    bundleOf(
                        Pair<String, String>("item_category", passKeyRepository.getSecurityLevelLabel()),
                        Pair<String, String>("item_name", elapsedSeconds.toString()),
                    ),
                )
            },
            onError = { error ->
                handleAuthError(error)
            },
        )
    }

    // Replaces the stored identity with the one built from the authentication response
    private fun updateIdentity(response: IdentityResponse) {
        // The old identity is logged out locally first. Then the identity rebuilt from the
        // response for the same login, filtered to the passkey sign-in method, becomes the session
        // identity.
        identityRepository.localLogoutIdentity(identity)
        val (newIdentity) = identityRepository.addOrUpdateIdentity(identity.getLogin(), response, SignInMethodFilter("passkey"))
        identityRepository.updateSessionIdentity(newIdentity.getIdentity())
    }

    // Authentication by app polling, retried until nbTry drops below zero
    private fun pollAuthnByApp(
        pollingDelay: Int,
        keys: List<String>,
        nbTry: Int = 5,
        onSuccess: (AuthnByAppPostResponse) -> Unit,
        onError: (WtApiError) -> Unit,
    ) {
        // nbTry runs 5, 4, ..., 0, so at most six requests are sent before the call with -1
        // reports the error.
        AuthenticationTracer.traceLog(this, "nbTry : $nbTry")
        if (nbTry < 0) {
            onError(
                WtApiError(
                    errorType = WtApiErrorType.INTERNAL,
                    detail = "MAX_POLLING_TRY 5 reached",
                    reason = "MAX_POLLING_TRY 5 reached",
                ),
            )
            return
        }

        // After onCleared, nothing is submitted and neither callback runs.
        if (!authnByAppExecutor.isShutdown) {
            authnByAppExecutor.submit {
                @Suppress("MagicNumber")
                Thread.sleep(1000L * pollingDelay)
                // Checked again after the sleep so a view model cleared meanwhile sends no
                // request.
                if (!authnByAppExecutor.isShutdown) {
                    wtApi.authenticateByApp(
                        kids = keys,
                        login = identity.getLogin(),
                        deviceInfo = passKeyRepository.getDeviceInfo(),
                        onSuccess = { onSuccess(it) },
                        onRetry = { pollAuthnByApp(1, keys, nbTry - 1, onSuccess, onError) },
                        onError = { onError(it) },
                    )
                }
            }
        }
    }

    private fun pollAuthentication(
        requestNo: Int,
        delay: Int,
        period: Int,
        authenticationId: String,
        onSuccess: (IdentityResponse) -> Unit,
        onError: (WtApiError) -> Unit,
    ) {
        // Requests numbered 0 to 10 are allowed, so at most eleven polls are sent.
        if (requestNo > 10) {
            onError(
                WtApiError(
                    errorType = WtApiErrorType.INTERNAL,
                    detail = "MAX_POLLING_TRY 10 reached",
                    reason = "MAX_POLLING_TRY 10 reached",
                ),
            )
            return
        }
        // Once onCleared has shut the executor down, no poll is queued and no callback fires.
        if (!pollingExecutor.isShutdown) {
            pollingExecutor.submit {
                @Suppress("MagicNumber")
                Thread.sleep(1000L * delay)
                // Checked again after the sleep so a poll is not sent after onCleared.
                if (!pollingExecutor.isShutdown) {
                    wtApi.pollAppAuthentication(
                        authenticationId,
                        { onSuccess(it) },
                        {
                            // Retries pass period as both the delay and the period, so only the
                            // first request goes out immediately.
                            pollAuthentication(
                                requestNo + 1,
                                period,
                                period,
                                authenticationId,
                                onSuccess,
                                onError,
                            )
                        },
                        {
                            onError(it)
                        },
                    )
                }
            }
        }
    }

    fun finish(result: AuthResult) {
        AuthenticationTracer.traceLog(this, "close with status $result")
        // Observers of close receive the result and end the flow.
        closeResult.value = result
    }

    /**
     * Records the webview failure and sets DEFAULT_ERROR without changing the loading flag.
     */
    fun onWebViewError(errorDescription: String, error: Throwable) {
        AuthenticationTracer.traceUnexpectedError(this, "Something went wrong in passkey webview $errorDescription", error)
        analytics.trackSelectContent(
            AuthenticationUiEvent.ACTIVATE_PASSKEY_ERROR,
            identity.getLogin(),
            bundleOf(
                Pair<String, String>("item_category", "webview"),
                Pair<String, String>("item_name", errorDescription),
            ),
        )
        setActivationStatus(AuthenticationResult.DEFAULT_ERROR)
    }

    /**
     * Unlike handleRegistrationError, it has no sub-code cases: every authentication failure ends
     * in RE_AUTHENTICATION, and only the analytics category and name differ.
     */
    private fun handleAuthError(error: Throwable) {
        val errorDescriptions: Pair<String, String> = when {
            error is ApiError && error.isNetworkError() -> Pair<String, String>(
                "network",
                error.describe(),
            )

            error is WtApiError && error.isNetworkError -> Pair<String, String>(
                "network",
                error.description,
            )

            error is ApiError -> Pair<String, String>(
                "backend",
                error.describe(),
            )

            error is WtApiError -> Pair<String, String>(
                "backend",
                error.description,
            )

            else -> {
                AuthenticationTracer.traceUnexpectedError(this, "Something went wrong in passkey auth", error)
                Pair<String, String>(
                    "internal",
                    error.javaClass.name,
                )
            }
        }
        val (category, name) = errorDescriptions
        AuthenticationTracer.traceLog(this, "onAuthError $error")
        analytics.trackSelectContent(
            AuthenticationUiEvent.ACTIVATE_PASSKEY_AUTH_ERROR,
            identity.getLogin(),
            bundleOf(
                Pair<String, String>("item_category", category),
                Pair<String, String>("item_name", name),
            ),
        )
        // The identity is logged out locally before the status asks the user to authenticate
        // again.
        identityRepository.localLogoutIdentity(identity)
        setActivationStatus(AuthenticationResult.RE_AUTHENTICATION)
        loadingMutable.value = false
    }

    companion object
}
