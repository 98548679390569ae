/*
 * Copies every ContentValues entry into a SharedPreferences editor, choosing the put method by
 * runtime type. A null value removes the key, and a set is stored as a string set of its elements'
 * toString. Any other type, such as Double, throws UnsupportedOperationException.
 */
package app.preview

import android.content.ContentValues
import android.content.SharedPreferences

fun SharedPreferences.Editor.putAllValues(contentValues: ContentValues) {
    contentValues.valueSet().forEach { entry ->
        val key = entry.key
        val it = entry.value
        when (it) {
            null -> remove(key)
            is Boolean -> putBoolean(key, it)
            is Int -> putInt(key, it)
            is Long -> putLong(key, it)
            is Float -> putFloat(key, it)
            is String -> putString(key, it)
            is Set<*> -> {
                putStringSet(key, it.map { str -> str.toString() }.toSet())
            }
            else -> throw UnsupportedOperationException()
        }
    }
}
