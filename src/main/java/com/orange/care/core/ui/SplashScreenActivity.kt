/*
 * Shows the launch splash screen and decides where the app goes next. onCreate starts a remote
 * configuration fetch, handles the install referrer until it has been recorded once, and picks a
 * layout; each onResume then asks the authentication API about a pending authentication through a
 * SplashResultHandler. tryRoute chooses the path: offline or an already selected carousel item
 * finishes, an eligible welcome step reruns tryRoute after a delay, a signed-out user goes to the
 * authentication UI, and a signed-in user waits for two LiveData results before finishing. Each
 * exit is posted on the main handler so the splash stays up at least MIN_DURATION after onCreate.
 */
package com.orange.care.core.ui

import analytics4.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.window.OnBackInvokedCallback
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.billing.ApiClientFactory
import app.auth2.AuthenticationManager
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.orange.care.portfolio.model.ApplicationStatus
import com.orange.mysosh.R
import app.preferences.CommunicationPreferencesRepository
import app.config4.CoreApplication
import app.config4.ProviderRegistry
import app.config4.RemoteConfig
import app.config4.UrlResolver
import app.navigation.links.AppConfig
import app.DeeplinkIntentFactory
import app.notification.viewmodel.CymeZaViewModel
import app.portfolio.otp.PortfolioViewModel
import communication.preferences.CommunicationPreferencesManager
import session.AppSession
import session.getContractsViewModel
import util.StringUtils
import app.util5.NetworkState
import app.util5.getBoolean2
import app.util5.putBoolean2

class SplashScreenActivity : AppCompatActivity(), InstallReferrerStateListener, RemoteConfig.OnConfigSyncedListener {


    /**
     * Set by launchAuthentRunnable after the delayed wait; when true, launchAuthentUI opens
     * authentication at once instead of posting again.
     */
    private var explicitLaunch = false
    /**
     * Main-looper handler for every delayed step; it is created only after the duplicate-launch
     * return in onCreate, so it stays null when that return is taken.
     */
    private var handler: Handler? = null
    /**
     * Built only while the "referrer" preference is still false, and read back in
     * onInstallReferrerSetupFinished.
     */
    private var referrerClient: InstallReferrerClient? = null
    /**
     * Set in onCreate; every delay below is MIN_DURATION minus the time elapsed since this value.
     */
    private var startTime: Long = 0

    // Minimum time the splash screen stays visible, in milliseconds
    private val MIN_DURATION = 1500

    /**
     * Set by the two observers in tryRoute: configSyncDone by the contracts observer, authentReady
     * by the check information observer.
     */
    internal var configSyncDone = false
    internal var authentReady = false


    // Continues once both observed results have arrived
    fun tryNavigateToMain() {
        if (configSyncDone && authentReady) {
            // Both flags are reset before finishing, so a later emission from one LiveData, which
            // sets only its own flag, cannot call finishSplash again by itself.
            configSyncDone = false
            authentReady = false
            finishSplash()
        }
    }

    private val mainViewModel by viewModels<CymeZaViewModel>()

    private val contractsViewModel by viewModels<PortfolioViewModel>()


    /**
     * Set when this activity closes itself as a duplicate; the next onResume consumes it and skips
     * the authentication check, since the rest of onCreate, including handler setup, never ran.
     */
    internal var pendingFlag = false


    /**
     * Set to true by onNewIntent when the new intent carries a data URI.
     */
    var deeplinkReceived = false
    /**
     * When true, tryRoute skips the welcome step.
     */
    private var skipWelcome = false

    override fun onCreate(savedInstanceState: Bundle?) {

        // Captured before the push check below updates AppSession.fromPush. The push check also
        // sets it when this launch comes from a push message.
        skipWelcome = AppSession.fromPush

        // Announces the loading message, built from common_app_loading and the app name, to
        // accessibility services when they are enabled.
        val am = getSystemService(ACCESSIBILITY_SERVICE) as? AccessibilityManager
        if (am != null && am.isEnabled) {
            val e = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
            e.text.add(getString(R.string.common_app_loading, StringUtils.concat(" ", getString(R.string.app_name))))
            am.sendAccessibilityEvent(e)
        }

        this.setTheme(R.style.Theme_Pocket_Main_SecondSplashScreen)


        // installSplashScreen is called before super.onCreate, as the AndroidX splash screen API
        // requires.
        val splash = installSplashScreen()
        // With this theme flag the system splash is released at once and the window background is
        // cleared, leaving only this activity's own layout.
        if (UrlResolver.useSoshTheme) { splash.setKeepOnScreenCondition { false }

            this.window.setBackgroundDrawable(null)
                    }
        super.onCreate(savedInstanceState)
        // A launcher start on top of an existing task without a link only closes this duplicate
        if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            && intent.action == Intent.ACTION_MAIN
        ) {
            // A launcher intent carrying a "link" extra is not treated as a duplicate and goes on
            // through the normal startup.
            if (intent.extras?.getString("link") == null) {
                pendingFlag = true
                finish()
                return
            }
        }
        if (intent.extras != null) {
            val bundle = intent.extras
            // A "google.message_id" extra marks a launch from a push message; it sets the session
            // push flag and turns off the welcome step.
            if (bundle != null && bundle.containsKey("google.message_id")) {
                AppSession.fromPush = true
                skipWelcome = true
            }
        }



        // Taken before the config fetch, so the fetch time counts toward the minimum duration.
        startTime = System.currentTimeMillis()
        RemoteConfig.fetch()
        // Registers for onRemoteConfigSyncDone; onDestroy removes it again so the shared listener
        // list does not hold a destroyed activity.
        RemoteConfig.syncListeners.add(this)

        // The "referrer" preference marks the referrer as handled; a failure to build or connect
        // the client also sets it, so that case is not retried on later launches.
        if (!applicationContext.getBoolean2("referrer", false)) {
            try {
                referrerClient = InstallReferrerClient.newBuilder(this).build()
                referrerClient!!.startConnection(this)
            } catch (e: Throwable) {
                applicationContext.putBoolean2("referrer", true)
            }

        }

        handler = Handler(Looper.getMainLooper())
        val configuration = resources.configuration
        // Landscape gets the tablet layout and any other orientation the mobile one, read from the
        // configuration at creation.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.activity_splashscreen_tablet)
        } else {
            setContentView(R.layout.activity_splashscreen_mobile)
        }
        // On Android 13 and later the callback is handed to NetworkUtils.registerBackCallback with
        // the platform dispatcher; earlier versions use the AndroidX dispatcher bound to this
        // lifecycle. Both drop pending posts before finishing so no delayed navigation starts
        // after back.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            val callback = OnBackInvokedCallback {
                handler?.removeCallbacksAndMessages(null)
                finish()
            }
            NetworkUtils.registerBackCallback(
                onBackInvokedDispatcher,
                callback
            )
        } else {
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handler?.removeCallbacksAndMessages(null)
                    finish()

                }
            })
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Dropping pending posts here keeps a queued runnable from starting an activity after the
        // splash is destroyed.
        RemoteConfig.syncListeners.remove(this)
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
        }
    }

    override fun onResume() {
        super.onResume()
        // Consumes the duplicate-launch flag once, so the finishing duplicate never reaches the
        // authentication check.
        if (pendingFlag) {
            pendingFlag = false
            return
        }

        // Runs on every resume, including a return from another activity, each time with a new
        // SplashResultHandler bound to this activity.
        val authentManager = AuthenticationManager.instance
            ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
        authentManager.authApi.hasAomPendingAuthentication(
            SplashResultHandler(
                this
            )
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keeps the explicit flag across recreation so a restored splash opens authentication
        // directly instead of waiting again.
        outState.putBoolean("explicit", explicitLaunch)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState.containsKey("explicit")) {
            explicitLaunch = savedInstanceState.getBoolean("explicit")
        }
    }

    override fun onRemoteConfigSyncDone() {
        // Only a FORBIDDEN status acts here: pending posts are dropped and finishRunnable is
        // scheduled by the minimum-duration rule, for example a sync 400 ms after onCreate posts
        // it with a 1100 ms delay.
        if (RemoteConfig.applicationStatus.status == ApplicationStatus.AppStatus.FORBIDDEN) {
            handler?.removeCallbacksAndMessages(null)
            val currentTime = System.currentTimeMillis()
            val deltaTime = currentTime - startTime

            String.format("launchAuthentUI time = %d", deltaTime)
            if (deltaTime > MIN_DURATION) {
                handler!!.removeCallbacksAndMessages(null)
                handler!!.post(finishRunnable)
            } else {
                handler!!.removeCallbacksAndMessages(null)
                handler!!.postDelayed(
                    finishRunnable,
                    MIN_DURATION - deltaTime
                )
            }
        }

    }


    /**
     * Runs in two passes: the first call, with explicitLaunch false, only schedules
     * launchAuthentRunnable; that runnable sets the flag and calls back in, and the second pass
     * marks the user signed out and starts the dashboard intent with authentication.
     */
    fun launchAuthentUI() {
        if (explicitLaunch) {
            val authentManager = AuthenticationManager.instance
                ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
            authentManager.signedOut = true
            val authentIntent = (ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory).dashboardWithAuthent(this, false)
            startActivity(authentIntent)
        } else {
            val currentTime = System.currentTimeMillis()
            val deltaTime = currentTime - startTime

            String.format("launchAuthentUI time = %d", deltaTime)
            // Example: 2000 ms elapsed posts at once, 600 ms elapsed waits 900 ms. Unlike
            // finishSplash, earlier posts are not cleared here.
            if (deltaTime > MIN_DURATION) {
                handler!!.post(launchAuthentRunnable)
            } else {
                handler!!.postDelayed(
                    launchAuthentRunnable,
                    MIN_DURATION - deltaTime
                )
            }
        }
    }

    private val launchAuthentRunnable = Runnable {
        explicitLaunch = true
        launchAuthentUI()
    }

    /**
     * Only an OK response reads the referrer; any other code just ends the connection and leaves
     * the preference false, so a later launch tries again.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> try {
                val response = referrerClient!!.installReferrer
                response.installReferrer
                // If reading the referrer throws RemoteException, this flag is not set and the
                // connection is ended in the catch block.
                applicationContext.putBoolean2("referrer", true)
                if (response.installReferrer != null) {
                    val referrer = response.installReferrer
                    // A referrer containing this utm_source value sends one analytics event tagged
                    // as an automatic download.
                    if (referrer.contains("utm_source=SamsungPOM")) {
                        AnalyticsTracker.track(496, "telechargement_automatique", "telechargement automatique samsung", "telechargement_automatique_samsung", "telechargement", null, null, null)
                    }
                }
                referrerClient!!.endConnection()
            } catch (e: RemoteException) {
                referrerClient?.endConnection()
            }
            else -> referrerClient?.endConnection()
        }
    }

    override fun onInstallReferrerServiceDisconnected() {

    }

    /**
     * Does the same as the back callbacks registered in onCreate; super is not called, hence the
     * suppression.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        if (handler != null) handler!!.removeCallbacksAndMessages(null)
        finish()
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent to the running splash fetches remote config again; a data URI is forwarded
        // to DeeplinkActivity in the "DATA_URI" extra while this activity keeps its own flow.
        RemoteConfig.fetch()
        if (intent.data != null) {
            deeplinkReceived = true
            val deeplinkUri = intent.data
            val deeplinkIntent = Intent(applicationContext, DeeplinkActivity::class.java)
            deeplinkIntent.putExtra("DATA_URI", deeplinkUri)
            startActivity(deeplinkIntent)
        }
    }

    /**
     * The order of checks matters: network first, then the welcome step, then authentication.
     */
    fun tryRoute() {



        if (NetworkState.isConnected()) {

            // When eligible, the first call only schedules welcomeRunnable, which reruns tryRoute
            // after any remaining minimum time; welcomeShown is set before returning so the rerun
            // takes the authentication branch.
            if (!skipWelcome && RemoteConfig.isFeatureEnabled("welcome_panel_enabled") && !AppSession.welcomeShown) {
                val currentTime = System.currentTimeMillis()
                val deltaTime = currentTime - startTime

                if (deltaTime > MIN_DURATION) {
                    handler?.post(welcomeRunnable)


                } else {
                    handler?.postDelayed(welcomeRunnable, (MIN_DURATION - deltaTime) )
                }
                AppSession.welcomeShown = true
                return
            }

            val authentManager = AuthenticationManager.instance
                ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
            if (authentManager.isAuthenticated()) {
                // A signed-in user with no selected carousel item and a non-FORBIDDEN status loads
                // contracts and check information side by side, and tryNavigateToMain finishes
                // once both observers have fired; otherwise the splash finishes without loading.
                if (AppSession.getContractsViewModel().selectedCarrouselItem == null
                    && RemoteConfig.applicationStatus.status != ApplicationStatus.AppStatus.FORBIDDEN
                ) {
                    contractsViewModel.getContracts()
                    // The observers are bound to this activity's lifecycle, so LiveData delivers
                    // values only while it is at least started.
                    contractsViewModel.contracts.observe(
                        this, FunctionObserverAdapter {
                            configSyncDone = true
                            tryNavigateToMain()
                        })

                    mainViewModel.loadCheckInformation()
                    mainViewModel.checkInformation.observe(
                        this,
                        FunctionObserverAdapter {
                            authentReady = true
                            tryNavigateToMain()
                        })

                    // The communication preferences API is built on first use from the provider's
                    // context and AppConfig.baseUrl, then reused; the context provider must return
                    // a context here.
                    if (CommunicationPreferencesManager.api == null) {
                        val context = ProviderRegistry.getContextProvider()?.getContext()!!
                        val baseUrl = AppConfig.baseUrl
                        val apiClientFactory = ApiClientFactory(context, baseUrl, true)
                        CommunicationPreferencesManager.api = CommunicationPreferencesRepository(context, apiClientFactory)
                    }
                    val manager = CommunicationPreferencesManager.api

                    manager!!.countLaunch()
                } else {
                    finishSplash()

                }
            } else {
                launchAuthentUI()
            }
        } else {
            finishSplash()

        }

    }



    /**
     * Clears the session, sends analytics events when a logged contract item is still reported,
     * then drops earlier posts and schedules finishRunnable, so only one navigation runs.
     */
    fun finishSplash() {

        AppSession.clear()
        if (AppSession.getContractsViewModel().getLoggedContractItem() != null ) {
            // Each tracked value is the string form of a nullable call, so it reads "null" when
            // CoreApplication.instance is null.
            val activationState = CoreApplication.instance?.shouldShowSplash(this).toString()
            AnalyticsTracker.track(496, "antispam", CoreApplication.instance?.shouldShowSplash(this).toString(), "activation_state", activationState, null, null, null)
            AnalyticsTracker.track(496, "blocage_des_appels", CoreApplication.instance?.isFirstLaunch.toString(), "anti_spam_appels_blocage_demarchage", "anti_spam_appels", null, null, null)
            AnalyticsTracker.track(496, "blocage_des_appels", CoreApplication.instance?.isDarkMode.toString(), "anti_spam_appels_blocage_indesirables", "anti_spam_appels", null, null, null)
            AnalyticsTracker.track(496, "blocage_des_appels", CoreApplication.instance?.isTablet.toString(), "anti_spam_appels_blocage_masques", "anti_spam_appels", null, null, null)
            AnalyticsTracker.track(496, "cybersecure", "" + AppSession.getContractsViewModel().isAntiSpamEligible, "activation_state", "anti_spam_appels", null, null, null)
        }
            val currentTime = System.currentTimeMillis()
            val deltaTime = currentTime - startTime
            // Example: finishing 300 ms after onCreate waits 1200 ms, while at 1600 ms it posts at
            // once; the handler must already exist, which holds once onCreate got past the
            // duplicate check.
            if (deltaTime > MIN_DURATION) {
                handler!!.removeCallbacksAndMessages(null)
                handler!!.post(finishRunnable)
            } else {
                handler!!.removeCallbacksAndMessages(null)
                handler!!.postDelayed(
                    finishRunnable,
                    (MIN_DURATION - deltaTime)
                )
            }






    }

    /**
     * The navigation provider must be a DeeplinkIntentFactory; finish closes the splash so back
     * does not return to it.
     */
    private val finishRunnable = Runnable {
        startActivity((ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory).dashboardWithAuthent(this, false))
        finish()
    }

    private val welcomeRunnable = Runnable { tryRoute() }

}
