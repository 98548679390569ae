/*
 * Holds the login screen state: the typed login is mirrored into the SavedStateHandle, and
 * checkLogin validates it into a LoginStatus published on result. When the login parses, it is
 * kept as customLogin, and performCustomLogin sends a Login to the auth client, with the outcome
 * arriving on navigation. reset clears both result and navigation.
 */
package com.orange.authentication.manager.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.orange.authentication.manager.ApiConfigurationImpl
import com.orange.authentication.manager.AuthApiClient
import com.orange.authentication.manager.CustomLoginResponse
import com.orange.authentication.manager.R
import com.orange.authentication.manager.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class LoginViewModel(
    private val savedStateHandle: SavedStateHandle,
    val uiConfiguration: ApiConfigurationImpl,
    private val sdkApi: AuthApiClient
) : ViewModel() {

    var customLogin: Login? = null
        private set

    /**
     * code holds a string resource id for the error message; statuses without one keep -1.
     */
    enum class LoginStatus(
        val code: Int = -1,
        val message: String = ""
    ) {
        LOGIN_OK,
        NOT_MSISDN(code = R.string.wass_login_error_invalid_login),
        NOT_LOGIN(code = R.string.wass_login_error_invalid_login),
        EMPTY(code = R.string.wass_login_error_empty_login),
        NOTHING,
        ASKING_VERSION,
        FLC
    }

    /**
     * Construction requires a "label" entry in the saved state; a missing one throws
     * NullPointerException.
     */
    private val label = savedStateHandle.get<String>("label")!!

    private val mutableResult = MutableLiveData<LoginStatus>()
    private val mutableNavigation = MutableStateFlow<SingleLiveEvent<CustomLoginResponse>?>(null)
    val navigation: StateFlow<SingleLiveEvent<CustomLoginResponse>?> = mutableNavigation

    val configLogin: String? get() = uiConfiguration.login

    private val loginEnabled = MutableLiveData<Boolean>()

    /**
     * Starts from the saved value so a recreated screen keeps the text; every write saves it back
     * and republishes whether the entry is non-empty.
     */
    var login: String = savedStateHandle["login"] ?: ""
        set(value) {
            field = value
            savedStateHandle["login"] = value
            updateLoginEnabled()
        }

    private fun updateLoginEnabled() {
        loginEnabled.postValue(login.isNotEmpty())
    }

    fun reset() {
        // Assigns synchronously, so callers must be on the main thread, unlike checkLogin which
        // posts.
        mutableResult.value = LoginStatus.NOTHING
        mutableNavigation.value = null
    }

    fun doNothing() {}

    fun checkLogin() {
        var status = LoginStatus.LOGIN_OK

        if (login.isNotEmpty()) { //Remove spaces
            // Only the plain space character is stripped, e.g. "06 12 34" becomes "061234"; the
            // assignment goes through the setter and saves the cleaned text.
            login = WHITE_SPACES_REGEX.replace(login, "")

            if (login.lowercase() == "\$ver\$") {
                status = LoginStatus.ASKING_VERSION
            } else {
                // result not used
                login.lowercase().contains("\$flc\$")
                // customLogin changes only when parsing succeeds; a failed parse leaves any
                // earlier value in place.
                try {
                    val cleanLogin = Login.fromGivenLogin(login)
                    customLogin = cleanLogin
                } catch (e: IllegalArgumentException) {
                    // Phone-number-only configurations report NOT_MSISDN, others NOT_LOGIN, though
                    // both map to the same message resource.
                    status =
                        if (uiConfiguration.hasPhoneNumberLoginOnly()) {
                            LoginStatus.NOT_MSISDN
                        } else {
                            LoginStatus.NOT_LOGIN
                        }
                }
            }
        } else {
            status = LoginStatus.EMPTY
        }
        mutableResult.postValue(status)
    }

    fun performCustomLogin(customLogin: Login) {
        // Both callbacks write navigation; any error collapses to a failed response with
        // "internal" as its second field.
        sdkApi.checkCustomLogin(customLogin = customLogin, onSuccess = { response ->
            mutableNavigation.value = SingleLiveEvent(response)
        }, onError = {
            mutableNavigation.value = SingleLiveEvent(CustomLoginResponse(false, "internal", null))
        })
    }

    val result: LiveData<LoginStatus>
        get() = mutableResult

    companion object {
        private val WHITE_SPACES_REGEX = Regex(" ")
    }
}
