/*
 * Builds the shared SDK objects on first request, returns the same instance afterwards, and
 * creates the ViewModels from them. Each getter checks its cached field, builds the object from
 * other getters if the field is null, and returns it, so one request can build a whole chain of
 * dependencies. Most chains start at the configuration, which must therefore be set before
 * anything that uses it is built. The factory reads the Application and a SavedStateHandle from
 * CreationExtras and passes each model the cached instances it needs.
 */
package com.orange.authentication.manager

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import authtest.TestConfig
import com.orange.authentication.manager.passkey.deactivation.DeactivationPassKeyViewModel
import com.orange.authentication.manager.promotion.PromotionViewModel
import com.orange.authentication.manager.sso.SsoAccountListViewModel
import androidx.biometric.BiometricManager

object ServiceLocator {
    /**
     * Each field caches one lazily built instance for the life of the process; the declared type,
     * not the field name, says what it holds. Nothing here clears them, and only setConfiguration
     * replaces one.
     */
    private var accountRepository: IdentityRepository? = null
    private var authApi: PassKeyRepository? = null
    private var apiClient: ManagerConfigHolder? = null
    private var authService: BiometricPromptManager? = null
    private var configuration: ApiConfigurationImpl? = null
    private var environment: TestConfig? = null
    private var httpClient: AuthApiClient? = null
    private var keyStore: SsoDatabaseHelper? = null
    private var localStorage: AuthAnalyticsTracker? = null
    private var sessionManager: KeyStoreManager? = null
    private var loginController: WebViewManager? = null

    private var notificationManager: DeviceIdUpdater? = null
    private var networkClient: SsoDatabase? = null
    private var tokenManager: AuthenticationApi? = null
    private var settingsStore: AppSetIdManager? = null
    private var tokenRepository: SessionDatabase? = null

    /**
     * Unlike the other getters this needs no Application, so it can be called before any Context
     * exists; a null field is filled with a default ApiConfigurationImpl.
     */
    fun getConfiguration(): ApiConfigurationImpl {
        if (configuration == null) {
            configuration = ApiConfigurationImpl()
        }
        return configuration!!
    }

    /**
     * Only swaps the cached reference: objects already built keep the configuration they were
     * constructed with, so call this before the first getter that builds a dependent, such as
     * getLocalStorage or getApiClient.
     */
    fun setConfiguration(configuration: ApiConfigurationImpl) {
        this.configuration = configuration
    }

    @Synchronized
    fun getLocalStorage(application: Application): AuthAnalyticsTracker {
        if (localStorage == null) {
            localStorage = AuthAnalyticsTracker(application, getConfiguration())
        }
        return localStorage!!
    }

    /**
     * A first call also builds the KeyStoreManager and, through it, the TestConfig.
     */
    private fun getTokenRepository(application: Application): SessionDatabase {
        if (tokenRepository == null) {
            tokenRepository = SessionDatabase(application, getConfiguration(), getSessionManager(application))
        }
        return tokenRepository!!
    }

    private fun getNetworkClient(application: Application): SsoDatabase {
        if (networkClient == null) {
            networkClient = SsoDatabase(application, getConfiguration())
        }
        return networkClient!!
    }

    fun getSessionManager(application: Application): KeyStoreManager {
        if (sessionManager == null) {
            sessionManager = KeyStoreManager(application, getEnvironment(application))
        }
        return sessionManager!!
    }

    /**
     * Builds AppSetIdManager first, which in turn builds SsoDatabase, DeviceIdUpdater and
     * SsoDatabaseHelper, so the first call here sets up that whole chain.
     */
    fun getApiClient(application: Application): ManagerConfigHolder {
        if (apiClient == null) {
            apiClient = ManagerConfigHolder(application, getConfiguration(), getSettingsStore(application), getEnvironment(application))
        }
        return apiClient!!
    }

    /**
     * BiometricManager.from is only called when the prompt manager is first built; later calls
     * return the cached manager.
     */
    fun getAuthService(application: Application): BiometricPromptManager {
        if (authService == null) {
            authService = BiometricPromptManager(application, BiometricManager.from(application),
                getEnvironment(application), getSessionManager(application), getLocalStorage(application))
        }
        return authService!!
    }

    fun getNotificationManager(application: Application): DeviceIdUpdater {
        if (notificationManager == null) {
            notificationManager = DeviceIdUpdater(getKeyStore(application), application)
        }
        return notificationManager!!
    }

    fun getSettingsStore(application: Application): AppSetIdManager {
        if (settingsStore == null) {
            settingsStore = AppSetIdManager(application, getNetworkClient(application),
                getNotificationManager(application))
        }
        return settingsStore!!
    }

    /**
     * The widest chain: a first call can build nearly every other cached object, in the order of
     * the arguments. The graph must stay acyclic, because a field is only set after its
     * constructor returns; a getter that reached back to itself would recurse until the stack
     * overflows.
     */
    fun getAccountRepository(application: Application): IdentityRepository {
        if (accountRepository == null) {
            accountRepository = IdentityRepository(getLocalStorage(application),
                getConfiguration(), getNetworkClient(application), getTokenRepository(application),
                getTokenManager(application), getHttpClient(application),  getAuthApi(application))
        }
        return accountRepository!!
    }

    /**
     * Shares the KeyStoreManager and TestConfig with getAuthService, so both hold the same
     * instances.
     */
    fun getAuthApi(application: Application): PassKeyRepository {
        if (authApi == null) {
            authApi = PassKeyRepository(application, getAuthService(application),
                getConfiguration(), getEnvironment(application), getHttpClient(application),
                getSessionManager(application))
        }
        return authApi!!
    }

    /**
     * AuthenticationApi and AuthApiClient are built from the same ManagerConfigHolder instance.
     */
    fun getTokenManager(application: Application): AuthenticationApi {
        if (tokenManager == null) {
            tokenManager = AuthenticationApi(application, getApiClient(application))
        }
        return tokenManager!!
    }

    fun getHttpClient(application: Application): AuthApiClient {
        if (httpClient == null) {
            httpClient = AuthApiClient(application, getApiClient(application))
        }
        return httpClient!!
    }

    fun getKeyStore(application: Application): SsoDatabaseHelper {
        if (keyStore == null) {
            keyStore = SsoDatabaseHelper(application)
        }
        return keyStore!!
    }

    /**
     * The TestConfig is created with whichever Application first reaches a getter that needs it;
     * once an object is cached, the Application argument is ignored here and in every other
     * getter.
     */
    fun getEnvironment(application: Application): TestConfig {
        if (environment == null) {
            environment = TestConfig(application)
        }
        return environment!!
    }

    /**
     * Shares the AppSetIdManager and ManagerConfigHolder already used by the API clients.
     */
    fun getLoginController(application: Application): WebViewManager {
        if (loginController == null) {
            loginController = WebViewManager(application, getSettingsStore(application),
                getApiClient(application))
        }
        return loginController!!
    }


    /**
     * One factory object serves all ViewModel types; each create call makes a new model, but the
     * dependencies passed to it are the shared cached instances.
     */
    private val viewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Without extras there is no Application to read, so this defers to the interface's
            // default instead of building anything.
            return super.create(modelClass)
        }

        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            // checkNotNull throws IllegalStateException when the caller did not put the
            // Application into the extras.
            val application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            // createSavedStateHandle needs the saved-state registry owner and ViewModelStore owner
            // keys in the extras and throws if either is missing; it runs before the type is
            // matched, so this holds for every model.
            val savedStateHandle = extras.createSavedStateHandle()

            // isAssignableFrom is true when the requested class is the listed model or one of its
            // supertypes, so a request for a shared base class is answered by the first matching
            // branch; branches are tested top to bottom, and the cast to T holds because the built
            // model is always a subtype of the requested class.
            when {
                modelClass.isAssignableFrom(SsoAccountListViewModel::class.java) -> {
                    return SsoAccountListViewModel(getAccountRepository(application),
                        getLocalStorage(application), getConfiguration()) as T
                }
                // Two LoginViewModel classes are handled: this branch is the one in this package,
                // and the next names the login package explicitly and is built from the saved
                // state, configuration and HTTP client.
                modelClass.isAssignableFrom(LoginViewModel::class.java) -> {
                    return LoginViewModel(
                            getAccountRepository(application), getAuthService(application),
                            getLocalStorage(application), getTokenManager(application)
                    ) as T
                }
                modelClass.isAssignableFrom(com.orange.authentication.manager.login.LoginViewModel::class.java) -> {
                    return com.orange.authentication.manager.login.LoginViewModel(savedStateHandle,  getConfiguration(), getHttpClient(application)) as T
                }
                modelClass.isAssignableFrom(SignInViewModel::class.java) -> {
                    return SignInViewModel(savedStateHandle, getAccountRepository(application),
                        getAuthApi(application), getTokenManager(application),
                        getConfiguration(), getLocalStorage(application)) as T
                }
                modelClass.isAssignableFrom(ActivationViewModel::class.java) -> {
                    return ActivationViewModel(getHttpClient(application),
                        getTokenManager(application), getAccountRepository(application),
                        getAuthApi(application), getSettingsStore(application),
                        application, savedStateHandle, getLocalStorage(application),
                        getAuthService(application), getConfiguration(),
                        getLoginController(application)) as T
                }
                modelClass.isAssignableFrom(DeactivationPassKeyViewModel::class.java) -> {
                    return DeactivationPassKeyViewModel(getAccountRepository(application),
                        getAuthApi(application), application, savedStateHandle,
                        getLocalStorage(application)) as T
                }
                modelClass.isAssignableFrom(PrefillViewModel::class.java) -> {
                    return PrefillViewModel(getAccountRepository(application),
                        getConfiguration(), getHttpClient(application), savedStateHandle) as T
                }
                modelClass.isAssignableFrom(AuthenticationViewModel::class.java) -> {
                    return AuthenticationViewModel(
                        application,
                        savedStateHandle,
                        getConfiguration(),
                        getAccountRepository(application),
                        getLocalStorage(application),
                        getLoginController(application),
                        getAuthApi(application),
                        getTokenManager(application)
                    ) as T
                }
                modelClass.isAssignableFrom(ConfirmAuthViewModel::class.java) -> {
                    return ConfirmAuthViewModel(
                        savedStateHandle, getConfiguration(),
                        getAccountRepository(application),
                        getTokenManager(application), getLocalStorage(application)
                    ) as T
                }
                modelClass.isAssignableFrom(MobileConnectPollingViewModel::class.java) -> {
                    return MobileConnectPollingViewModel(
                        savedStateHandle, getAccountRepository(application),
                        getConfiguration(), getTokenManager(application),
                        getLocalStorage(application)
                    ) as T
                }
                modelClass.isAssignableFrom(PasswordSignInViewModel::class.java) -> {
                    return PasswordSignInViewModel(
                        savedStateHandle,
                        application,
                        getConfiguration(),
                        getAuthService(application),
                        getAccountRepository(application),
                        getTokenManager(application)
                    ) as T
                }
                modelClass.isAssignableFrom(WtPasswordViewModel::class.java) -> {
                    return WtPasswordViewModel(savedStateHandle,
                        application,
                        getConfiguration(),
                        getAccountRepository(application),
                        getTokenManager(application),
                        getAuthService(application)) as T
                }
                modelClass.isAssignableFrom(WtMobileConnectViewModel::class.java) -> {
                    return WtMobileConnectViewModel(savedStateHandle, getAccountRepository(application),
                        getConfiguration(), getTokenManager(application),
                        getLocalStorage(application)) as T
                }
                modelClass.isAssignableFrom(PromotionViewModel::class.java) -> {
                    return PromotionViewModel(application, savedStateHandle,
                        getConfiguration(), getAccountRepository(application),
                        getAuthApi(application), getHttpClient(application),
                        getLocalStorage(application), getAuthService(application),
                        getLoginController(application)) as T
                }
                modelClass.isAssignableFrom(WtOtpViewModel::class.java) -> {
                    return WtOtpViewModel(savedStateHandle, getAccountRepository(application),
                        getTokenManager(application), getConfiguration()) as T
                }
                modelClass.isAssignableFrom(PasskeyViewModel::class.java) -> {
                    return PasskeyViewModel(getAccountRepository(application), savedStateHandle,
                        getAuthApi(application), getTokenManager(application),
                        getConfiguration(), getLocalStorage(application), application) as T
                }
                modelClass.isAssignableFrom(PasskeyAuthorizationViewModel::class.java) -> {
                    return PasskeyAuthorizationViewModel(savedStateHandle, getHttpClient(application),
                        getAuthApi(application), getAuthService(application), getLocalStorage(application),
                        getSettingsStore(application), application) as T
                }
                modelClass.isAssignableFrom(AuthorizationViewModel::class.java) -> {
                    return AuthorizationViewModel(savedStateHandle, getHttpClient(application),
                        getAuthApi(application), getAuthService(application),
                        getSettingsStore(application), getLocalStorage(application)) as T
                }
                else -> {
                    // Reached for any class that no branch above matches; the message carries the
                    // fully qualified name.
                    throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
                }
            }
        }
    }

    /**
     * Returns the same factory object on every call.
     */
    fun getViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory
    }
}
