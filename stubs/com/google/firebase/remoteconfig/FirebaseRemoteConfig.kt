// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): keeps the
// in-app defaults (a map or an XML <defaultsMap> resource) and fetched values; activate() makes the
// fetched values active, and the getters read active values, then defaults. There is no config
// server here, so a fetch brings nothing new unless values were handed to [setFetchedValues].
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor(private val context: Context) {
    private val defaults = mutableMapOf<String, String>()
    private val fetched = mutableMapOf<String, String>()
    private val active = mutableMapOf<String, String>()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private var lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET
    private var fetchTimeMillis = -1L

    val info: FirebaseRemoteConfigInfo
        get() = FirebaseRemoteConfigInfo(fetchTimeMillis, lastFetchStatus, settings)

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        this.defaults.clear()
        defaults.forEach { (k, v) -> this.defaults[k] = v.toString() }
        return Tasks.forResult(null)
    }

    /** Reads `<entry><key>..</key><value>..</value></entry>` pairs from an XML resource. */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val map = mutableMapOf<String, Any>()
        val parser = context.resources.getXml(resourceId)
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> if (tag == "key") key = parser.text else if (tag == "value") value = parser.text
                XmlPullParser.END_TAG -> {
                    if (parser.name == "entry" && key != null) map[key!!] = value ?: ""
                    if (parser.name == "entry") { key = null; value = null }
                    tag = null
                }
            }
        }
        return setDefaultsAsync(map)
    }

    /** Values the next fetch brings (the stand-in's source of fetched values). */
    fun setFetchedValues(values: Map<String, String>) {
        fetched.clear()
        fetched.putAll(values)
    }

    fun fetch(): Task<Void> = fetch(settings.minimumFetchIntervalInSeconds)

    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> {
        lastFetchStatus = LAST_FETCH_STATUS_SUCCESS
        fetchTimeMillis = System.currentTimeMillis()
        return Tasks.forResult(null)
    }

    fun activate(): Task<Boolean> {
        val changed = active != fetched
        active.clear()
        active.putAll(fetched)
        return Tasks.forResult(changed)
    }

    fun fetchAndActivate(): Task<Boolean> {
        fetch()
        return activate()
    }

    fun getString(key: String): String = active[key] ?: defaults[key] ?: ""
    fun getBoolean(key: String): Boolean = getString(key).lowercase() in setOf("1", "true", "t", "yes", "y", "on")
    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: 0L
    fun getDouble(key: String): Double = getString(key).toDoubleOrNull() ?: 0.0

    companion object {
        const val LAST_FETCH_STATUS_SUCCESS = -1
        const val LAST_FETCH_STATUS_NO_FETCH_YET = 0
        const val LAST_FETCH_STATUS_FAILURE = 1
        const val LAST_FETCH_STATUS_THROTTLED = 2
        private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseRemoteConfig = instance ?: FirebaseRemoteConfig(
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
        ).also { instance = it }
    }
}

class FirebaseRemoteConfigInfo(
    val fetchTimeMillis: Long,
    val lastFetchStatus: Int,
    val configSettings: FirebaseRemoteConfigSettings,
)

class FirebaseRemoteConfigSettings private constructor(builder: Builder) {
    val minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds
    val fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds

    class Builder {
        @set:JvmName("minimumFetchIntervalInSeconds")
        var minimumFetchIntervalInSeconds = 43200L
        @set:JvmName("fetchTimeoutInSeconds")
        var fetchTimeoutInSeconds = 60L
        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply { minimumFetchIntervalInSeconds = seconds }
        fun setFetchTimeoutInSeconds(seconds: Long) = apply { fetchTimeoutInSeconds = seconds }
        fun build() = FirebaseRemoteConfigSettings(this)
    }
}

val Firebase.remoteConfig: FirebaseRemoteConfig get() = FirebaseRemoteConfig.getInstance()

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
