/*
 * Runs the Mobile Connect sign-in as a background poll. authenticate sends a login request, stores
 * the returned polling data (start time, period, location) and hands it to startMcPolling, which
 * wraps shared success and error handling around pollMobileConnect. pollMobileConnect submits one
 * delayed request per try to a single-thread executor and re-submits itself on each retry, up to
 * 50 tries. Outcomes go both to the base class through publishPollingData and publishResult and to
 * the state LiveData. Shutting the executor down stops further requests; restartPolling, or a new
 * instance with saved polling data, resumes from the stored start time.
 */
package com.orange.authentication.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.mobileconnect.MobileConnectViewModel
import com.orange.authentication.manager.mobileconnect.MobileConnectViewModel.MobileConnectPooling
import com.orange.authentication.manager.mobileconnect.MobileConnectViewModel.MobileConnectResult
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class MobileConnectPollingViewModel(
    savedStateHandle: SavedStateHandle,
    identityRepository: IdentityRepository,
    uiConfiguration: ApiConfigurationImpl,
    private val wtApi: AuthenticationApi,
    analytics : AuthAnalyticsTracker,
) : MobileConnectViewModel(savedStateHandle, identityRepository, uiConfiguration, analytics) {

    /**
     * Runs one poll at a time; it is a var so restartPolling can swap in a fresh executor after
     * stopMcPolling has shut this one down.
     */
    private var pollingExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * True only when the saved state holds true under IS_ENFORCED_EXTRA; a missing key counts as
     * false.
     */
    private val secureEnforced = savedStateHandle.get<Boolean>(IS_ENFORCED_EXTRA) == true
    private val stateLiveData: MutableLiveData<EitherValue<*, *>> = MutableLiveData<EitherValue<*, *>>()
    /**
     * Polling is reported only outside enforced mode.
     */
    override val isPolling get() = !secureEnforced
    /**
     * Carries a SignInAuthenticateResultData on success or an AuthenticationException on failure.
     */
    val state: LiveData<EitherValue<*, *>>
        get() = stateLiveData

    init {
        AuthenticationTracer.traceLog(this, "init mobileConnectPooling=${pollingData}")
        // Resumes a poll from saved data, waiting only the time left: a start time 3000 ms ahead
        // waits 3000 ms, and one already past waits 0.
        pollingDataValue?.let {
            startMcPolling(it, (it.pollingStartTime - System.currentTimeMillis()).coerceAtLeast(0))
        }
    }

    override fun restartMobileConnect() {
        AuthenticationTracer.traceLog(this, "restartMobileConnect")
        analytics.trackSelectContent(AuthenticationUiEvent.MOBILE_CONNECT_CONFIRM_TAP,loginDetails)
        // With stored polling data the poll restarts at once; without it a new login request
        // starts.
        pollingDataValue
            ?.let { startMcPolling(it, 0) } ?: authenticate()
    }

    override fun startMobileConnect() {
        AuthenticationTracer.traceLog(this, "startMobileConnect")
        analytics.trackSelectContent(AuthenticationUiEvent.MOBILE_CONNECT_CONFIRM_TAP,loginDetails)
        authenticate()
    }

    fun restartPolling() {
        AuthenticationTracer.traceLog(this, "restartMcPolling isShutdown=${pollingExecutor.isShutdown}")
        // Acts only after stopMcPolling; a live executor already has its poll queued, so no second
        // poll is started.
        if (pollingExecutor.isShutdown) {
            pollingExecutor = Executors.newSingleThreadExecutor()
            pollingDataValue?.let {
                startMcPolling(it, (it.pollingStartTime - System.currentTimeMillis()).coerceAtLeast(0))
            }
        }
    }

    override fun onCleared() {
        AuthenticationTracer.traceLog(this, "onCleared")
        super.onCleared()
        stopMcPolling()
    }

    fun stopMcPolling() {
        AuthenticationTracer.traceLog(this, "stopMcPolling isShutdown=${pollingExecutor.isShutdown}")
        // shutdown does not interrupt a task that is already sleeping; that task sees the shutdown
        // when it wakes and sends no request.
        if (pollingExecutor.isShutdown.not()) {
            pollingExecutor.shutdown()
        }
    }

    private fun authenticate() {
        // Clears earlier polling data and result so a stale poll or outcome is not shown during
        // the new attempt.
        publishPollingData(null)
        publishResult(EitherValue.Empty())
        // Start of the elapsed time that is reported in seconds with the result or error.
        pollingStart = System.currentTimeMillis()
        AuthenticationTracer.traceLog(this, "authenticateWithMobileConnect")
        // pollingDelay and pollingPeriod come in seconds: a delay of 5 gives a start time 5000 ms
        // from now and a first wait of 5000 ms.
        wtApi.loginWithMobileConnect(loginDetails, onSuccess = { response: McAuthenticateResponse ->
            AuthenticationTracer.traceLog(this, "authenticateWithMobileConnect success")
            publishPollingData(MobileConnectPooling(
                System.currentTimeMillis() + response.pollingDelay * 1000L,
                response.pollingPeriod, response.pollingLocation
            ))

            startMcPolling(pollingDataValue!!, response.pollingDelay * 1000L)
        }, onError = { wtApiError: WtApiError ->
            AuthenticationTracer.traceLog(this, "authenticateWithMobileConnect error")
            val pollingTime = pollingStart?.let { ((System.currentTimeMillis() - (it)) / 1000).toInt() } ?: 0
            val error = AuthenticationException.createFromResponse(wtApiError, pollingTime)
            publishPollingData(null)
            publishResult(EitherValue.Right(error))
            stateLiveData.postValue(EitherValue.Right(error))
            AuthenticationTracer.traceApiError(
                this,
                ClientAuthenticationApiErrorData.MCError(error.getApiErrorData()), loginDetails.givenLogin
            )
        })
    }

    private fun startMcPolling(pollingData: MobileConnectPooling, pollingDelay: Long) {
        AuthenticationTracer.traceLog(this, "startMcPolling pollingData=$pollingData, pollingDelay=$pollingDelay")
        // Starts the try count at 0.
        pollMobileConnect(pollingData, pollingDelay,
            { response: IdentityResponse ->
                AuthenticationTracer.traceLog(this, "startMcPolling success")
                // Elapsed whole seconds since authenticate, e.g. 12500 ms gives 12; 0 when
                // pollingStart is null.
                val pollingTime = pollingStart?.let { ((System.currentTimeMillis() - (it)) / 1000).toInt() } ?: 0
                // Clears polling data so a later restart begins a new login rather than resuming
                // this finished poll.
                pollingData.also { publishPollingData(null) }
                publishResult(EitherValue.Left(MobileConnectResult(pollingTime)))
                stateLiveData.value = EitherValue.Left(SignInAuthenticateResultData(loginDetails,
                    response, SignInMethod.MOBILE_CONNECT,
                    SignInMethodFilter("mobile_connect"),
                       pollingTime
                )
                )
            },
            { authenticationException: AuthenticationException ->
                AuthenticationTracer.traceLog(this, "startMcPolling error $authenticationException")
                // Network failures keep the polling data so restartMobileConnect or restartPolling
                // can resume the same poll; other errors drop it, forcing a new login.
                if (authenticationException.type != MobileConnectErrorReason.NETWORK) {
                    publishPollingData(null)
                }
                publishResult(EitherValue.Right(authenticationException))
                stateLiveData.postValue(EitherValue.Right(authenticationException))
                AuthenticationTracer.traceApiError(
                    this,
                    ClientAuthenticationApiErrorData.MCError(authenticationException.getApiErrorData()), loginDetails.givenLogin
                )
            },
            0)
    }

    private fun pollMobileConnect(
        pollingData: MobileConnectPooling, pollingDelay: Long,
        onSuccess: (IdentityResponse) -> Unit,
        onError: (AuthenticationException) -> Unit,
        nb_try: Int
    ) {
        AuthenticationTracer.traceLog(this, "mobileConnectPolling isShutdown=${pollingExecutor.isShutdown} nbTry=$nb_try")
        // Fifty tries end the poll with an MC_TIME_OUT error instead of scheduling another
        // request.
        if (nb_try >= 50) {
            AuthenticationTracer.traceLog(this, "mobileConnectPolling max nb_try reached")
            val pollingTime = pollingStart?.let { ((System.currentTimeMillis() - (it)) / 1000).toInt() } ?: 0
            return onError(
                AuthenticationException(
                    AuthErrorType.MC_ERROR,
                    MobileConnectErrorReason.MC_TIME_OUT, pollingTime,
                    "[MAX NB TRY REACHED]"
                ))
        }
        // The submitted task keeps checking the executor it was submitted to, even if a new one replaces it
        val executor = pollingExecutor
        // A shut-down executor means the poll was stopped, so nothing is scheduled and neither
        // callback runs.
        if (!executor.isShutdown) {
            AuthenticationTracer.traceLog(this, "mobileConnectPolling submit")
            executor.submit {
                AuthenticationTracer.traceLog(this, "mobileConnectPolling delay $pollingDelay ms...")
                // Blocks only the polling thread; the first wait is the login delay, and later
                // waits are the polling period.
                Thread.sleep(pollingDelay)
                AuthenticationTracer.traceLog(this, "mobileConnectPolling delay done isShutdown=${executor.isShutdown}")
                // Checked again after sleeping so that a stop during the wait cancels the request.
                if (!executor.isShutdown) {
                    AuthenticationTracer.traceLog(this, "mobileConnectPolling send request")
                    // onRetry schedules the next try on the current pollingExecutor, with
                    // pollingPeriod converted to milliseconds (2 gives 2000) and the try count
                    // raised by one.
                    wtApi.pollMobileConnect(pollingData.pollingLocation,
                        onSuccess,
                        onRetry = {
                            AuthenticationTracer.traceLog(this, "mobileConnectPolling send onRetry")
                            pollMobileConnect(pollingData,
                                pollingData.pollingPeriod * 1000L,
                                onSuccess,
                                onError,
                                nb_try + 1)
                        },
                        onError = { error: WtApiError ->
                            AuthenticationTracer.traceLog(this, "mobileConnectPolling send onError")
                            if (!executor.isShutdown && result !is EitherValue.Left<*>) {
                                // Reached only while polling still runs and no success result has
                                // been published, so a late error cannot override a sign-in.
                                val pollingTime = pollingStart?.let { (System.currentTimeMillis() - (it)) / 1000 }?.toInt() ?: 0
                                val authenticationException = AuthenticationException.createFromResponse(error, pollingTime)
                                onError(authenticationException)
                            }
                        }
                    )
                }
            }
        }
    }

    companion object {
        /**
         * SavedStateHandle key read for the enforced-mode flag.
         */
        private const val IS_ENFORCED_EXTRA = "isSecureEnforced"
    }

}
