/*
 * Drives one pending passkey authorization request, taken from the repository's current
 * authentication when the view model is created, and turns its consumption device into display
 * strings and an icon. authorize signs the request's challenge and sends it, while refuse removes
 * the request. Both post Empty, fetch a device id from deviceHelper, then call sdkApi. On success
 * they persist the new status, clear the repository's current authentication and post Left.
 * Callback errors and exceptions thrown while preparing the call go to handleAuthorizationError,
 * which picks an error code, posts Right and records analytics.
 */
package com.orange.authentication.manager

import androidx.core.os.bundleOf
import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import java.security.KeyStoreException

@SuppressLint("StaticFieldLeak")
internal class AuthorizationViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val sdkApi: AuthApiClient,
    val passKeyRepository: PassKeyRepository,
    val biometricManager: BiometricPromptManager,
    private val deviceHelper: AppSetIdManager,
    val analytics: AuthAnalyticsTracker
) : ViewModel() {

    /**
     * Set to Empty when a request starts, Left on success, Right with an error code on failure,
     * and null after clearResult.
     */
    var resultLiveData = MutableLiveData<EitherValue<Nothing, AuthenticationErrorCode>?>()
        private set

    /**
     * These lateinit fields are all assigned by loadAuthentication in both of its branches, so
     * after init none of them is left uninitialized.
     */
    lateinit var authentication: Authentication
    lateinit var authorisationFor: String
    lateinit var authorisationFrom: String
    lateinit var authorisationOn: String
    private lateinit var authorisationOs: String
    lateinit var loginAskingForAuthentication: String

    /**
     * Stored in the SavedStateHandle by enum name and restored with valueOf, so the status
     * survives recreation; setting null stores null.
     */
    var authorizationStatus: AuthorizationStatus? = (savedStateHandle["authorizationStatus"] as String?)
        ?.let { AuthorizationStatus.valueOf(it) }
        set(value) {
            field = value
            savedStateHandle["authorizationStatus"] = value?.name
        }

    private var authenticationId: String? = savedStateHandle["authenticationId"]

    /**
     * Reset on every loadAuthentication and used to compute the elapsed seconds reported for
     * backend errors.
     */
    private var authStartTime: Long? = null

    init {
        loadAuthentication()
    }

    /**
     * Runs from init and again when checkWaitingAuthorizations finds a pending request, so it
     * refreshes every derived field.
     */
    private fun loadAuthentication() {
        authStartTime = System.currentTimeMillis()
        // The !! throws if the repository holds no current authentication, so the view model must
        // only be created while one is set.
        authentication = passKeyRepository.currentAuthentication!!
        AuthenticationTracer.traceLog(this, "authentication $authentication")

        // Null or blank device fields become "-", for example userAgent "  " shows as "-"; with no
        // consumption device everything, including the login, is "-".
        authentication.consumptionDevice?.let {
            authorisationOn = it.userAgent?.takeIf { s -> s.isNotBlank() } ?: "-"
            authorisationFor = it.appName?.takeIf { s -> s.isNotBlank() } ?: "-"
            authorisationFrom = it.country?.takeIf { s -> s.isNotBlank() } ?: "-"
            authorisationOs = it.os?.takeIf { s -> s.isNotBlank() } ?: "-"
            loginAskingForAuthentication = authentication.identityIdentifier
                .takeIf { s -> s.isNotBlank() } ?: "-"
        } ?: run {
            authorisationOn = "-"
            authorisationFor = "-"
            authorisationFrom = "-"
            authorisationOs = "-"
            loginAskingForAuthentication = "-"
        }
    }

    @DrawableRes
    fun getAuthorisationIcon(): Int {
        // Trimmed and lowercased before matching, so " iOS " selects the device icon; any other
        // value, including "-", selects the laptop icon.
        return when (authorisationOs.trim().lowercase()) {
            "ios" -> R.drawable.was_sdk_device_icon
            "android" -> R.drawable.was_sdk_device_icon
            else -> R.drawable.was_sdk_laptop_icon
        }
    }

    fun getAuthorizationStatusText(): String {
        // Only AUTHORIZED gets the confirmation title; the other statuses and null share the
        // request title, and a new enum value must be added here.
        return when (authorizationStatus) {
            AuthorizationStatus.AUTHORIZED -> "Confirmation"
            AuthorizationStatus.EXPIRED -> "Demande d'autorisation"
            AuthorizationStatus.REFUSED -> "Demande d'autorisation"
            null -> "Demande d'autorisation"
        }
    }

    fun refuse() {
        AuthenticationTracer.traceLog(this, "refuse")

        // Posted before any asynchronous work so observers can tell a request is in flight.
        resultLiveData.value = EitherValue.Empty()

        // A failure to obtain the device id goes straight to handleAuthorizationError and no
        // removal request is sent.
        deviceHelper.requestAppSetId(onSuccess = { deviceId ->
            try {
                // On success the status is set to REFUSED and the current authentication cleared
                // before Left is posted, so observers reacting to Left already see the final
                // state.
                sdkApi.removeDeviceAuthentication(
                    kid = authentication.kid,
                    authenticationId = authentication.id,
                    deviceId = deviceId,
                    onSuccess = {
                        AuthenticationTracer.traceLog(this, "refuse success")

                        val appName = authentication.consumptionDevice?.appName ?: "unknown"
                        analytics.trackSelectContent(
                            AuthenticationUiEvent.AUTH_PASSKEY_AUTHORIZATION_SUCCESS,
                            params = bundleOf("item_name" to appName)
                        )

                        authorizationStatus = AuthorizationStatus.REFUSED
                        passKeyRepository.currentAuthentication = null

                        resultLiveData.value = EitherValue.Left()
                    },
                    onError = { err -> handleAuthorizationError(err) }
                )
            } catch (ex: Exception) {
                // Exceptions thrown synchronously while issuing the request are traced, then
                // reported the same way as callback errors.
                AuthenticationTracer.traceUnexpectedError(
                    this,
                    "delete authentication error",
                    ex
                )
                handleAuthorizationError(ex)
            }
        }, onError = { err -> handleAuthorizationError(err) })
    }

    /**
     * Null is distinct from Empty: it means no result is pending rather than a request in
     * progress.
     */
    fun clearResult() {
        // clear value
        resultLiveData.value = null
    }

    private fun handleAuthorizationError(throwable: Throwable) {
        AuthenticationTracer.traceLog(this, "onAuthorizationError $throwable")

        // Calculate seconds elapsed since authentication was received
        val now = System.currentTimeMillis()
        // Whole seconds since the authentication was loaded, truncated; e.g. loaded at 1_000_000
        // ms and failing at 1_045_500 ms gives 45. With no start time it is 0.
        val elapsedTime = ((now - (authStartTime ?: System.currentTimeMillis())) / 1000).toInt()

         // Branch order matters: network errors win, then timeouts, then other API errors; the
         // first string becomes the analytics item_category.
         val (source, code) = when {
             throwable is ApiError && throwable.isNetworkError() -> {
                 "network" to AuthenticationErrorCode.NETWORK
             }
             // The timeout check uses a header value of 0; only the backend branch passes
             // elapsedTime. A timeout also marks the request EXPIRED, which is persisted in saved
             // state.
             throwable is ApiError && PassKeyAuthenticationError.fromError(throwable, expectTimeout = true, headerRetryAfterValue = 0).type == AuthenticationErrorCode.TIMEOUT-> {
                 authorizationStatus = AuthorizationStatus.EXPIRED
                 "timeout" to AuthenticationErrorCode.TIMEOUT
             }
             throwable is ApiError -> {
                 "backend" to PassKeyAuthenticationError.fromError(throwable, expectTimeout = true, headerRetryAfterValue = elapsedTime).type
             }
             else -> {
                 AuthenticationTracer.traceUnexpectedError(
                     this,
                     "Something went wrong in passkey authorization ",
                     throwable
                 )
                 "internal" to AuthenticationErrorCode.INTERNAL_ERROR
             }
         }

        AuthenticationTracer.traceLog(this, "onAuthorization $throwable")

        // The result is posted before analytics are sent, so observers are not delayed by
        // tracking.
        resultLiveData.value = EitherValue.Right(code)

        val appName = authentication.consumptionDevice?.appName ?: "unknown"
        analytics.trackSelectContent(
            AuthenticationUiEvent.AUTH_PASSKEY_AUTHORIZATION_FAILED,
            params = bundleOf("item_category" to source, "item_name" to appName)
        )
    }

    fun checkWaitingAuthorizations(onSuccess: (Boolean) -> Unit) {
        AuthenticationTracer.traceLog(this, "isAuthenticationsWaitingForAuthorization")

        // On true the authentication is reloaded before onSuccess(true), so the caller reads fresh
        // display fields and a reset start time.
        passKeyRepository.refreshAuthorizations {
            if (it) {
                AuthenticationTracer.traceLog(
                    this,
                    "isAuthenticationsWaitingForAuthorization true"
                )
                loadAuthentication()
                onSuccess(true)
            } else {
                AuthenticationTracer.traceLog(
                    this,
                    "isAuthenticationsWaitingForAuthorization false"
                )
                onSuccess(false)
            }
        }
    }

    fun authorize() {
        AuthenticationTracer.traceLog(this, "authorize")

        resultLiveData.value = EitherValue.Empty()

        deviceHelper.requestAppSetId(onSuccess = { deviceId ->
            try {
                // Picks the SDK key whose kid matches the request; if none matches, key!! below
                // throws and the catch reports INTERNAL_ERROR.
                val key =
                    passKeyRepository.getSdkKeys().firstOrNull { k -> k.kid == authentication.kid }
                // The signed payload is a small JSON object wrapping the challenge string.
                val signature = passKeyRepository.signChallenge(
                    key!!.alias, "{\"challenge\":\"${authentication.challenge}\"}"
                )

                AuthenticationTracer.traceLog(this, "challenge signed")

                // On success the status becomes AUTHORIZED and the current authentication is
                // cleared before Left is posted.
                sdkApi.sendSignedChallenge(
                    kid = authentication.kid,
                    deviceId = deviceId,
                    authenticationId = authentication.id,
                    signedChallenge = signature,
                    onSuccess = {
                        AuthenticationTracer.traceLog(this, "authorize success")

                        val appName = authentication.consumptionDevice?.appName ?: "unknown"
                        analytics.trackSelectContent(
                            AuthenticationUiEvent.AUTH_PASSKEY_AUTHORIZATION_SUCCESS,
                            params = bundleOf("item_name" to appName)
                        )

                        authorizationStatus = AuthorizationStatus.AUTHORIZED
                        passKeyRepository.currentAuthentication = null

                        resultLiveData.value = EitherValue.Left()
                    },
                    onError = { err -> handleAuthorizationError(err) }
                )
            } catch (ex: KeyStoreException) {
                // Keystore failures while signing take the same error path as any other exception.
                handleAuthorizationError(ex)
            } catch (ex: Exception) {
                handleAuthorizationError(ex)
            }
        }, onError = { err -> handleAuthorizationError(err) })
    }

    companion object
}
