/*
 * Runs a passkey deactivation for one identity and holds the outcome for the result screen.
 * observeIdentity hands the identity to the passkey repository with a success and a failure
 * callback; each path logs to analytics, stores a DeactivationStatus in the SavedStateHandle and
 * sets loading to false. The fragment reads deactivationStatus directly, and closeScreen later
 * pushes it to status. Because the status is saved under a fixed key, it is restored when the view
 * model is rebuilt from saved state.
 */
package com.orange.authentication.manager.passkey.deactivation

import androidx.core.os.bundleOf

import com.orange.authentication.manager.PassKeyRepository

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.orange.authentication.manager.ApiError
import com.orange.authentication.manager.AuthAnalyticsTracker
import com.orange.authentication.manager.AuthenticationUiEvent
import com.orange.authentication.manager.IdentityRepository
import com.orange.authentication.manager.AuthenticationTracer

internal class DeactivationPassKeyViewModel(
    identityRepository: IdentityRepository,
    private val passKeyRepository: PassKeyRepository,
    private val application: Application,
    private val savedStateHandle: SavedStateHandle,
    val analytics: AuthAnalyticsTracker,
) : ViewModel() {

    /**
     * Starts true, so the screen shows loading until a callback sets it to false.
     */
    private val mutableLoading: MutableLiveData<Boolean> = MutableLiveData(true)
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableStatus = MutableLiveData<DeactivationStatus?>(null)
    val status: LiveData<DeactivationStatus?> = mutableStatus

    /**
     * Null until a callback sets an outcome, unless a previous value is restored from saved state.
     */
    var deactivationStatus: DeactivationStatus? = savedStateHandle.get(DEACTIVATION_STATUS_KEY)
        private set

    /**
     * The navigation arguments must carry identityId and the repository must know it; otherwise
     * these double-bangs throw while the view model is being built.
     */
    private val identityId: String = savedStateHandle.get("identityId")!!
    val identityState = identityRepository.getIdentity(identityId)!!


    fun observeIdentity() {
        passKeyRepository.authorizeIdentity(
            identityState,
            {
                analytics.trackSelectContent(
                    AuthenticationUiEvent.DEACTIVATE_PASSKEY_SUCCESS,
                    identityState.getLogin()
                )
                setDeactivationStatus(DeactivationStatus.SUCCESS)
                mutableLoading.value = false
            },
            {
                handleError(it)
            }
        )
    }

    fun closeScreen() {
        AuthenticationTracer.traceLog(this, "close with status $deactivationStatus")
        // Publishes null if called before any outcome has been recorded.
        mutableStatus.value = deactivationStatus
    }

    fun showLoading() {
        // Only flips the flag; it does not start a new attempt, so observeIdentity must be called
        // again.
        mutableLoading.value = true
    }

    private fun setDeactivationStatus(status: DeactivationStatus) {
        deactivationStatus = status
        // Writing to the handle as well as the field is what lets the status survive the view
        // model being rebuilt.
        savedStateHandle[DEACTIVATION_STATUS_KEY] = status
    }

    private fun handleError(e: Throwable) {
        // Order matters: a network failure is matched first whatever its codes. A non-network
        // ApiError with status 403 and sub-code 10021 gives USER_LINE_ERROR; a 403 with any other
        // sub-code falls to DEFAULT_ERROR.
        val (category, name, deactivationStatus) = when {
            e is ApiError && e.isNetworkError() -> {
                Triple("network", e.describe(), DeactivationStatus.INTERNET_LOST)
            }
            e is ApiError && e.statusCode == 403 && e.subCode == 10021 -> {
                Triple("userline", e.describe(), DeactivationStatus.USER_LINE_ERROR)
            }
            e is ApiError -> {
                Triple("backend", e.describe(), DeactivationStatus.DEFAULT_ERROR)
            }
            else -> {
                AuthenticationTracer.traceUnexpectedError(this, "Something went wrong in passkey registration", e)
                // Non-API failures are logged by class name only, since there is no API
                // description.
                Triple("internal", e::class.java.name, DeactivationStatus.DEFAULT_ERROR)
            }
        }

        // The category and name from the match above go into the analytics event as item_category
        // and item_name.
        val params = bundleOf(("item_category" to category), ("item_name" to name))
        analytics.trackSelectContent(
            AuthenticationUiEvent.DEACTIVATE_PASSKEY_ERROR,
            identityState.getLogin(),
            params = params
        )
        setDeactivationStatus(deactivationStatus)
        mutableLoading.value = false
    }

    /**
     * The result fragment maps each value to its own screen content.
     */
    enum class DeactivationStatus {
        SUCCESS,
        DEFAULT_ERROR,
        USER_LINE_ERROR,
        INTERNET_LOST
    }

    companion object {
        private const val DEACTIVATION_STATUS_KEY = "deactivationStatus"
    }
}
