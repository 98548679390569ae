/*
 * Exposes the private SharedPreferences file "welcome.message.preferences.local" as a
 * ContentProvider, so its values can be read and written by URI. Every operation first matches the
 * URI against one two-segment pattern under the welcome message authority. The first segment names
 * the preference key and the last names its value type. query returns a one-row cursor, insert and
 * update write ContentValues, and delete removes one key or clears the file. From onCreate on, the
 * provider listens to its own preferences, so each committed change is broadcast within the app as
 * "action.welcome.message.changed".
 */
package com.evdedex.messaging.welcome

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import errors.UnsupportedTypeException
import app.preview.putAllValues
import provider.ProviderAuthority

class WelcomeMessageContentProvider : ContentProvider(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Created on first use; context!! throws if the provider has no context yet.
     */
    val localSharedPreferencesLazy: Lazy<SharedPreferences> = lazy {
        context!!.getSharedPreferences(
            "welcome.message.preferences.local",
            Context.MODE_PRIVATE
        )
    }

    val localSharedPreferences: SharedPreferences
        get() = localSharedPreferencesLazy.value

    val uriMatcherLazy = lazy {
        return@lazy UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(ProviderAuthority.welcomeMessageProviderAuthority(context!!), "*/*", MATCH_URI_WELCOME_MESSAGE)
        }
    }

    override fun onCreate(): Boolean {
        localSharedPreferences.registerOnSharedPreferenceChangeListener(this)
        return true
    }

    override fun query(
        uri: Uri,
        propertiesToReturn: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        // A URI that does not match makes query return null instead of a cursor.
        val matchedUri = uri.takeIf {
            uriMatcherLazy.value.match(it) == MATCH_URI_WELCOME_MESSAGE
        }

        return matchedUri?.run {
            val key = pathSegments.first()
            val type = pathSegments.last()

            val properties = localSharedPreferences

            val cursor = MatrixCursor(arrayOf(key))

            cursor.newRow().apply {
                // The single column is named after the key. Missing keys yield the defaults shown,
                // e.g. greeting/long with nothing stored gives -1. Any other type segment throws
                // UnsupportedTypeException.
                when (type) {
                    "string" -> add(key, properties.getString(key, "") ?: "")
                    "long" -> add(key, properties.getLong(key, -1L))
                    "float" -> add(key, properties.getFloat(key, -1F))
                    "integer" -> add(key, properties.getInt(key, -1))
                    "boolean" -> add(key, properties.getBoolean(key, false))
                    "type" -> add(key, properties.all)
                    else -> throw UnsupportedTypeException("Unsupported type: $type")
                }
            }

            cursor
        }
    }

    override fun getType(uri: Uri): String {
        return "vnd.android.cursor.item/vnd.${ProviderAuthority.welcomeMessageProviderAuthority(context!!)}.item"
    }

    /**
     * On a match this returns the same URI even when values is null and nothing is written.
     * Otherwise it returns null.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return uri.takeIf {
            uriMatcherLazy.value.match(uri) == MATCH_URI_WELCOME_MESSAGE
        }?.also {
            values?.let { contentValues ->
                val editor = localSharedPreferences.edit()
                editor.putAllValues(contentValues)
                editor.commit()
            }
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return (uri.takeIf {
            uriMatcherLazy.value.match(it) == MATCH_URI_WELCOME_MESSAGE
        }?.run {
            val key = pathSegments.first()
            val type = pathSegments.last()

            // A key segment of literally "key" clears every preference. The result is 1 only when
            // the URI matches and commit succeeds, and 0 otherwise.
            if (key == "key") {
                localSharedPreferences.edit().clear().commit()
            } else {
                localSharedPreferences.edit().remove(key).commit()
            }
        } ?: false).toInt()
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        // Uses the same write path as insert, but returns 1 only for a successful commit. It
        // returns 0 for no match, null values or a failed commit.
        return (uri.takeIf {
            uriMatcherLazy.value.match(it) == MATCH_URI_WELCOME_MESSAGE
        }?.run {
            values?.let { contentValues ->
                val editor = localSharedPreferences.edit()
                editor.putAllValues(contentValues)
                editor.commit()
            }
        } ?: false).toInt()
    }

    /**
     * The changed key travels as the "value" extra. Nothing is sent while the provider has no
     * context.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        context?.also { context ->
            WelcomeMessageReceiver.BroadcastSender.send(
                context,
                "action.welcome.message.changed",
                key
            )
        }
    }

    private fun Boolean.toInt(): Int = if (this) 1 else 0

    companion object {
        /**
         * Equals 65536, the code that match returns for the single registered pattern.
         */
        private const val MATCH_URI_WELCOME_MESSAGE = 1 shl 16
    }
}
