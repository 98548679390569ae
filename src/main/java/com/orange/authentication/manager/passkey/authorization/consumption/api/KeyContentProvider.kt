/*
 * Serves SDK key identifiers to other apps through a content provider with a single path. query,
 * insert, update and delete each start with checkCaller, which verifies the calling UID's
 * signature, and each catches and traces any exception. attachInfo registers the path and onCreate
 * loads the repository; both must run before query can return keys. Only query returns data, while
 * insert, update and delete return null or 0.
 */
package com.orange.authentication.manager.passkey.authorization.consumption.api

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Binder
import com.orange.authentication.manager.PackageSignatureVerifier
import com.orange.authentication.manager.PassKeyRepository
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.traceUnexpectedError

internal class KeyContentProvider : ContentProvider() {

    private lateinit var authority: String
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
    private lateinit var passKeyRepository: PassKeyRepository

    companion object {
        const val KEY_MATCHER = 12
    }

    /**
     * Throws SecurityException naming the UID's packages. Every caller catches it and returns null
     * or 0.
     */
    private fun checkCaller() {
        val caller = Binder.getCallingUid()
        if (!PackageSignatureVerifier.verifyUidIdentity(context!!, caller)) {
            throw SecurityException("unchecked package access ${context!!.packageManager.getPackagesForUid(caller)?.joinToString(",")}")
        }
    }

    /**
     * Only the first package of the calling UID is checked. If the repository filter matches it,
     * the result is an empty cursor with the same two columns. Otherwise the cursor gets one row
     * per SDK key with its kid. The alias is added only when the caller is this app's own UID, so
     * other apps read a null alias.
     */
    private fun getKeys(): Cursor {
        val packages = context!!.packageManager.getPackagesForUid(Binder.getCallingUid())
        return if (passKeyRepository.matchesFilter(packages?.get(0))) {
            // Return an empty cursor.
            MatrixCursor(arrayOf(KeyContract.COLUMN_KID, KeyContract.COLUMN_ALIAS), 0)
        } else {
            // Return the keys.
            val keys = passKeyRepository.getSdkKeys()
            val cursor = MatrixCursor(arrayOf(KeyContract.COLUMN_KID, KeyContract.COLUMN_ALIAS), keys.size)
            keys.forEach {
                val row = cursor.newRow()
                row.add(KeyContract.COLUMN_KID, it.kid)
                // Add the alias only if requested by the SDK itself.
                if (Binder.getCallingUid() == context!!.applicationInfo.uid) {
                    row.add(KeyContract.COLUMN_ALIAS, it.alias)
                }
            }
            cursor
        }
    }


    override fun attachInfo(ctx: Context, info: ProviderInfo) {
        super.attachInfo(ctx, info)
        authority = info.authority
        uriMatcher.addURI(authority, KeyContract.KEY_PATH, KEY_MATCHER)
    }

    override fun delete(
        uri: Uri, selection: String?, selectionArgs: Array<out String>?
    ): Int {
        // Whatever the check's outcome, nothing is deleted and 0 is returned.
        try {
            checkCaller()
        } catch (e: Exception) {
            traceUnexpectedError("key provider delete error", e)
        }
        return 0
    }

    override fun getType(uri: Uri): String? =
        when (uriMatcher.match(uri)) {
            KEY_MATCHER -> KeyContract.MIMETYPE
            else -> null
        }

    override fun insert(uri: Uri, values: ContentValues?): Uri? =
        try {
            checkCaller()
            // Even a verified caller reaches this throw, so insert always returns null.
            throw IllegalArgumentException("Unknown URI $uri")
        } catch (e: Exception) {
            traceUnexpectedError("key provider insert error", e)
            null
        }

    /**
     * On failure passKeyRepository stays uninitialized. A later query then throws inside getKeys,
     * and the catch in query turns that into null.
     */
    override fun onCreate(): Boolean {
        try {
            passKeyRepository = ServiceLocator.getAuthApi(context!!.applicationContext as Application)
        } catch (e: Exception) {
            traceUnexpectedError("SignKeyContentProvider onCreate error", e)
            return false
        }
        return true
    }

    override fun query(
        uri: Uri, projection: Array<out String>?,
        selection: String?, selectionArgs: Array<out String>?, sortOrder: String?,
    ): Cursor? {
        try {
            checkCaller()
            // Any URI other than the key path throws. Like a failed check, the catch turns it into
            // a null cursor.
            return when (uriMatcher.match(uri)) {
                KEY_MATCHER -> {
                    getKeys()
                }
                else -> {
                    throw IllegalArgumentException("Unknown URI $uri")
                }
            }
        } catch (e: Exception) {
            traceUnexpectedError("key provider query error", e)
        }
        return null
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        try {
            checkCaller()
            throw IllegalArgumentException("Invalid URI $uri")
        } catch (e: Exception) {
            traceUnexpectedError("key provider update error", e)
        }
        return 0
    }
}
