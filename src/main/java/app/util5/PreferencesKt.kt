/*
 * Extension helpers that read and write single keys in an app-private SharedPreferences file
 * chosen by getPrefs. Writes go through apply, which updates memory at once and saves to disk
 * asynchronously.
 */
package app.util5

import android.content.Context
import android.content.SharedPreferences
import app.config4.UrlResolver

fun Context.getBoolean2(key: String, defaultValue: Boolean): Boolean = getPrefs(context = this).getBoolean(key, defaultValue)

fun Context.getInt2(defaultValue: Int, key: String): Int = getPrefs(context = this).getInt(key, defaultValue)

fun Context.getLong2(key: String): Long = getPrefs(context = this).getLong(key, 0)

fun getPrefs(context: Context): SharedPreferences {
    val cachedBaseUrl = UrlResolver.cachedBaseUrl
    val usePrefs = UrlResolver.useSoshTheme
    // The UrlResolver.useSoshTheme flag switches between two separate files, so a value stored
    // under one setting is not seen under the other.
    return if (usePrefs) context.getSharedPreferences("mySoshPreferences", Context.MODE_PRIVATE) else context.getSharedPreferences("OrangeEtMoiPrefs", Context.MODE_PRIVATE)
}

/**
 * A missing key yields an empty string here, while getStringOrNull returns null.
 */
fun Context.getString2(key: String): String? = getPrefs(context = this).getString(key, "")

fun Context.getStringOrNull(key: String): String? = getPrefs(context = this).getString(key, null)

fun putLong2(value: Long, context: Context, key: String) = getPrefs(context = context).edit().putLong(key, value).apply()

fun Context.putInt3(value: Int, key: String) = getPrefs(context = this).edit().putInt(key, value).apply()

fun Context.putString2(key: String, value: String) = getPrefs(context = this).edit().putString(key, value).apply()

fun Context.putBoolean2(key: String, value: Boolean) = getPrefs(context = this).edit().putBoolean(key, value).apply()

fun Context.removePref(key: String) = getPrefs(context = this).edit().remove(key).apply()
