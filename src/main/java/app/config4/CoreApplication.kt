/*
 * Application base class that, at process start, sets up process-wide singletons: Firebase Remote
 * Config, version-change detection, network subscribers, analytics, cookie acceptance, consent
 * stores, theme resources and the SolveVan consent UI. In the ZalveRen process it stops right
 * after installing link routes. Subclasses supply flags and hooks; initDependencies runs after the
 * subscribers and ForegroundTracker exist and before the PDF cache and analytics setup.
 * ThemeHelper writes style resources into ProviderRegistry.themeProvider based on
 * UrlResolver.useSoshTheme, and the companion exposes the instance and geoloc view model assigned
 * here. The order of steps matters: instance is assigned before the consent wiring reads it, and
 * the theme is applied before SolveVan is customized.
 */
package app.config4

import analytics4.AnalyticsTracker
import analytics4.LongResultCallback
import android.content.pm.PackageManager
import android.webkit.CookieManager
import app.annotation.Events
import app.auth.AuthInterceptor
import app.billing.HeadersInterceptor
import app.compose4.GeolocViewModel
import app.consent2.ConsentManager
import app.eventhandlers.AppEventHandler
import app.network4.ApplicationContextHolder
import app.util5.ForegroundTracker
import app.util5.getBoolean2
import app.util5.getInt2
import app.util5.CommonUi.isDarkThemeEnabled
import app.util5.putInt3
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.SplashScreenActivity
import com.orange.care.core.ui.otb.OtbConsentState
import com.orange.care.core.ui.link.LinkRoutes
import com.orange.essentials.otb.manager.SolveVanManager
import com.orange.mysosh.R
import zalveren.ZalveRenApplication
import zalveren.ZalveRenConnector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util5.ErrorLogger
import pdfcache.EncryptedPdfCache
import session.AppSession
import ssm.LogLevel
import api.EqSession
import api.PermissionListener
import api.UserPreferences
import api.DaoProvider
import solvevan.OtbConsentDelegate
import solvevan.SolveVanEventTagger

abstract class CoreApplication : ZalveRenApplication() {

    abstract val isFirstLaunch: Boolean
    abstract val isDarkMode: Boolean
    abstract fun shouldShowSplash(activity: SplashScreenActivity): Boolean
    abstract fun initDependencies()
    abstract fun setAnalyticsEnabled(enabled: Boolean)
    abstract fun disableAntispamIfNeeded(context: BaseActivity)
    abstract fun onAntispamStart(context: BaseActivity)

    /**
     * Connection and disconnection callbacks from the base class are overridden with empty bodies,
     * so they cause no action here.
     */
    override fun onConnected2() {

    }

    override fun onDisconnected2(code: Int) {

    }

    abstract val isTablet: Boolean

    override fun onCreate() {
        super.onCreate()
        // Runs before the ZalveRen process check, so link routes are installed in every process,
        // including the ZalveRen one.
        LinkRoutes.install()

        // In the ZalveRen process, nothing below runs, so instance and geolocViewModel stay unset
        // there.
        if (ZalveRenConnector.isZalveRenProcess(this)) {
            return
        }

        // Must stay before the ConsentManager setup, which reads instance!!.connector; moving it
        // later would make that line throw.
        instance = this  // Assign to singleton for static access

        // Configure logging level
        ErrorLogger.level = LogLevel.RELEASE

        // Initialize RemoteConfig context
        RemoteConfig.context = applicationContext

        // Configure Firebase Remote Config fetch settings
        val remoteConfig = Firebase.remoteConfig
        // A zero minimum interval lets every fetch go to the server instead of reusing cached
        // values; each fetch gives up after 20 seconds.
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 0
            fetchTimeoutInSeconds = 20
        }
        remoteConfig.setConfigSettingsAsync(configSettings)

        // Set remote config defaults
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)


        //DEBUG remote conf
        val status = remoteConfig.info.lastFetchStatus
        val lastFetchTime = remoteConfig.info.fetchTimeMillis
        val fetchInterval = remoteConfig.info.configSettings.minimumFetchIntervalInSeconds
        val fetchTimeout = remoteConfig.info.configSettings.fetchTimeoutInSeconds
        // Called after RemoteConfig.context is assigned above and after the settings and defaults
        // requests are issued; neither returned Task is awaited.
        RemoteConfig.setup()
        setAnalyticsEnabled(true)

        // Initialize ApplicationContextHolder
        ApplicationContextHolder.applicationContext = this.applicationContext

        run {
            // Compares the stored version code with the installed one. For example, stored 41 and
            // installed 42 sets isVersionChanged and stores 42, so the next launch sees no change.
            // If the package lookup fails, nothing is stored and the installed code counts as 0.
            val previousVersionCode =
                RemoteConfig.context.getInt2(0, "previous_version_code")
            var currentVersionCode = 0
            try {
                val info = RemoteConfig.context
                    .packageManager
                    .getPackageInfo(RemoteConfig.context.packageName, 0)
                currentVersionCode = info.versionCode
                RemoteConfig.context.putInt3(
                    currentVersionCode,
                    "previous_version_code"
                )
            } catch (e: PackageManager.NameNotFoundException) {
                // Version code stays 0
            }
            if (currentVersionCode != previousVersionCode) {
                RemoteConfig.isVersionChanged = true
            } // apk version change

        }

        val wasEnabled = this.getBoolean2(
            AnalyticsTracker.trackingKey,
            false
        )

        AppSession.context = applicationContext
        AppSession.application = this
        ApplicationContextHolder.eventQueue.add(AppSession)
        val subscribers1 = ApplicationContextHolder.subscribers
        // The AuthInterceptor is added before the HeadersInterceptor, and both are appended on
        // each onCreate in the main process.
        subscribers1.add(
            AuthInterceptor(
                true
            )
        )
        subscribers1.add(HeadersInterceptor(applicationContext))

        // Locking on the companion and checking for null first creates at most one
        // ForegroundTracker, even when other code holding the same lock sets it concurrently.
        synchronized(ForegroundTracker.Companion) {
            if (ForegroundTracker.instance == null) {
                ForegroundTracker.instance = ForegroundTracker(this)
            }
        }

        // Initialize dependencies
        initDependencies()

        // Any exception from constructing the cache is caught so startup continues;
        // EncryptedPdfCache.instance then keeps whatever value it already had.
        try {
            EncryptedPdfCache.instance = EncryptedPdfCache(this)
        } catch (e: Exception) {
        }

        // Initialize analytics tracker
        AnalyticsTracker.context = applicationContext
        AnalyticsTracker.firebaseAnalytics =
            FirebaseAnalytics.getInstance(applicationContext)
        // Tracking is on only if the user's stored tracking flag says so; a missing flag counts as
        // false.
        AnalyticsTracker.enabled =
            applicationContext.getBoolean2(
                AnalyticsTracker.trackingKey,
                false
            )

        // The session id is delivered asynchronously to the callback. The safe calls skip
        // registration when no analytics instance is available.
        AnalyticsTracker.firebaseAnalytics?.sessionId?.addOnCompleteListener(LongResultCallback())

        // Accept cookies
        CoroutineScope(Dispatchers.IO).launch {
            // Runs on the IO dispatcher in a scope not tied to any lifecycle; a RuntimeException
            // from CookieManager is swallowed so it cannot break startup.
            try {
                CookieManager.getInstance().setAcceptCookie(true)
            } catch (e: RuntimeException) {
            }
        }

        // AppEventHandler is posted here and unregistered in onTerminate.
        Events.postSafely(AppEventHandler)
        Events.postSafely(
            AppSession
        )

        // Create ConsentManager instance
        ConsentManager.context = applicationContext
        ConsentManager.connector = (instance!!.connector)
        // Each store comes from the connector by a fixed session number. The casts throw if
        // getSession returns null or an object of another type, so the numbers and types must stay
        // paired as shown.
        if (ConsentManager.connector != null) {
            ConsentManager.contractStore =
                (ConsentManager.connector!!.getSession(300) as UserPreferences)
            ConsentManager.session =
                (ConsentManager.connector!!.getSession(100) as EqSession)
            ConsentManager.preferenceStore =
                (ConsentManager.connector!!.getSession(1000) as PermissionListener)
            ConsentManager.billStore =
                (ConsentManager.connector!!.getSession(200) as DaoProvider)
        }

        // Posted only after the connector and stores are assigned, so the event sees the stores
        // already filled in when a connector exists.
        Events.postSafely(ConsentManager)

        // Apply saved theme mode before SolveVan init
        val isDarkMode = isDarkThemeEnabled(applicationContext)
        // Applied before the SolveVan customization so both use the same isDarkMode value.
        ThemeHelper.applyTheme(isDarkMode)

// Initialiser SolveVan via SolveVanManager
        val solveVanManager = SolveVanManager
        // The Sosh flag and dark mode passed here are the same values ThemeHelper just used, so
        // consent screens match the app theme.
        val customization = solveVanManager.customization
        customization.setUseSoshTheme(UrlResolver.useSoshTheme)
        customization.setAbTestVersion("C")
        customization.setUseDarkMode(isDarkMode)
        customization.setNoticeInformationContent("Vous pouvez modifier vos choix à tout moment dans Compte puis Vie privée et confidentialité")

        // Initialize OTB consent state at App startup
        val otbConsentState = OtbConsentState.instance
        otbConsentState.context = this

// Configurer le delegate
        otbConsentState.delegate = OtbConsentDelegate(this)

        // Called only after context and delegate are assigned.
        otbConsentState.refresh()

        // Add badge listener
        val badgeListener = OtbConsentState.BadgeListener()
        // One BadgeListener instance is shared: the consent state holds it and the SolveVan
        // manager notifies it.
        otbConsentState.badgeListener = badgeListener
        solveVanManager.addBadgeListener(badgeListener)

        // Configure event tagger
        solveVanManager.setEventTagger(SolveVanEventTagger())


        // Assigned near the end of onCreate; until then, reading viewModelGeoLoc throws.
        viewModelGeoLoc = GeolocViewModel(this)

        // Increase global app launch visits
        val launchCount = applicationContext.getInt2(0, "launch_count") + 1
        applicationContext.putInt3(launchCount, "launch_count")

    }

    /**
     * Android calls onTerminate only in emulated environments, never on production devices, so
     * this unregistration does not run on real devices.
     */
    override fun onTerminate() {
        Events.unregister(AppEventHandler)
        super.onTerminate()
    }

    object ThemeHelper {
        /**
         * Apply theme based on dark mode state
         */
        @JvmStatic
        fun applyTheme(isDarkMode: Boolean) {
            // The shared triple is changed in place, so every reader of
            // ProviderRegistry.themeProvider sees the new styles. This throws if themeProvider was
            // never assigned.
            val triple = ProviderRegistry.themeProvider
            val useSoshTheme = UrlResolver.useSoshTheme

            // The floating style depends only on the brand, and the dialog style depends only on
            // dark mode. For example, dark plus Sosh gives Sosh_Dark, Sosh_Floating and
            // Dark_Main_Dialog.
            if (isDarkMode) {
                if (useSoshTheme) {
                    triple.first = R.style.Theme_Pocket_Sosh_Dark
                    triple.second = R.style.Theme_Pocket_Sosh_Floating
                    triple.third = R.style.Theme_Pocket_Dark_Main_Dialog
                } else {
                    triple.first = R.style.Theme_Pocket_Orange_Dark
                    triple.second = R.style.Theme_Pocket_Main_Floating
                    triple.third = R.style.Theme_Pocket_Dark_Main_Dialog
                }
            } else {
                if (useSoshTheme) {
                    triple.first = R.style.Theme_Pocket_Sosh
                    triple.second = R.style.Theme_Pocket_Sosh_Floating
                    triple.third = R.style.Theme_Pocket_Main_Dialog
                } else {
                    triple.first = R.style.Theme_Pocket_Main
                    triple.second = R.style.Theme_Pocket_Main_Floating
                    triple.third = R.style.Theme_Pocket_Main_Dialog
                }
            }
        }

        /**
         * Theme resources read from ProviderRegistry.themeProvider
         */
        @JvmStatic
        fun getMainThemeRes(): Int = ProviderRegistry.themeProvider.first
        /**
         * Returns the third slot of the triple, which applyTheme sets to the dark or light dialog
         * style.
         */
        @JvmStatic
        fun getDialogThemeRes(): Int = ProviderRegistry.themeProvider.third
    }

    /**
     * Both properties have private setters, so only CoreApplication assigns them, in onCreate.
     */
    companion object {
        /**
         * Reading this before onCreate, or in the ZalveRen process, throws
         * UninitializedPropertyAccessException.
         */
        lateinit var viewModelGeoLoc: GeolocViewModel
            private set
        /**
         * This is null before onCreate and stays null in the ZalveRen process.
         */
        var instance: CoreApplication? = null
            private set
    }
}
