/*
 * Runs the Mobile Connect confirmation flow. A confirm request returns polling parameters; a
 * single-thread executor then repeatedly sleeps and polls the server until success, an error, or
 * MAX_RETRY attempts. Outcomes are published as polling data and as an EitherValue result, Left
 * for success and Right for failure. Polling is stopped by shutting the executor down.
 * restartPolling builds a fresh executor and resumes from any stored polling data with no delay.
 */
package com.orange.authentication.manager

import androidx.lifecycle.SavedStateHandle
import com.orange.authentication.manager.mobileconnect.MobileConnectViewModel
import com.orange.authentication.manager.mobileconnect.MobileConnectViewModel.MobileConnectPooling
import com.orange.authentication.manager.mobileconnect.MobileConnectViewModel.MobileConnectResult
import java.util.concurrent.Executors

internal class WtMobileConnectViewModel(
    savedStateHandle: SavedStateHandle,
    identityRepository: com.orange.authentication.manager.IdentityRepository,
    uiConfiguration: com.orange.authentication.manager.ApiConfigurationImpl,
    private val wtApi: AuthenticationApi,
    analytics: AuthAnalyticsTracker
) : MobileConnectViewModel(savedStateHandle, identityRepository, uiConfiguration, analytics) {

    /**
     * Reported as false regardless of whether a polling task is running.
     */
    override val isPolling: Boolean
        get() = false

    /**
     * A missing context_id in the saved state throws at construction because of the non-null
     * assertion.
     */
    private val contextId = savedStateHandle.get<String>("context_id")!!
    /**
     * Declared var because a shut-down executor cannot be reused; restartPolling swaps in a new
     * one.
     */
    private var pollingExecutor = Executors.newSingleThreadExecutor()

    init {
        com.orange.authentication.manager.AuthenticationTracer.traceDebug(this, "init mobileConnectPolling=$pollingData")
        // When polling data already exists at construction, polling resumes at once with no
        // initial delay.
        pollingDataValue?.let { data ->
            startPolling(data, 0)
        }
    }

    private fun startConfirm() {
        // Clears earlier polling data and resets the result to Empty before the request, so
        // observers do not keep a previous outcome while it runs.
        publishPollingData(null)
        publishResult(EitherValue.Empty())

        // Used only for the elapsed seconds reported when the confirm request fails.
        val beginPollingTime = System.currentTimeMillis()
        com.orange.authentication.manager.AuthenticationTracer.traceDebug(
            this,
            "startMobileConnectConfirm"
        )
        // identity must be set or the !! throws. On success, pollingStartTime is now plus
        // pollingDelay seconds: a delay of 5 gives now + 5000 ms, and the same 5000 ms is the
        // sleep before the first poll. startPolling then reads back the value just published.
        wtApi.confirmMobileConnect(
            identity!!.getIdentity(),
            contextId,
            onSuccess = { response ->
                com.orange.authentication.manager.AuthenticationTracer.traceDebug(
                    this,
                    "startMobileConnectConfirm success"
                )
                publishPollingData(MobileConnectPooling(
                    pollingStartTime = System.currentTimeMillis() + response.pollingDelay * 1000L,
                    pollingPeriod = response.pollingPeriod,
                    pollingLocation = response.pollingLocation
                ))
                startPolling(pollingDataValue!!, response.pollingDelay * 1000L)
            },
            onError = { apiError ->
                com.orange.authentication.manager.AuthenticationTracer.traceDebug(
                    this,
                    "startMobileConnectConfirm error"
                )
                val elapsedTimeS = ((System.currentTimeMillis() - beginPollingTime) / 1000).toInt()
                val failure = McConfirmFailure.fromError(apiError, elapsedTimeS)
                publishPollingData(null)
                publishResult(EitherValue.Right(failure))
            }
        )
    }

    override fun restartMobileConnect() {
        com.orange.authentication.manager.AuthenticationTracer.traceDebug(this, "restartMobileConnect")
        analytics.trackSelectContent(
            AuthenticationUiEvent.AUTH_CONFIRM_MOBILE_CONNECT_RETRY,
            loginDetails
        )
        // Resumes polling at once when polling data remains, as it does after a NETWORK failure;
        // otherwise it starts a new confirm request.
        pollingDataValue?.let { data ->
            startPolling(data, 0)
        } ?: run {
            startConfirm()
        }
    }

    override fun startMobileConnect() {
        com.orange.authentication.manager.AuthenticationTracer.traceDebug(this, "startMobileConnect")
        analytics.trackSelectContent(
            AuthenticationUiEvent.AUTH_CONFIRM_MOBILE_CONNECT_CONFIRM,
            loginDetails
        )
        // Always begins with a fresh confirm, which discards any existing polling data.
        startConfirm()
    }

    /**
     * shutdown does not interrupt a running task. That task finishes its sleep, sees isShutdown
     * and skips the request, and late errors are filtered in submitPolling.
     */
    fun stopPolling() {
        com.orange.authentication.manager.AuthenticationTracer.traceDebug(this, "stopMcPolling isShutdown=${pollingExecutor.isShutdown}")
        if (! pollingExecutor.isShutdown) {
            pollingExecutor.shutdown()
        }
    }

    override fun onCleared() {
        super.onCleared()
        stopPolling()
    }

    /**
     * Does nothing while the current executor is still running, so repeated calls cannot start
     * parallel polling chains.
     */
    fun restartPolling() {
        com.orange.authentication.manager.AuthenticationTracer.traceDebug(this, "restartMcPolling isShutdown=${pollingExecutor.isShutdown}")
        if (pollingExecutor.isShutdown) {
            pollingExecutor = Executors.newSingleThreadExecutor()
            pollingDataValue?.let { data ->
                startPolling(data, 0)
            }
        }
    }

    /**
     * Builds the outcome handlers shared by every attempt of one polling chain and starts the
     * chain at try 0.
     */
    private fun startPolling(pollingData: MobileConnectPooling, pollingDelay: Long) {

        com.orange.authentication.manager.AuthenticationTracer.traceDebug(this, "startMcPolling pollingData=$pollingData, pollingDelay=$pollingDelay")
        // Elapsed seconds are measured from pollingStart and fall back to 0 when it is unset.
        val onSuccess : () -> Unit = {
            com.orange.authentication.manager.AuthenticationTracer.traceDebug(
                this, "startMcPolling success"
            )
            val elapsedTimeS = pollingStart?.let {
                ((System.currentTimeMillis() - it) / 1000).toInt()
            } ?: 0
            publishPollingData(null)
            publishResult(EitherValue.Left(MobileConnectResult(elapsedTimeS)))

        }
        val onError : (McConfirmFailure) -> Unit = { failure ->
            com.orange.authentication.manager.AuthenticationTracer.traceDebug(
                this, "startMcPolling error"
            )
            if (failure.type != MobileConnectErrorReason.NETWORK) {
                publishPollingData(null)
            }
            publishResult(EitherValue.Right(failure))
        }

        submitPolling(
            pollingData = pollingData,
            onSuccess = onSuccess,
            onError = onError,
            nb_try = 0,
            pollingDelay = pollingDelay
        )
    }

    /**
     * Each attempt is one task on the executor: it sleeps pollingDelay ms, then polls once.
     * onRetry schedules the next attempt with nb_try + 1 and a delay of pollingPeriod seconds, so
     * the chain advances through nested submits rather than a loop.
     */
    private fun submitPolling(
        pollingData: MobileConnectPooling,
        onSuccess: () -> Unit,
        onError: (McConfirmFailure) -> Unit,
        nb_try: Int,
        pollingDelay: Long
    ) {

        com.orange.authentication.manager.AuthenticationTracer.traceDebug(this, "mobileConnectPolling isShutdown=${pollingExecutor.isShutdown} nbTry=${nb_try}")

        // nb_try runs from 0 to 49 for the 50 polls; the call with nb_try 50 fails with
        // MC_TIME_OUT without polling. With a 3 s period that is about 49 × 3 = 147 s after the
        // first poll.
        if (nb_try >= MAX_RETRY) {
            com.orange.authentication.manager.AuthenticationTracer.traceDebug(this, "mobileConnectPolling max nb_try reached")
            val elapsedTimeS = pollingStart?.let {
                ((System.currentTimeMillis() - it) / 1000).toInt()
            } ?: 0
            val failure = McConfirmFailure(
                ErrorCategory.MC_ERROR,
                MobileConnectErrorReason.MC_TIME_OUT,
                elapsedTimeS,
                "[MAX NB TRY REACHED]"
            )
            onError(failure)
            return
        }

        // Captured once so the task checks the executor it was submitted to, even if
        // restartPolling replaces pollingExecutor meanwhile; when it is already shut down, the
        // attempt is dropped with no callback.
        val service = pollingExecutor
        if (! service.isShutdown) {
            com.orange.authentication.manager.AuthenticationTracer.traceDebug(this, "mobileConnectPolling submit")
            service.submit {
                com.orange.authentication.manager.AuthenticationTracer.traceDebug(this, "mobileConnectPolling delay $pollingDelay ms...")
                Thread.sleep(pollingDelay)
                com.orange.authentication.manager.AuthenticationTracer.traceDebug(this, "mobileConnectPolling delay done isShutdown=${service.isShutdown}")
                // Checked again after the sleep because stopPolling may have run during it.
                if (! service.isShutdown) {
                    com.orange.authentication.manager.AuthenticationTracer.traceDebug(this, "mobileConnectPolling send request")
                    wtApi.pollConfirmation(
                        identity!!.getIdentity(),
                        contextId,
                        pollingData.pollingLocation,
                        onSuccess = {
                            onSuccess()
                        },
                        onRetry = {
                            com.orange.authentication.manager.AuthenticationTracer.traceDebug(
                                this,
                                "mobileConnectPolling send onRetry"
                            )
                            submitPolling(pollingData, onSuccess, onError, nb_try + 1, pollingData.pollingPeriod * 1000L)
                        },
                        onError = { apiError ->
                            com.orange.authentication.manager.AuthenticationTracer.traceDebug(
                                this,
                                "mobileConnectPolling send onError isShutdown=${service.isShutdown} _mobileConnectStatus=$result"
                            )
                            // Errors arriving after a stop or a success are ignored
                            if (! service.isShutdown && result !is EitherValue.Left<*>) {
                                val elapsedTimeS = pollingStart?.let {
                                    ((System.currentTimeMillis() - it) / 1000).toInt()
                                } ?: 0
                                val failure = McConfirmFailure.fromError(
                                    apiError,
                                    elapsedTimeS
                                )
                                onError(failure)
                            }
                        }
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Upper bound on poll attempts in one chain; reaching it produces an MC_TIME_OUT failure.
         */
        const val MAX_RETRY = 50
    }
}
