/*
 * Signs a user in with a password and publishes the result on two streams: the inherited
 * resultLiveData and passwordStateData. Each stream gets Left on success or Right on error. An
 * empty password is rejected locally with a duration of 0, and no request is sent. Otherwise both
 * streams are reset to Empty, loginWithPassword is called, and the elapsed time is reported in
 * whole seconds. Failures are also traced with the given login. Separate helpers check whether a
 * password contains uppercase, lowercase or special characters.
 */
package com.orange.authentication.manager

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.HighLevelAuthenticationApiErrorData
import com.orange.authentication.manager.password.PasswordViewModel
import com.orange.authentication.manager.EitherValue.Empty
import com.orange.authentication.manager.EitherValue.Left
import com.orange.authentication.manager.EitherValue.Right

class PasswordSignInViewModel(savedStateHandle: SavedStateHandle,
                              private val application: Application,
                              private val uiConfiguration: ApiConfigurationImpl,
                              biometricManager: BiometricPromptManager,
                              private val identityRepository: IdentityRepository,
                              private val wtApi: AuthenticationApi
) : PasswordViewModel (identityRepository, uiConfiguration, biometricManager, savedStateHandle) {
    override val isLoginEnabled = true
    override val isBiometricSupported = true

    /**
     * Each helper returns true when at least one character of the password falls in its class. For
     * example, hasUpperCase("abC") is true.
     */
    fun hasSpecialCharacter(password: String) = password.contains(Regex(regexCharSpecial))

    fun hasUpperCase(password: String) = password.contains(Regex(regexCharMaj))

    fun hasLowerCase(password: String) = password.contains(Regex(regexCharMin))


    override fun submitPassword(password: String) {
        // An empty password is traced as INVALID_PWD and never reaches the API.
        if (password.isEmpty()) {
            val error = PasswordAuthenticateError(AuthErrorType.EMPTY_PASSWORD, 0)
            resultLiveData.value = Right(error)
            passwordStateData.value= Right(error)
            AuthenticationTracer.traceApiError(this,  ClientAuthenticationApiErrorData.HighLevelError(HighLevelAuthenticationApiErrorData.INVALID_PWD), loginInfo.givenLogin)
            return
        }


        // Durations use integer division, so 2500 ms elapsed is reported as 2 seconds.
        val startTime = System.currentTimeMillis()
        passwordStateData.value=Empty()
        resultLiveData.value = Empty()
        wtApi.loginWithPassword(
            loginInfo,
            password,
            AuthMethod.USER_INPUT,
            { resultData ->
                val duration = ((System.currentTimeMillis() - startTime) / 1000).toInt()
                resultLiveData.value = Left(PasswordResult(duration))
                // Tags the success with the PASSWORD method, the "login_password" filter and the
                // same duration sent to resultLiveData.
                passwordStateData.value = Left(SignInAuthenticateResultData(
                    loginInfo, resultData, SignInMethod.PASSWORD,
                    SignInMethodFilter("login_password"), duration))
            },
            { error ->
                val duration = ((System.currentTimeMillis() - startTime) / 1000).toInt()
                val resultError = PasswordAuthenticateError.fromWtApiError(error, duration)
                resultLiveData.value = Right(resultError)
                passwordStateData.value = Right(resultError)
                // Traced only after both streams have been updated, using the low-level form of
                // the error.
                AuthenticationTracer.traceApiError(this,  ClientAuthenticationApiErrorData.LowLevelError(resultError.toLowLevelError()), loginInfo.givenLogin)
            }
        )
    }

    fun savePassword(identity: SessionIdentityAdapter, password: String){
        identityRepository.savePassword(identity, password)
    }

    /**
     * Has no initial value, so observers receive nothing until the first submission.
     */
    private val passwordStateData = MutableLiveData<EitherValue<SignInAuthenticateResultData, PasswordAuthenticateError>>()
    internal val passwordState: LiveData<EitherValue<SignInAuthenticateResultData, PasswordAuthenticateError>> get() = passwordStateData

    private companion object {
        // Character classes looked for in a password
        private const val regexCharMaj = "[A-Z]"
        private const val regexCharMin = "[a-z]"
        /**
         * Matches one of the listed ASCII punctuation characters. Backslashes are doubled for the
         * Kotlin string, and "\$" escapes Kotlin string templates.
         */
        private const val regexCharSpecial = "[`~!@#\$%^&*()\\-_=+\\\\|\\[{\\]};:'\",<.>/?]"
    }

}
