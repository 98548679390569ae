/*
 * Wraps the two-screen authentication client. It configures the client once at construction,
 * reports whether a live or stored identity exists, runs sign-in with UI and sign-out, and clears
 * local session state. signIn sets signInInProgress so that repeat calls are ignored until a
 * listener callback resets it. signedOut records a cancelled sign-in or a cleared session.
 * clearSession needs the companion's instance to be set beforehand and needs ProviderRegistry to
 * supply a context. AuthUserInfoProcess is attached as the extra process and is given this
 * manager.
 */
package app.auth2

import android.content.Context
import android.content.Intent
import android.webkit.CookieManager
import android.webkit.WebStorage
import androidx.room.Room
import app.DeeplinkIntentFactory
import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.config4.UrlResolver
import app.config4.CoreApplication
import app.navigation.links.AppConfig
import app.notification.CymeZaHolder
import com.orange.care.notification.business.CymeZaManager
import app.preferences.CommunicationPreferencesRepository
import session.AppSession
import session.getContractsViewModel
import app.util5.putBoolean2
import app.util5.putInt3
import app.util5.removePref
import analytics4.AnalyticsTracker
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTheme
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import com.orange.care.cache.business.AttributeCacheDatabase
import com.orange.essentials.otb.manager.SolveVanManager
import com.orange.mysosh.R
import communication.preferences.CommunicationPreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AuthenticationManager(
    val context: Context,
    val authApi: ClientAuthenticationApiImplTwoScreen
) {
    /**
     * Set to true when sign-in is cancelled and when clearSession runs; nothing here sets it back
     * to false.
     */
    var signedOut = false
    /**
     * Guards signIn against re-entry; each of the three listener callbacks resets it, and so does
     * restartSignIn.
     */
    var signInInProgress = false

    init {
        val env = DomainManager.Config.PROD_OFR_PLATFORM
        // Configuration is applied at construction, so the client is set up before any sign-in
        // call.
        configureAuthentication(authApi)
    }

    fun isAuthenticated(): Boolean {
        // Also true when only a stored identity is left, because getCurrentIdentity falls back to
        // it.
        return getCurrentIdentity() != null
    }

    fun signOut(unit: Unit?) {
        // With no identity nothing happens and no local state is cleared. If the client's signOut
        // throws a RuntimeException, clearSession runs directly instead of waiting for
        // UnitCallback.
        getCurrentIdentity()?.let { identity ->
            try {
                authApi.signOut(
                    identity,
                    UnitCallback(this, unit)
                )
            } catch (e: RuntimeException) {
                clearSession()
            }
        }
    }

    fun clearSession() {
        // signedOut is set on the singleton rather than on this object, so the companion instance
        // must be assigned first or a RuntimeException is thrown.
        val authenticationManager = instance
            ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")

        authenticationManager.signedOut = true
        SolveVanManager.resetDidomi()
        AppSession.setLoggedOut(true)
        // Failures while wiping web storage and cookies are swallowed so the rest of the cleanup
        // still runs.
        try {
            WebStorage.getInstance().deleteAllData()
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } catch (e: RuntimeException) {
            e.toString()
        }

        // Any RuntimeException from here on silently skips the remaining steps; for example, a
        // missing context provider fails a !! and leaves AppSession uncleared.
        try {
            // TaskRunnable with branch 0 runs on its own thread, and the steps below do not wait
            // for it.
            Thread(TaskRunnable(this, 0)).start()

            context.putBoolean2(AnalyticsTracker.consentKey(), false)
            AnalyticsTracker.setEnabled(false)

            // The CymeZaManager and the preferences repository are each created from the
            // registry's context only if absent, and then their per-user state is reset.
            if (CymeZaHolder.cymeZaManager == null) {
                val notifContext = ProviderRegistry.contextProvider!!.getContext()
                CymeZaHolder.cymeZaManager = CymeZaManager(
                    notifContext,
                    ApiClientFactory(notifContext, AppConfig.cymeZaApiUrl, true)
                )
            }
            val cymeZaManager = CymeZaHolder.cymeZaManager!!
            cymeZaManager.checkInformationsContact = null

            if (CommunicationPreferencesManager.api == null) {
                val preferencesContext = ProviderRegistry.contextProvider?.getContext()!!
                CommunicationPreferencesManager.api = CommunicationPreferencesRepository(
                    preferencesContext,
                    ApiClientFactory(preferencesContext, AppConfig.communicationPreferencesApiUrl, true)
                )
            }
            val repository = CommunicationPreferencesManager.api!!
            repository.context.putInt3(0, "pref_launch_counter")

            // remise à zero de mustDisplayConsentInstantPartner
            repository.context.putBoolean2("pref_must_display_consent_instant_partner", false)

            // Clears the attribute cache database in the background
            CoroutineScope(Dispatchers.IO).launch {
                // This runs after clearSession has returned. A null application skips the purge,
                // and any database error is ignored; the database is closed in finally even if
                // deleteAll throws. fallbackToDestructiveMigration rebuilds the database on a
                // schema mismatch rather than failing.
                val application = CoreApplication.instance
                if (application != null) {
                    try {
                        val database = Room.databaseBuilder(
                            application, AttributeCacheDatabase::class.java, UrlResolver.databaseName
                        )
                            .fallbackToDestructiveMigration()
                            .build()
                        try {
                            database.attributeDao().deleteAll()
                        } finally {
                            database.close()
                        }
                    } catch (ignore: Exception) {
                    }
                }
            }

            AppSession.clear()
            // the signed-out user's contracts are not served to the next sign-in
            AppSession.getContractsViewModel().isShouldReload = true
        } catch (ignore: RuntimeException) {
            ignore.toString()
        }
    }

    fun getCurrentIdentity(): LowLevelAuthenticationIdentity? {
        // Prefers the live session identity and falls back to the last stored one, so it returns
        // null only when the client has neither.
        return authApi.getCurrentSessionIdentity() ?: authApi.getLastStoredIdentity()
    }

    fun getSessionCookie(): String? {
        // Any exception while fetching the cookie yields null, and the method then returns null.
        val cookie = getCurrentIdentity()?.let {
            try {
                authApi.getHttpCookieOfIdentity(it)
            } catch (ignged: Exception) {
                null
            }
        }
        var cookieString: String? = null

        // Builds a header-style string. For example, name sid, value abc and path / give "sid=abc;
        // Path=/", and "; HttpOnly=true" is appended when the flag is set.
        if (cookie != null) {
            cookieString = cookie.name + "=" + cookie.value
            if (cookie.path != null) {
                cookieString = cookieString + "; Path=" + cookie.path
            }
            if (cookie.portlist != null) {
                cookieString = cookieString + "; Port=" + cookie.portlist
            }
            if (cookie.isHttpOnly) {
                cookieString = "$cookieString; HttpOnly=true"
            }
        }


        return cookieString
    }

    fun configureAuthentication(authApi: ClientAuthenticationApiImplTwoScreen) {

        val env = DomainManager.Config.PROD_OFR_PLATFORM

        val config = authApi.createAuthenticationConfiguration().apply {
            // The platform is the enum constant named by the sign_in_platform string resource;
            // valueOf throws IllegalArgumentException if the name matches no constant.
            lowLevelAuthenticationPlatform = LowLevelAuthenticationPlatform.valueOf(context.getString(R.string.sign_in_platform))
            setFirstConnection(false)
            flcTag = null
            // The design flag is the negation of UrlResolver.useSoshTheme, and the theme is chosen
            // from the same flag, so the two always agree.
            setOrangeDesign(!UrlResolver.useSoshTheme)
            theme = if (UrlResolver.useSoshTheme) {
                ClientAuthenticationApiTheme.SOSH
            } else {
                ClientAuthenticationApiTheme.ORANGE
            }
            // Installs AuthUserInfoProcess as the step that runs after authentication, passing
            // this manager to it.
            extraProcess = AuthUserInfoProcess(this@AuthenticationManager)
        }
        authApi.setAuthenticationConfiguration(config)
        authApi.setAnalyticsListener(AuthAnalyticsListener())

        authApi.setAuthenticationErrorListener(AuthErrorTracer())
    }

    fun signIn(startMainScreenOnSuccess: Boolean?, showLoginPageAsDialog: Boolean?) {
        // A call made while a sign-in is pending is ignored without any callback.
        if (!signInInProgress) {

            signInInProgress = true

            // When showLoginPageAsDialog is true, the dashboard home starts first and the sign-in
            // UI opens after it. FLAG_ACTIVITY_NEW_TASK is added because the activity is started
            // from the registry's context rather than from an activity.
            if (showLoginPageAsDialog == true) {
                (ProviderRegistry.navigationProvider as DeeplinkIntentFactory).dashboardHome(ProviderRegistry.contextProvider.getContext()).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                    .let { ProviderRegistry.contextProvider.getContext().startActivity(it) }
            }
            authApi.signInWithUI(object : ClientAuthenticationApiListener {
                override fun OnAuthenticationCancelled() {
                    signInInProgress = false
                    // A cancellation counts as signed out, whereas an error only releases the
                    // guard.
                    signedOut = true
                }

                override fun OnAuthenticationError(s: String) {
                    signInInProgress = false
                }

                override fun OnAuthenticationSuccess(s: String) {
                    signInInProgress = false

                    AppSession.setLoggedOut(false)
                    // startMainScreenOnSuccess must be non-null on success, or a
                    // NullPointerException is thrown after the guard has already been released.
                    val openMainScreen: Boolean = startMainScreenOnSuccess!!
                    ProviderRegistry.contextProvider.getContext()
                        .removePref("IS_LOGGING_OUT")


                    // Session data is cleared on every success; only when openMainScreen is true
                    // is it refreshed and the dashboard opened.
                    AppSession.clear()

                    if (openMainScreen) {
                        AppSession.refreshAll()

                        (ProviderRegistry.navigationProvider as DeeplinkIntentFactory).dashboardHome(ProviderRegistry.contextProvider.getContext()).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                            .let { ProviderRegistry.contextProvider.getContext().startActivity(it) }
                    }
                }

            })
        }
    }

    companion object {
        @JvmField
        var instance: AuthenticationManager? = null

        /**
         * Releases the guard so that signIn always starts a new UI flow. signOut runs after signIn
         * on whatever identity is current, passing Unit to UnitCallback.
         */
        @JvmStatic
        fun restartSignIn(authService: AuthenticationManager) {
            authService.signInInProgress = false
            authService.signIn(true, true)
            authService.signOut(Unit)
        }
    }
}
