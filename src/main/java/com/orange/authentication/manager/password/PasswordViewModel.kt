/*
 * Abstract view model behind a password screen, resolving who is signing in from the "identityId"
 * and "login" entries of the saved state. The account is resolved lazily in a fixed order: a
 * repository identity, then its session or a stored SSO identity, then a login built from the
 * given text. Subclasses supply the biometric and login-enabled flags and the password submission,
 * and report the outcome through the result LiveData.
 */
package com.orange.authentication.manager.password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.orange.authentication.manager.BiometricPromptManager
import com.orange.authentication.manager.EitherValue
import com.orange.authentication.manager.PasswordAuthenticateError
import com.orange.authentication.manager.IdentityRepository
import com.orange.authentication.manager.SessionIdentityAdapter
import com.orange.authentication.manager.SsoIdentity
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration
import com.orange.authentication.manager.login.Login

abstract class PasswordViewModel(
    private val identityRepository: IdentityRepository,
    private val uiConfiguration: ClientAuthenticationApiConfiguration,
    val biometricManager: BiometricPromptManager,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    data class PasswordResult(val delay: Int)

    private val identityId: String? = savedStateHandle["identityId"]
    /**
     * Null when no "identityId" was saved; otherwise whatever the repository returns for that id.
     */
    val identity: SessionIdentityAdapter? by lazy {
        identityId?.let { identityRepository.getIdentity(it) }
    }
    /**
     * Comes from the identity's session when an identity was found; the repository's SSO lookup is
     * only tried when no identity exists.
     */
    val credentials: SsoIdentity? by lazy {
        if (identity != null) {
            identity?.getSession()
        } else {
            identityId?.let {
                identityRepository.getSsoIdentity(it)
            }
        }
    }

    val login: String? = savedStateHandle["login"]
    /**
     * Precedence is identity, then credentials, then the raw login. If none of the three exists,
     * login!! throws on first access.
     */
    val loginInfo: Login by lazy {
        if (identity != null) {
            identity!!.getLogin()
        } else if (credentials != null) {
            credentials!!.login
        } else {
            Login.fromGivenLogin(login!!)
        }
    }

    /**
     * Starts as null, meaning no result yet. The reference can only be reassigned inside this
     * class; result exposes it read-only.
     */
    internal var resultLiveData :MutableLiveData<EitherValue<PasswordResult, PasswordAuthenticateError>?> = MutableLiveData(null)
        private set
    internal val result get() : LiveData<EitherValue<PasswordResult, PasswordAuthenticateError>?> = resultLiveData

    abstract val isBiometricSupported: Boolean

    val isBiometricLoginReady: Boolean get() {
        // The credentials null check runs before credentials!!, and because credentials is lazy it
        // cannot change between the two reads.
        return biometricManager.isBiometricAvailable() && credentials != null && identityRepository.isPasswordSaved(credentials!!.login)
    }

    abstract val isLoginEnabled: Boolean

    abstract fun submitPassword(password: String)
}
