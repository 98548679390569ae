package storage

import android.content.Context
import android.content.SharedPreferences
import app.network4.ApplicationContextHolder

/**
 * Preferences kept per brand (or per scope such as "appLevelPreferences"): each value is stored
 * under the key built by [buildKey] from its name and the brand id, so brands never share a value.
 */
class PreferenceStore private constructor(context: Context) {

    val sharedPreferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun getString(key: String, brandId: String?, defaultValue: String?): String? =
        sharedPreferences.getString(buildKey(key, brandId), defaultValue)

    fun getStringValue(key: String, brandId: String?, defaultValue: String?): String =
        getString(key, brandId, defaultValue) ?: defaultValue.orEmpty()

    fun putString(key: String, brandId: String?, value: String?) {
        sharedPreferences.edit().putString(buildKey(key, brandId), value).apply()
    }

    fun setStringValue(key: String, brandId: String?, value: String?) = putString(key, brandId, value)
    fun putString3(key: String, brandId: String?, value: String?) = putString(key, brandId, value)

    fun getBoolean(key: String, brandId: String?, defaultValue: Boolean): Boolean =
        sharedPreferences.getBoolean(buildKey(key, brandId), defaultValue)

    fun getBoolean3(key: String, brandId: String?, defaultValue: Boolean): Boolean = getBoolean(key, brandId, defaultValue)
    fun getBooleanPref(key: String, brandId: String?, defaultValue: Boolean): Boolean = getBoolean(key, brandId, defaultValue)

    fun putBoolean(key: String, brandId: String?, value: Boolean) {
        sharedPreferences.edit().putBoolean(buildKey(key, brandId), value).apply()
    }

    fun putBoolean3(key: String, brandId: String?, value: Boolean) = putBoolean(key, brandId, value)

    fun getLong(defaultValue: Long, key: String, brandId: String?): Long =
        sharedPreferences.getLong(buildKey(key, brandId), defaultValue)

    fun putLong(value: Long, key: String, brandId: String?) {
        sharedPreferences.edit().putLong(buildKey(key, brandId), value).apply()
    }

    fun getStringSet(key: String, brandId: String?, defaultValue: Set<String>?): Set<String>? =
        sharedPreferences.getStringSet(buildKey(key, brandId), defaultValue)

    fun putStringSet(key: String, brandId: String?, value: Set<String>?) {
        sharedPreferences.edit().putStringSet(buildKey(key, brandId), value).apply()
    }

    fun putLpStringSet(key: String, brandId: String?, value: Set<String>?) = putStringSet(key, brandId, value)

    fun remove(key: String, brandId: String?) {
        sharedPreferences.edit().remove(buildKey(key, brandId)).apply()
    }

    fun remove2(key: String, brandId: String?) = remove(key, brandId)

    companion object {
        const val FILE_NAME = "app_preferences"

        @Volatile
        private var store: PreferenceStore? = null

        /** The store over the application's context (set at start in ApplicationContextHolder). */
        @JvmStatic
        fun getInstance(): PreferenceStore =
            store ?: synchronized(this) {
                store ?: PreferenceStore(ApplicationContextHolder.applicationContext).also { store = it }
            }

        @get:JvmName("getStoreInstance")
        val instance: PreferenceStore
            get() = getInstance()

        @JvmStatic
        val preferences: SharedPreferences
            get() = getInstance().sharedPreferences

        @JvmStatic
        val prefs: SharedPreferences
            get() = preferences

        val sharedPreferences: SharedPreferences
            get() = preferences

        /** The stored key of [key] for [brandId]: "brandId_key" (the key alone without a brand). */
        @JvmStatic
        fun buildKey(key: String, brandId: String?): String =
            if (brandId.isNullOrEmpty()) key else brandId + "_" + key

        @JvmStatic fun keyFor(key: String, brandId: String?): String = buildKey(key, brandId)
        @JvmStatic fun getKey(key: String, brandId: String?): String = buildKey(key, brandId)
        @JvmStatic fun buildBrandKey(key: String, brandId: String?): String = buildKey(key, brandId)
    }
}
