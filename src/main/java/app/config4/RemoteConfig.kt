package app.config4

import android.content.Context
import app.net2.ApiUtils
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo
import com.google.firebase.remoteconfig.remoteConfig
import com.orange.care.portfolio.model.ApplicationStatus

/**
 * The app's remote configuration over Firebase Remote Config: values fetched from the server, else
 * the in-app defaults (R.xml.remote_config_defaults, set by CoreApplication). Listeners hear when a
 * fetch is done, whether it brought new values or failed. Also keeps a few flags of the running
 * session (account check, update screen shown ...).
 */
object RemoteConfig {
    /** Told when a fetch of the remote configuration has ended. */
    interface OnConfigSyncedListener {
        fun onRemoteConfigSyncDone()
    }

    private const val APPLICATION_STATUS = "application_status"

    @JvmStatic lateinit var context: Context

    @JvmField val syncListeners = mutableListOf<OnConfigSyncedListener>()

    /** What the last fetch gave (time, status); null until one has ended. */
    @JvmStatic var configuration: FirebaseRemoteConfigInfo? = null

    @JvmField var accountCheckEnabled = false
    @JvmField var accountCheckShown = false
    @JvmField var showAccountCheck = false
    @JvmField var isDeprecationDidDisplay = false
    @JvmField var isVersionChanged = false
    @JvmField var updatePostponed = false
    @JvmField var weblateError = false
    /** Whether the next fetch ignores the minimum interval (the app version changed since the last sync). */
    @JvmField var forceFetch = false

    /** Whether the home screen shows the shop and assistance entries from the configured URLs. */
    @JvmStatic val useConfiguredUrls: Boolean get() = getBoolean("useConfiguredUrls")

    private val remote: FirebaseRemoteConfig get() = Firebase.remoteConfig

    /** Makes the values of the last fetch active (the defaults are set by the application). */
    @JvmStatic
    fun setup() {
        remote.activate()
    }

    /** Fetches and activates the configuration, then tells the listeners. */
    @JvmStatic
    fun fetch() {
        val forced = forceFetch
        val task = if (forced) remote.fetch(0).onSuccessTask { remote.activate() } else remote.fetchAndActivate()
        task.addOnCompleteListener {
            if (forced && it.isSuccessful) forceFetch = false
            configuration = remote.info
            syncListeners.toList().forEach { it.onRemoteConfigSyncDone() }
        }
    }

    @JvmStatic fun refresh() = fetch()
    @JvmStatic fun fetchConfiguration() = fetch()

    @JvmStatic fun getString(key: String): String = remote.getString(key)
    @JvmStatic fun getValue(key: String): String = getString(key)
    @JvmStatic fun get(key: String): String = getString(key)
    @JvmStatic fun getText(key: String): String = getString(key)
    @JvmStatic fun getUrl(key: String): String = getString(key)
    @JvmStatic fun getStringValue(key: String): String = getString(key)
    @JvmStatic fun stringValue(key: String): String = getString(key)
    @JvmStatic fun getAbTestValue(key: String): String = getString(key)

    /** The value, or null when the key has none. */
    @JvmStatic fun getStringOrNull(key: String): String? = getString(key).ifEmpty { null }

    @JvmStatic fun getBoolean(key: String): Boolean = remote.getBoolean(key)
    @JvmStatic fun isEnabled(key: String): Boolean = getBoolean(key)
    @JvmStatic fun isFeatureEnabled(key: String): Boolean = getBoolean(key)
    @JvmStatic fun getLong(key: String): Long = remote.getLong(key)

    /** The preferences the configuration's developer settings are kept in. */
    @JvmStatic fun preferences(): Context = context

    /**
     * Whether this version of the app may run: the JSON object under "application_status"
     * (AVAILABLE when there is none or it cannot be read).
     */
    @JvmStatic
    fun getApplicationStatus(): ApplicationStatus = try {
        ApiUtils.json.decodeFromString<ApplicationStatus>(getString(APPLICATION_STATUS))
    } catch (e: Exception) {
        ApplicationStatus(ApplicationStatus.AppStatus.AVAILABLE)
    }

    @JvmStatic fun applicationStatus(): ApplicationStatus = getApplicationStatus()
    @JvmStatic fun appStatus(): ApplicationStatus = getApplicationStatus()
    @JvmStatic fun getCurrentStatus(): ApplicationStatus = getApplicationStatus()
    @JvmStatic fun getInstance(): ApplicationStatus = getApplicationStatus()

    @get:JvmName("appStatusValue")
    val appStatus: ApplicationStatus get() = getApplicationStatus()

    @get:JvmName("applicationStatusValue")
    val applicationStatus: ApplicationStatus get() = getApplicationStatus()

    /** What the update screen shows: the title, details and button of the application status. */
    @get:JvmName("appUpdateInfosValue")
    val appUpdateInfos: ApplicationStatus get() = getApplicationStatus()
}
