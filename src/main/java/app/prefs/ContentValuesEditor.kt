/*
 * Collects preference writes into a ContentValues and hands them to a content provider as one
 * insert. The put methods only buffer, and nothing reaches the provider until commit or apply. In
 * contrast, remove and clear act on the provider at once.
 */
package app.prefs

import android.content.ContentValues
import android.content.SharedPreferences
import app.provider.ProviderClearer
import org.json.JSONArray

class ContentValuesEditor(
    private val contentValues: ContentValues,
    private val editorHelper: ProviderClearer) : SharedPreferences.Editor {
    override fun putStringSet(key: String?, value: MutableSet<String>?): SharedPreferences.Editor {
        // String sets are stored as one JSON array string, e.g. a set of "a" and "b" becomes
        // ["a","b"]; a null set stores "[]".
        val jArr = JSONArray()
        value?.forEach {
            jArr.put(it)
        }
        contentValues.put(key, jArr.toString())
        return this
    }

    override fun commit(): Boolean {
        // Success means the provider returned a non-null row URI.
        return editorHelper.contentResolver.insert(editorHelper.uriGenerator("key", "type"), contentValues) != null
    }

    override fun putInt(key: String?, value: Int): SharedPreferences.Editor {
        contentValues.put(key, value)
        return this
    }

    override fun remove(key: String): SharedPreferences.Editor {
        editorHelper.contentResolver.delete(editorHelper.uriGenerator(key, "type"), null, null)
        return this
    }

    override fun putBoolean(key: String?, value: Boolean): SharedPreferences.Editor {
        contentValues.put(key, value)
        return this
    }

    override fun putFloat(key: String?, value: Float): SharedPreferences.Editor {
        contentValues.put(key, value)
        return this
    }

    override fun clear(): SharedPreferences.Editor {
        editorHelper.clear()
        return this
    }

    override fun putLong(key: String?, value: Long): SharedPreferences.Editor {
        contentValues.put(key, value)
        return this
    }

    override fun putString(key: String?, value: String?): SharedPreferences.Editor {
        contentValues.put(key, value)
        return this
    }

    override fun apply() {
        // Does the same insert as commit, on the calling thread, with its result dropped.
        editorHelper.contentResolver.insert(editorHelper.uriGenerator("key", "type"), contentValues)
    }

}
