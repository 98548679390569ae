/*
 * Runs one confirmation session for a stored identity and reports how it ends. The identity hash
 * and context id come from saved state, and the identity is loaded lazily from the repository. The
 * first call to getUiState requests a confirmation plan. The plan's steps are then exposed one at
 * a time through currentStep, and onStepResult advances them until none remain, which counts as
 * success. Every final outcome, whether success, cancel or error, is posted to status and passed
 * to the listener held in the companion object, which is then cleared. The listener must therefore
 * be registered before the session ends.
 */
package com.orange.authentication.manager

import com.orange.authentication.manager.EitherValue.Empty
import com.orange.authentication.manager.EitherValue.Left
import com.orange.authentication.manager.EitherValue.Right
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ConfirmAuthContract.ConfirmAuthStatus

class ConfirmAuthViewModel(
    savedStateHandle: SavedStateHandle,
    private val uiConfiguration: ApiConfigurationImpl,
    private val identityRepository: IdentityRepository,
    private val wtApi: AuthenticationApi,
    val analytics: AuthAnalyticsTracker
) : ViewModel() {

    /**
     * Listener kept in memory only; it is released once a final status has been reported
     */
    companion object ListenerRegistry {
        /**
         * Lives in the companion object, so it is shared by every instance and outlives any single
         * ViewModel. Each call to register replaces the previous listener.
         */
        private var listener: ClientAuthenticationApiListener? = null
        fun register(listener: ClientAuthenticationApiListener) {
            this.listener = listener
        }
    }

    // arguments
    private val identityHash =  savedStateHandle.get<String>("identity_hash")!!
    /**
     * Both arguments are required: the !! here and on identityHash throws at construction if the
     * saved state lacks the key.
     */
    val contextId =  savedStateHandle.get<String>("context_id")!!

    /**
     * Stays null until a plan arrives. Because getUiState starts a session whenever this is null,
     * a failed plan request is retried on the next getUiState call.
     */
    private var confirmSession: AuthConfirmSteps?  = null

    // Final status live data
    private val statusData = MutableLiveData<ConfirmAuthStatus?>(null)
    val status: LiveData<ConfirmAuthStatus?> get() = statusData

    // UI state of the confirmation session
    private val uiStateData = MutableLiveData<EitherValue<AuthConfirmSteps, AuthConfirmError>>(Empty())

    // repository
    val identity: SessionIdentityAdapter? by lazy {
        // Looked up once, on first access. A null identity makes startConfirmSession report
        // COOKIE_NOT_FOUND instead of requesting a plan.
        identityRepository.getIdentity(identityHash)
    }

    val configuration get() = uiConfiguration

    /**
     * Starting the session lazily here means nothing is requested until a caller first observes
     * the UI state.
     */
    fun getUiState() : LiveData<EitherValue<AuthConfirmSteps, AuthConfirmError>> {
        if (confirmSession == null ) {
            startConfirmSession()
        }
        return uiStateData
    }

    // Step
    val currentStepValue get() = currentStep.value
    val stepState: LiveData<AuthConfirmStep> get()  = currentStep

    private var pendingSteps: MutableList<AuthConfirmStep>? = null
    val currentStep = MutableLiveData<AuthConfirmStep>()
    /**
     * Shows the first remaining step in plan order. For a two-step plan, the first step is shown,
     * then the second after its result, and then notifySuccess is called. A null or empty list
     * means every step is done.
     */
    private fun showNextStep() {
        if (pendingSteps.isNullOrEmpty()) {
            notifySuccess()
        } else {
            currentStep.value = pendingSteps!!.first()
        }
    }

    /**
     * Resets the UI state to Empty while loading, then sets Left(plan) on success or Right(error)
     * on failure. The token check reports a missing cookie without calling
     * requestConfirmationPlan.
     */
    private fun startConfirmSession() {
        confirmSession = null
        uiStateData.value = Empty()
        if ( identity?.getToken()  == null) {
            val error = AuthConfirmError(AuthenticationError.COOKIE_NOT_FOUND, "missing cookie")
            uiStateData.value = Right(error)
            onError(error)
            return
        }
        wtApi.requestConfirmationPlan(
            identity!!.getIdentity(),
            contextId,
            { result ->
                confirmSession = result.plan
                pendingSteps = result.plan.items.toMutableList()
                // The plan is published before the first step, so observers see it first. A plan
                // with no items goes straight to success.
                uiStateData.value = Left(confirmSession)
                showNextStep()
            },
            { error ->
                val confirmAuthError = AuthConfirmError.fromWtApiError(error)
                uiStateData.value = Right(confirmAuthError)
                onError(confirmAuthError)
            }
        )
    }

    /**
     * Reports the cancellation to the listener and through the status
     * */
    fun cancel() {
        // Notifies the listener, posts CANCELED, then drops the listener so no later outcome
        // reaches it.
        listener?.OnAuthenticationCancelled()
        statusData.postValue(ConfirmAuthStatus.CANCELED)
        listener = null
    }

    // ///////////////////////////////
    // Status
    // ///////////////////////////////
    private fun notifySuccess() {

        // The !! relies on identity being non-null, which startConfirmSession checked before any
        // plan, and so any success, could exist.
        listener?.OnAuthenticationSuccess(identity!!.getLogin().givenLogin)
        statusData.postValue(ConfirmAuthStatus.SUCCESS)
        listener = null
    }

    /**
     * checks validity of the step result, updates analytics then switches to the next step
     * */
    fun onStepResult(result: AuthConfirmStepResult) {
        // Only a result for the step currently shown is accepted. Any other step is reported as a
        // technical error, and pendingSteps stays unchanged.
        if (result.step == currentStepValue) {
            val isRememberSelected = identity?.getSession()?.isRemember
            analytics.sendAuthenticationByStep(
                true,
                isRememberSelected,
                result.delay,
                result.step,
                identity?.getLogin())
            // Removes the first pending entry equal to the step, so the next call to showNextStep
            // moves on.
            pendingSteps?.remove(result.step)
            showNextStep()
        }
        else {
            val confirmAuthError =
                AuthConfirmError(AuthenticationError.TECHNICAL_ERROR,
                    "The current step and the parameter step doesn't match")
            // Log the mismatch, then report it to the client
            AuthenticationTracer.traceUnexpectedError(this, "The current step and the parameter step doesn't match")
            onError(confirmAuthError)
        }
    }

    fun onError(error: AuthConfirmError) {

        // A null message is passed on as "unknown error".
        listener?.OnAuthenticationError(error.message ?: "unknown error")
        // Maps error types to statuses. For example, COOKIE_NOT_FOUND and INVALID_CREDENTIALS both
        // become ERROR_INVALID_CREDENTIALS, and any type not listed becomes ERROR_TECHNICAL_ERROR.
        statusData.postValue(when (error.type) {
            AuthenticationError.CONTEXT_ID_NOT_FOUND ->
                ConfirmAuthStatus.ERROR_CONTEXT_ID_NOT_FOUND
            AuthenticationError.COOKIE_NOT_FOUND,
            AuthenticationError.INVALID_CREDENTIALS ->
                ConfirmAuthStatus.ERROR_INVALID_CREDENTIALS
            else ->
                ConfirmAuthStatus.ERROR_TECHNICAL_ERROR
        })
        listener = null
    }

}
