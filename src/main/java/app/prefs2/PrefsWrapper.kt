/*
 * Wraps one private SharedPreferences file, opened by name, behind the SharedPreferences interface
 * itself, so instances of subclasses can be passed wherever that interface is expected. Every
 * interface method forwards unchanged to that file and is final, so subclasses can add members but
 * cannot alter reading, editing or listener behavior.
 */
package app.prefs2

import android.content.Context
import android.content.SharedPreferences

open class PrefsWrapper(context: Context, name: String) : SharedPreferences {

    /**
     * Opened once at construction with MODE_PRIVATE; reads and edits through the wrapper all reach
     * this same file.
     */
    val prefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    final override fun contains(key: String): Boolean = prefs.contains(key)

    final override fun edit(): SharedPreferences.Editor = prefs.edit()

    final override fun getAll(): MutableMap<String, *> = prefs.all

    final override fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    final override fun getFloat(key: String, defValue: Float): Float = prefs.getFloat(key, defValue)

    final override fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    final override fun getLong(key: String, defValue: Long): Long = prefs.getLong(key, defValue)

    final override fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    final override fun getStringSet(key: String, defValue: MutableSet<String>?): MutableSet<String>? = prefs.getStringSet(key, defValue)

    final override fun registerOnSharedPreferenceChangeListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener
    ) = prefs.registerOnSharedPreferenceChangeListener(listener)

    final override fun unregisterOnSharedPreferenceChangeListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener
    ) = prefs.unregisterOnSharedPreferenceChangeListener(listener)
}
