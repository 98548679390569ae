/*
 * Application entry point that wires event handling and app-wide configuration. onCreate stops
 * early in the ZalveRen process and otherwise calls Events.postSafely, which onTerminate pairs
 * with Events.unregister; the annotated handlers react to launch and logout events.
 * setAnalyticsEnabled performs the bootstrap: it seeds the UrlResolver cache, builds every section
 * URL in AppConfig in two passes around a base URL fallback, and picks environment-specific
 * service URLs. It then stores network service handles, records the app version and identifiers,
 * and sets up the AuthenticationManager singleton when enabled is true.
 */
package com.orange.mysosh

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

import app.MainApplication
import app.annotation.Events
import app.annotation.RuntimeMethodAnnotation
import app.auth2.AuthenticationManager
import auth.OfferPlatform
import app.config4.RemoteConfig
import app.config4.UrlResolver
import app.constants.RangeDefaults
import contract.LaunchAppEvent
import contract.LogoutEvent
import app.navigation.links.AppConfig
import strings.StringsJoiner
import app.util5.AppUtils
import app.util5.DateUtils2
import app.util5.DeviceIds
import app.util5.NetworkState
import app.util5.getInt2

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import com.orange.care.core.model.Ls
import com.orange.care.core.ui.SplashScreenActivity

import zalveren.ZalveRenConnector

import java.util.Objects

class SoshApplication : MainApplication() {

    override fun initDependencies() {
        // Crash collection is switched on unconditionally here, so no user or remote setting is
        // consulted.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    override fun onCreate() {
        super.onCreate()
        // In the ZalveRen process, startup stops here, so postSafely runs only in the other
        // processes.
        if (ZalveRenConnector.isZalveRenProcess(this)) {
            return
        }

        // Paired with Events.unregister in onTerminate.
        Events.postSafely(this)
    }

    override fun onTerminate() {
        super.onTerminate()
        // Runs in every process, including the ZalveRen process where onCreate returned before
        // postSafely.
        Events.unregister(this)
    }

    @RuntimeMethodAnnotation
    fun onLaunchAppEvent(launchAppEvent: LaunchAppEvent?) {
        val intent = Intent(applicationContext, SplashScreenActivity::class.java)
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = DateUtils2.currentTimestampUri()
        startActivity(intent)
    }

    @RuntimeMethodAnnotation
    fun onLogoutEvent(pLogoutEvent: LogoutEvent?) {
    }

    /**
     * Bootstraps the app: URLs, network services, app version and authentication.
     */
    override fun setAnalyticsEnabled(enabled: Boolean) {
        val context = applicationContext
        val defaultType = RangeDefaults.DEFAULT_TYPE
        // These four cache fields are set before any URL below is built, and the same
        // cachedBaseUrl, cachedJunction and cachedOverrides values are later copied into
        // AppConfig.appName and DeviceIds.
        UrlResolver.cachedBaseUrl = "MYSOSH"
        UrlResolver.cachedJunction = "MySosh"
        UrlResolver.cachedOverrides = "MYSOSH_Android_"
        UrlResolver.useSoshTheme = true
        // AppConfig and RemoteConfig are objects, so these locals are only aliases and every write
        // to config changes the shared configuration.
        val config = AppConfig
        val remoteConfig = RemoteConfig

        // Joined as baseURL, "/", wassup_junction, "/", so remote parts "host" and "j" give
        // "host/j/"; the bundled fallback below may replace this value.
        config.baseUrl =
            StringsJoiner.join(remoteConfig.getString("baseURL"), "/", remoteConfig.getString("wassup_junction"), "/")
        val homeLanSlug = Ls.HOMELAN
        // First pass: each section URL gets a junction-based value from its Ls slug, and each slug
        // is kept in a local so the second pass can hand the same slug to resolveBaseUrl.
        config.homeLanUrl = UrlResolver.buildJunctionUrl(homeLanSlug)
        val offersOptionsSlug = Ls.OFFRE_OPTIONS
        config.offersOptionsUrl = UrlResolver.buildJunctionUrl(offersOptionsSlug)
        val equipementsSlug = Ls.EQUIPEMENTS
        config.equipmentsUrl = UrlResolver.buildJunctionUrl(equipementsSlug)
        val dashboardSlug = Ls.DASHBOARD
        config.dashboardUrl = UrlResolver.buildJunctionUrl(dashboardSlug)
        val logiqueMobileSlug = Ls.LOGIQUE_MOBILE
        config.mobileLogicUrl = UrlResolver.buildJunctionUrl(logiqueMobileSlug)
        val compteSlug = Ls.COMPTE
        config.accountUrl = UrlResolver.buildJunctionUrl(compteSlug)
        val facturesSlug = Ls.FACTURES
        config.billsUrl = UrlResolver.buildJunctionUrl(facturesSlug)
        val reclamationSlug = Ls.RECLAMATIONS
        config.claimsUrl = UrlResolver.buildJunctionUrl(reclamationSlug)
        val cappingSlug = Ls.CAPPING
        config.cappingUrl = UrlResolver.buildJunctionUrl(cappingSlug)
        val familleSlug = Ls.FAMILLE
        config.familyUrl = UrlResolver.buildJunctionUrl(familleSlug)
        val statBiSlug = Ls.STAT_BI
        config.statBiUrl = UrlResolver.buildJunctionUrl(statBiSlug)
        val documentSlug = Ls.DOCUMENTS
        config.documentsUrl = UrlResolver.buildJunctionUrl(documentSlug)
        val monReseauSlug = Ls.MON_RESEAU
        config.myNetworkUrl = UrlResolver.buildJunctionUrl(monReseauSlug)
        val rendezVousSlug = Ls.RENDEZ_VOUS
        config.appointmentUrl = UrlResolver.buildJunctionUrl(rendezVousSlug)
        val helpMeSlug = Ls.HELP_ME
        config.helpMeUrl = UrlResolver.buildJunctionUrl(helpMeSlug)
        val boutiqueSlug = Ls.BOUTIQUE
        config.boutiqueUrl = UrlResolver.buildJunctionUrl(boutiqueSlug)
        val contratsSlug = Ls.CONTRATS
        config.contractsUrl = UrlResolver.buildJunctionUrl(contratsSlug)
        val editoSlug = Ls.EDITO
        config.editoUrl = UrlResolver.buildJunctionUrl(editoSlug)
        val pushNotifSlug = Ls.PUSHNOTIF
        config.pushNotifUrl = UrlResolver.buildJunctionUrl(pushNotifSlug)
        val pcmSlug = Ls.PCM
        config.pcmUrl = UrlResolver.buildJunctionUrl(pcmSlug)
        val usagesSlug = Ls.USAGES
        config.usagesUrl = UrlResolver.buildJunctionUrl(usagesSlug)
        val consoSlug = Ls.CONSO
        config.consoUrl = UrlResolver.buildJunctionUrl(consoSlug)
        val discountRightsSlug = Ls.DISCOUNT_RIGHTS
        config.discountRightsUrl = UrlResolver.buildJunctionUrl(discountRightsSlug)

        // The "&cfsid=" suffix is appended unconditionally, and this URL gets neither the base URL
        // fallback nor the second resolution pass that the section URLs get.
        config.cartolanUrl = remoteConfig.getString("cartolan_url") + "&cfsid="

        // Fall back to the bundled base URL when the remote one is missing or not absolute
        if ((config.baseUrl == null) || (config.baseUrl == "") || (config.baseUrl?.first() == '/') || ((config.baseUrl?.startsWith("http")) == false)) {
            config.baseUrl =
                StringsJoiner.join(context.getString(R.string.baseURL), "/", context.getString(R.string.wassup_junction), "/")
        }

        // Second pass: each section URL is replaced by resolveBaseUrl's result for its first-pass
        // value and the same slug, after the base URL fallback has been applied.
        config.homeLanUrl = UrlResolver.resolveBaseUrl(context, config.homeLanUrl, homeLanSlug)
        config.offersOptionsUrl = UrlResolver.resolveBaseUrl(context, config.offersOptionsUrl, offersOptionsSlug)
        config.equipmentsUrl = UrlResolver.resolveBaseUrl(context, config.equipmentsUrl, equipementsSlug)
        config.dashboardUrl = UrlResolver.resolveBaseUrl(context, config.dashboardUrl, dashboardSlug)
        config.mobileLogicUrl = UrlResolver.resolveBaseUrl(context, config.mobileLogicUrl, logiqueMobileSlug)
        config.accountUrl = UrlResolver.resolveBaseUrl(context, config.accountUrl, compteSlug)
        config.billsUrl = UrlResolver.resolveBaseUrl(context, config.billsUrl, facturesSlug)
        config.claimsUrl = UrlResolver.resolveBaseUrl(context, config.claimsUrl, reclamationSlug)
        config.cappingUrl = UrlResolver.resolveBaseUrl(context, config.cappingUrl, cappingSlug)
        config.familyUrl = UrlResolver.resolveBaseUrl(context, config.familyUrl, familleSlug)
        config.statBiUrl = UrlResolver.resolveBaseUrl(context, config.statBiUrl, statBiSlug)
        config.documentsUrl = UrlResolver.resolveBaseUrl(context, config.documentsUrl, documentSlug)
        config.myNetworkUrl = UrlResolver.resolveBaseUrl(context, config.myNetworkUrl, monReseauSlug)
        config.appointmentUrl = UrlResolver.resolveBaseUrl(context, config.appointmentUrl, rendezVousSlug)
        config.helpMeUrl = UrlResolver.resolveBaseUrl(context, config.helpMeUrl, helpMeSlug)
        config.boutiqueUrl = UrlResolver.resolveBaseUrl(context, config.boutiqueUrl, boutiqueSlug)
        config.contractsUrl = UrlResolver.resolveBaseUrl(context, config.contractsUrl, contratsSlug)
        config.editoUrl = UrlResolver.resolveBaseUrl(context, config.editoUrl, editoSlug)
        config.pushNotifUrl = UrlResolver.resolveBaseUrl(context, config.pushNotifUrl, pushNotifSlug)
        config.pcmUrl = UrlResolver.resolveBaseUrl(context, config.pcmUrl, pcmSlug)
        config.usagesUrl = UrlResolver.resolveBaseUrl(context, config.usagesUrl, usagesSlug)
        config.consoUrl = UrlResolver.resolveBaseUrl(context, config.consoUrl, consoSlug)
        config.discountRightsUrl = UrlResolver.resolveBaseUrl(context, config.discountRightsUrl, discountRightsSlug)
        // Only when MOCK_PLATFORM_KEY reads as 2 is the Qualif key used; any other value selects
        // djingoBaseURL, and the same check picks the geoloc URL below.
        config.djingoBaseUrl = if ((remoteConfig.context.getInt2(0, "MOCK_PLATFORM_KEY")) == 2) remoteConfig.getString("djingoBaseQualifURL") else remoteConfig.getString("djingoBaseURL")

        config.geolocBaseUrl = if ((remoteConfig.context.getInt2(0, "MOCK_PLATFORM_KEY")) == 2) remoteConfig.getString("geolocBaseQualifURL") else remoteConfig.getString("geolocBaseURL")
        config.searchUrl = remoteConfig.getString("search_url")

        val platformKey = OfferPlatform.PROD_OFR_PLATFORM
        val junctionString = UrlResolver.cachedJunction
        val zalveRenTagPrefix = UrlResolver.cachedOverrides
        AppUtils.isTablet(context)

        if (context != null) {
            // Stores the connectivity and telephony service handles in the shared NetworkState
            // holder.
            NetworkState.connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            NetworkState.telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        }

        // Stays "1.0.0" if the package lookup throws NameNotFoundException; otherwise it becomes
        // versionName, which can itself be null.
        var appVersion: String? = "1.0.0"
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            appVersion = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
        }

        config.appVersion = appVersion
        // Copies the same cached UrlResolver values seeded at the top of this method.
        DeviceIds.appPrefix = zalveRenTagPrefix
        DeviceIds.sessionToken = junctionString
        AppConfig.appName = UrlResolver.cachedBaseUrl

        Objects.toString(platformKey)
        // The two-screen authentication client is built on every call but used only when enabled
        // is true.
        val authConfig = ClientAuthenticationApiImplTwoScreen(context.applicationContext)
        // When enabled, an existing manager is signed out and reconfigured with the new client,
        // and a RuntimeException is thrown if the singleton reads as null on the second access;
        // with no manager yet, a new one is created and stored as the singleton. When disabled,
        // authentication is left untouched.
        if (enabled) {
            val authenticationManager = AuthenticationManager.instance
            if (authenticationManager != null) {
                authenticationManager.signOut(null)
                AuthenticationManager.instance?.configureAuthentication(authConfig)
                    ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
            } else {
                AuthenticationManager.instance = AuthenticationManager(context, authConfig)
            }
        }
    }
}
