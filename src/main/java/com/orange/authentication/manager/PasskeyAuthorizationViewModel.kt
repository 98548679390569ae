/*
 * Drives a passkey authorization screen. On creation it sends the kids of locally stored keys to
 * the backend, keeps the returned kid and challenge, and signals readiness through a one-time
 * event. authorize() then gets an app set id, signs the challenge with the matching local key and
 * sends it back. Success posts Left("authorize") to the UI state; every failure goes through
 * handleAuthorizationError, which tracks analytics and posts Right(error code). authorize depends
 * on fetchKeys having succeeded first, because kid and challenge are lateinit.
 */
package com.orange.authentication.manager

import com.orange.authentication.manager.EitherValue.Empty
import com.orange.authentication.manager.EitherValue.Left
import com.orange.authentication.manager.EitherValue.Right
import androidx.core.os.bundleOf

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.orange.authentication.manager.AuthenticationErrorCode.INTERNAL_ERROR
import com.orange.authentication.manager.AuthenticationErrorCode.NETWORK
import com.orange.authentication.manager.AuthenticationErrorCode.TIMEOUT
import java.security.KeyStoreException

internal class PasskeyAuthorizationViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val sdkApi: AuthApiClient,
    private val passKeyRepository: PassKeyRepository,
    private val biometricManager: BiometricPromptManager,
    val analytics: AuthAnalyticsTracker,
    private val deviceHelper: AppSetIdManager,
    private val application: Application
) : ViewModel() {

    companion object {
        const val KEY_AUTHENTICATION_ID = "authenticationId"
    }

    /**
     * The saved state must hold this key; otherwise checkNotNull throws IllegalStateException and
     * construction fails.
     */
    val authenticationId: String = checkNotNull(savedStateHandle[KEY_AUTHENTICATION_ID])
    /**
     * Set only in the fetchKeys success callback. If authorize reads it earlier, the
     * UninitializedPropertyAccessException falls into its generic catch and ends as
     * INTERNAL_ERROR.
     */
    private lateinit var kid: String
    private lateinit var challenge: String
    /**
     * Starts Empty; Left carries the success marker and Right carries the failure code.
     */
    private val uiState = MutableLiveData<EitherValue<String, AuthenticationErrorCode>>(
        EitherValue.Empty()
    )
    /**
     * Receives true once kid and challenge are stored.
     */
    private val events = MutableLiveData<OneTimeValue<Boolean>>()

    /**
     * Sent as item_name in back and failure analytics; it may stay null.
     */
    private var itemName: String? = null

    fun getUiState(): MutableLiveData<EitherValue<String, AuthenticationErrorCode>> = uiState

    fun getEvents(): LiveData<OneTimeValue<Boolean>> = events

    fun getBiometricManager(): BiometricPromptManager = biometricManager

    fun setItemName(itemName: String?) {
        this.itemName = itemName
    }

    /**
     * This runs after the property initializers above, so authenticationId, uiState and events
     * exist before fetchKeys or its callbacks use them.
     */
    init {
        fetchKeys()
    }

    fun onBackClicked() {
        analytics.trackSelectContent(
            tag = AuthenticationUiEvent.AUTH_PASSKEY_AUTHORIZE_BACK,
            params = bundleOf("item_name" to itemName)
        )
    }

    fun authorize() {
        deviceHelper.requestAppSetId({ deviceId ->
            try {
                // If no stored key matches kid, the !! throws NullPointerException, which is
                // caught below and reported as INTERNAL_ERROR.
                passKeyRepository.getSdkKeys()
                    .firstOrNull { it.kid == kid }!!
                    .let { signKeyInfo ->
                        val signedChallenge = passKeyRepository.signChallenge(signKeyInfo.alias, "{\"challenge\":\"$challenge\"}")

                        // The success analytics use the application package name as item_name, not
                        // itemName.
                        sdkApi.sendSignedChallenge(kid, deviceId, authenticationId, signedChallenge, {
                            analytics.trackSelectContent(
                                tag = AuthenticationUiEvent.AUTH_PASSKEY_AUTHORIZE_SUCCESS,
                                params = bundleOf("item_name" to application.packageName)
                            )
                            uiState.value = EitherValue.Left("authorize")
                        }, { error ->
                            handleAuthorizationError(error)
                        })
                    }
            } catch (e: KeyStoreException) {
                // Both catches differ only in the logged message; each leads to INTERNAL_ERROR
                // because the exception is not an ApiError.
                traceUnexpectedError("Something went wrong when removing kids", e)
                handleAuthorizationError(e)
            } catch (e: Exception) {
                traceUnexpectedError("Something went wrong when signing challenge", e)
                handleAuthorizationError(e)
            }
        }, { error ->
            handleAuthorizationError(error)
        })
    }

    fun fetchKeys() {
        // An empty key list is still sent to the backend.
        val kids = passKeyRepository.getSdkKeys().map { it.kid }
        sdkApi.createAuthentication(kids, authenticationId, { authenticationResponse ->
            traceLog("authentication success")
            // Only the first returned authentication is used.
            authenticationResponse.authentications[0].run {
                // The qualified this is needed because the run receiver has its own kid and
                // challenge, which would otherwise shadow the fields.
                this@PasskeyAuthorizationViewModel.kid = kid
                this@PasskeyAuthorizationViewModel.challenge = challenge
            }
            events.value = OneTimeValue(true)
        }, { error ->
            handleAuthorizationError(error)
        })
    }

    private fun handleAuthorizationError(e: Throwable) {
        traceLog("onAuthorizationError $e")
        // Checks run in order: network, then timeout, then other backend errors, then anything
        // else. Example: an ApiError with status 404 and sub-code 11001 is reported as category
        // "timeout" with TIMEOUT. Because fromError gets expectTimeout true, TIMEOUT_OR_REFUSED
        // never arises here.
        val (errorCategory, error) = when {
            e is ApiError && e.isNetworkError() -> Pair("network", NETWORK)
            e is ApiError && e.isTimeout() ->
                Pair("timeout", TIMEOUT)
            e is ApiError ->
                Pair("backend", PassKeyAuthenticationError.fromError(e, true).type)
            else -> {
                traceUnexpectedError("Something went wrong in passkey authorization", e)
                Pair("internal", INTERNAL_ERROR)
            }
        }
        traceLog("onAuthorization $e")
        analytics.trackSelectContent(
            tag = AuthenticationUiEvent.AUTH_PASSKEY_AUTHORIZE_FAILED,
            params = bundleOf(
                "item_category" to errorCategory,
                "item_name" to itemName
            )
        )
        uiState.value = EitherValue.Right(error)
    }

    /**
     * True only for a non-network ApiError with status 404 and sub-code 11001.
     */
    private fun ApiError.isTimeout(): Boolean =
        PassKeyAuthenticationError.fromError(this, true).type == TIMEOUT
}
