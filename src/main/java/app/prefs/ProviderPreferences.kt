/*
 * Reads preferences from a content provider through the value reader, one query per key, and hands
 * out editors that write back through the provider. Each edit call starts an empty buffer. Change
 * listeners are never kept, and getAll always returns an empty map.
 */
package app.prefs

import android.content.ContentValues
import android.content.SharedPreferences
import app.provider.ProviderClearer
import app.provider.ProviderValueReader

class ProviderPreferences(private val editorHelper: ProviderClearer,
                          private val valueReader: ProviderValueReader) : SharedPreferences {
    override fun contains(key: String): Boolean {
        // use closes the cursor afterwards; a null cursor or one with no first row counts as
        // absent.
        return valueReader.contentResolver.query(valueReader.uriGenerator(key, "type"), null, null, null, null).use { cursor ->
            return@use if (cursor?.moveToFirst() == true) {
                cursor.count > 0
            } else {
                false
            }
        }
    }

    override fun getString(key: String, defValue: String?): String? {
        // Every typed getter goes through the same generic readValue, with the default first and
        // the key second.
        return valueReader.readValue(defValue, key)
    }

    override fun getStringSet(key: String, defaults: MutableSet<String>?): MutableSet<String>? {
        return valueReader.readValue(defaults, key)
    }

    override fun getAll(): MutableMap<String, *> = mutableMapOf<String, Any>()

    override fun edit(): SharedPreferences.Editor {
        // Each editor gets its own fresh ContentValues, so writes from separate edit calls are not
        // merged.
        return ContentValuesEditor(ContentValues(), editorHelper)
    }

    override fun getFloat(key: String, defValue: Float): Float {
        return valueReader.readValue(defValue, key)
    }

    override fun getLong(key: String, defValue: Long): Long {
        return valueReader.readValue(defValue, key)
    }

    override fun getInt(key: String, defValue: Int): Int {
        return valueReader.readValue(defValue, key)
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return valueReader.readValue(defValue, key)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
    }

}
