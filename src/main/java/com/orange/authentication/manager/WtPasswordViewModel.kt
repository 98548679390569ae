/*
 * Runs password authentication against AuthenticationApi, using either typed input or a stored SSO
 * identity key for the biometric path. submitPassword and loginWithBiometric both lead to
 * sendPassword, which marks the result pending, calls confirmPassword and publishes success or
 * error with elapsed seconds on resultLiveData. Errors that AuthConfirmError.invalidCredentials42
 * maps to a view error go to a separate state data instead. Every error path also calls
 * traceApiError with the given login. The context id is read once from the saved state at
 * construction.
 */
package com.orange.authentication.manager

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.HighLevelAuthenticationApiErrorData
import com.orange.authentication.manager.password.PasswordViewModel

class WtPasswordViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val application: Application,
    private val uiConfiguration2: ClientAuthenticationApiConfiguration,
    private val identityRepository2: IdentityRepository,
    private val wtApi: AuthenticationApi, biometricManager: BiometricPromptManager,
) : PasswordViewModel(identityRepository2, uiConfiguration2, biometricManager, savedStateHandle) {
    /**
     * Throws at construction if "context_id" is absent from the saved state or is not a String.
     */
    private val contextId: String = savedStateHandle.get<Any?>("context_id")!! as String

    private var stateLiveData: MutableLiveData<Any?> = MutableLiveData(null)

    /**
     * Fixed at true, so isLoginEnabled always returns true.
     */
    private val supportsBiometric: Boolean = true
    override val isLoginEnabled: Boolean
        get() = supportsBiometric

    /**
     * Starts false and is the value isBiometricSupported reports.
     */
    private var biometricRequested = false

    override val isBiometricSupported: Boolean
        get() = biometricRequested

    fun loginWithBiometric() {
        // Copying to a local lets the null check below smart-cast the value.
        val credentials = credentials
        if (credentials != null) {
            // the stored SSO key is sent in place of the password
            val ssoIdentityKey = identityRepository2.getSsoIdentityKey(credentials)
            // A missing stored key yields BIOMETRIC_PASSWORD_NOT_FOUND, and missing credentials
            // yield BIOMETRIC_IDENTITY_NOT_FOUND. Both are traced as BIOMETRIC_PWD with 0 seconds.
            if (ssoIdentityKey != null) {
                sendPassword(ssoIdentityKey, AuthMethod.BIOMETRIC)
            } else {
                resultLiveData.value =
                    EitherValue.Right(PasswordAuthenticateError(AuthErrorType.BIOMETRIC_PASSWORD_NOT_FOUND, 0))
                traceApiError(
                    ClientAuthenticationApiErrorData.HighLevelError(
                        HighLevelAuthenticationApiErrorData.BIOMETRIC_PWD
                    ), identity?.getLogin()?.givenLogin
                )
            }
        } else {
            resultLiveData.value =
                EitherValue.Right(PasswordAuthenticateError(AuthErrorType.BIOMETRIC_IDENTITY_NOT_FOUND, 0))
            traceApiError(
                ClientAuthenticationApiErrorData.HighLevelError(
                    HighLevelAuthenticationApiErrorData.BIOMETRIC_PWD
                ), identity?.getLogin()?.givenLogin
            )
        }
    }

    fun getStateLiveData(): LiveData<Any?> = stateLiveData

    override fun submitPassword(password: String) {
        // An empty password is answered locally with EMPTY_PASSWORD, traced as INVALID_PWD, and
        // never reaches the API.
        if (password.length==0) {
            val error = PasswordAuthenticateError(
                AuthErrorType.EMPTY_PASSWORD, 0
            )
            resultLiveData.value = EitherValue.Right(error)
            traceApiError(
                ClientAuthenticationApiErrorData.HighLevelError(
                    HighLevelAuthenticationApiErrorData.INVALID_PWD
                ),
                loginInfo.givenLogin
            )
        } else sendPassword(password, AuthMethod.USER_INPUT)
    }

    private fun sendPassword(dataText: String, method: AuthMethod) {
        // Empty marks the request as pending until a callback replaces it with a result or an
        // error.
        resultLiveData.value = EitherValue.Empty()
        val startTime = System.currentTimeMillis()
        // identity!! throws if no identity is set. method tells the API whether the secret was
        // typed or came from the biometric key.
        wtApi.confirmPassword(identity!!.getIdentity(), contextId, dataText, method,
            { resultLiveData.value =
                EitherValue.Left(
                    PasswordResult(((System.currentTimeMillis() - startTime) / 1000).toInt())
                ) },
            { err ->
                // errors that need a dedicated screen go to the state live data
                val viewError = AuthConfirmError.invalidCredentials42(err)
                if (viewError != null) {
                    stateLiveData.value = EitherValue.Right(viewError)
                    traceApiError(ClientAuthenticationApiErrorData.LowLevelError(viewError.toLowLevelErrorData()), identity?.getLogin()?.givenLogin)
                } else {
                    // Elapsed time in whole seconds by integer division, so 3999 ms gives 3.
                    val result = PasswordAuthenticateError.fromWtApiError(err, ((System.currentTimeMillis() - startTime) / 1000).toInt())
                    resultLiveData.value = EitherValue.Right(result)
                    traceApiError(ClientAuthenticationApiErrorData.LowLevelError(result.toLowLevelError()), identity?.getLogin()?.givenLogin)
                }
            }
        )
    }
}
