package app.navigation.links

import app.network4.ApplicationContextHolder
import app.util5.DeviceIds

/**
 * The app's server addresses and identity, filled at start (SoshApplication) from the remote
 * configuration and read by every API client. Endpoint names used by the features read the
 * address that start-up sets for them.
 */
object AppConfig {
    var baseUrl: String? = null
    var appName: String? = null
    var appVersion: String? = null
    /** The app's id in the user agents (DeviceIds, the speed test's): the name start-up sets (appName), unless set. */
    var appId: String? = null
        get() = field ?: appName
    var appSecret: String? = null
    /** This device's id: the one the API headers send (DeviceIds.getUniqueId), unless set. */
    var deviceId: String? = null
        get() = field ?: DeviceIds.getUniqueId(ApplicationContextHolder.applicationContext)
    var cacheName: String? = null
    var searchKey: String? = null

    var homeLanUrl: String? = null
    var offersOptionsUrl: String? = null
    var equipmentsUrl: String? = null
    var dashboardUrl: String? = null
    var mobileLogicUrl: String? = null
    var accountUrl: String? = null
    var billsUrl: String? = null
    var claimsUrl: String? = null
    var cappingUrl: String? = null
    var familyUrl: String? = null
    var statBiUrl: String? = null
    var documentsUrl: String? = null
    var myNetworkUrl: String? = null
    var appointmentUrl: String? = null
    var helpMeUrl: String? = null
    var boutiqueUrl: String? = null
    var contractsUrl: String? = null
    var editoUrl: String? = null
    var pushNotifUrl: String? = null
    var pcmUrl: String? = null
    var usagesUrl: String? = null
    var consoUrl: String? = null
    var discountRightsUrl: String? = null
    var djingoBaseUrl: String? = null
    var geolocBaseUrl: String? = null
    var searchUrl: String? = null
    var cartolanUrl: String? = null
    var secondaryBaseUrl: String? = null
    var messagingBaseUrl: String? = null
    var notifUrl: String? = null
    var cymeZaUrl: String? = null
    var cymeZaApiUrl: String? = null
    var evvaLorEndpoint: String? = null
    var preferencesBaseUrl: String? = null
    var communicationPreferencesUrl: String? = null
    var communicationPreferencesApiUrl: String? = null

    // other names under which the features read the addresses set above
    val apiUrl: String? get() = baseUrl
    val apiEndpoint: String? get() = baseUrl
    val primaryBaseUrl: String? get() = baseUrl
    val simUrl: String? get() = baseUrl
    val apiConfig: String? get() = baseUrl
    val debug: String? get() = baseUrl
    @Suppress("PropertyName")
    val API_URL: String? get() = baseUrl
    val consumptionEndpoint: String? get() = consoUrl
    val appointmentEndpoint: String? get() = appointmentUrl
    val accountEndpoint: String? get() = accountUrl
    val asterBaseUrl: String? get() = cappingUrl
    val pcmBaseUrl: String? get() = pcmUrl
}
