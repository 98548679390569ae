/*
 * Reads one typed preference value through a content provider query. The default's runtime type
 * picks a type name, which the URI builder combines with the key. The first column of the first
 * row is then read as that same type. The numeric and boolean branches close the cursor after
 * reading.
 */
package app.provider

import android.content.ContentResolver
import android.database.Cursor
import app.preview.firstStringOrDefault
import errors.Unsupported.throwUnsupported
import org.json.JSONArray
import welcome.WelcomeMessageUriBuilder

class ProviderValueReader(val contentResolver: ContentResolver, val uriGenerator: WelcomeMessageUriBuilder) {
    @Suppress("UNCHECKED_CAST")
    fun <T> readValue(defaultValue: T, prefsKey: String): T {
        var type: String? = null
        // Maps the default's runtime type to the type name put in the URI. A Set shares "string"
        // because it is stored as JSON text, and a null default still builds a URI with "type".
        when (defaultValue) {
            null -> type = "type"
            is String -> type = "string"
            is Int -> type = "integer"
            is Long -> type = "long"
            is Boolean -> type = "boolean"
            is Float -> type = "float"
            // A set is stored as a JSON array string.
            is Set<*> -> type = "string"
            else -> throwUnsupported(defaultValue)
        }
        val uri = uriGenerator.invoke(prefsKey, type!!)
        val cursor: Cursor? = contentResolver.query(
                uri, // The URI for the content provider
                null, // Projection: List of columns to return.
                null, // Selection criteria
                null, // Selection criteria arguments.
                null // Sort order.
        )

        // A null cursor falls through the elvis to defaultValue. Otherwise no branch uses the
        // default, so readValue(5, k) on an empty cursor returns 0, not 5.
        return (cursor?.let {
            when (defaultValue) {
                is Boolean -> it.use { cursor ->
                    if (cursor.moveToFirst()) {
                        // Booleans are read from an integer column, and any positive value means
                        // true.
                        cursor.getInt(0) > 0
                    } else {
                        false
                    }
                }
                is Int -> it.use { cursor ->
                    if (cursor.moveToFirst()) {
                        cursor.getInt(0)
                    } else {
                        0
                    }
                }
                is Long -> it.use { cursor ->
                    if (cursor.moveToFirst()) {
                        cursor.getLong(0)
                    } else {
                        0L
                    }
                }
                is Float -> it.use { cursor ->
                    if (cursor.moveToFirst()) {
                        cursor.getFloat(0)
                    } else {
                        0F
                    }
                }
                is String -> it.firstStringOrDefault("")
                is Set<*> -> {
                    // Malformed JSON becomes an empty array. Elements are turned into strings, so
                    // [1,"a"] gives the set {"1","a"}.
                    val jsonString = it.firstStringOrDefault("[]")
                    val array = runCatching { JSONArray(jsonString) }.getOrElse { JSONArray() }
                    (0 until array.length()).map { array.get(it).toString() }.toSet()
                }
                else -> it.use { throwUnsupported(defaultValue) }
            }
        }
                ?: defaultValue) as T
    }
}
