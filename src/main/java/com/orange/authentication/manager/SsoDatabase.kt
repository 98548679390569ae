/*
 * Reads and writes single sign-on identities, saved passwords and a trust id through a content
 * provider, whose base table URI comes from SsoPackageResolver. Almost every public method first
 * asks getSsoUri for that URI and does nothing, or returns null, when none is resolved. The
 * sub-tables "fingerprint", "ssoparameter" and "trustid" are reached by appending a path segment
 * to the base URI. Reading runs getSsoIdentities → getSsoIdentityById → readSsoIdentity, and the
 * last of these calls isPasswordSaved to set isRemember. Cursors are closed in finally blocks, and
 * most errors are traced rather than thrown.
 */
package com.orange.authentication.manager

import android.app.Application
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.text.TextUtils
import com.orange.authentication.lowLevelApi.api.LowLevelVersion
import com.orange.authentication.manager.login.Login
import java.net.URLDecoder
import java.net.URLEncoder

// Columns of the SSO provider: a id, b login, c additional login, e token, f hash, g type, h strength,
// o auth mean, w avatar (trust id in the "trustid" table); "fingerprint" table: k id, l login, m password;
// "ssoparameter" table: i id.
class SsoDatabase(private val application: Application, private val configuration: ApiConfigurationImpl) {

    /**
     * Collects column "a" from the current row onward, and does not close the cursor. The caller
     * must already have moved the cursor to the first row, because the do-while reads before it
     * advances. A three-row cursor positioned on row 0 yields three ids.
     */
    private fun readIds(cursor: Cursor): MutableList<Long> {
        val ids = mutableListOf<Long>()
        if (cursor.count > 0) {
            do {
                ids.add(cursor.getLong(cursor.getColumnIndexOrThrow("a")))
            } while (cursor.moveToNext())
        }
        return ids
    }

    /**
     * Returns null when no provider URI is resolved, an empty list when the provider has no rows,
     * and the parsed identities otherwise. If the query gives a null cursor or throws, ids stays
     * null, so the whole result is null.
     */
    fun getSsoIdentities(): List<SsoIdentity>? {
        AuthenticationTracer.traceNoOp(this, "getSsoIdentities")
        val resolver = application.contentResolver
        return SsoPackageResolver.getSsoUri(application)?.let { baseSsoTableUri ->
            val cursor = resolver.query(baseSsoTableUri, null, null, null, null)
            AuthenticationTracer.traceLog(this, "SsoDatabase getSsoIdentities cursor count ${cursor?.count}")
            var ids: MutableList<Long>? = null
            if (cursor != null) {
                try {
                    // An empty provider gives an empty list, not null, so callers can tell "no
                    // identities" apart from "no provider".
                    if (cursor.count == 0) {
                        return emptyList()
                    }
                    cursor.moveToFirst()
                    // A single row is parsed in place. If that row has no usable login, the result
                    // is null rather than an empty list.
                    if (cursor.count <= 1) {
                        val identity = readSsoIdentity(cursor)
                        return if (identity == null) null else listOf(identity)
                    }
                    ids = readIds(cursor)
                } catch (e: Exception) {
                    AuthenticationTracer.traceUnexpectedError(this@SsoDatabase, "unable to get sso identities", e)
                } finally {
                    // This also runs on the early returns above, so this cursor is closed before
                    // getSsoIdentityById opens its own per-id queries.
                    cursor.close()
                }
            } else {
                // Resetting lets a later call resolve the package again; this call still ends with
                // null.
                SsoPackageResolver.resetSsoPackage(application)
            }
            // With two or more rows, each id costs one extra query. Ids whose lookup throws or has
            // no login are dropped, so the list can be shorter than the row count.
            ids?.mapNotNull {
                getSsoIdentityById(baseSsoTableUri, it)
            }
        }
    }

    /**
     * Deletes every fingerprint row whose column "l" equals either the formatted or the given form
     * of the login, so a password stored under either form is removed. Errors are traced, not
     * thrown.
     */
    fun removePassword(ssoIdentity: SsoIdentity) {
        AuthenticationTracer.traceNoOp(this, "removePassword")
        val resolver = application.contentResolver
        val selectionArgs = arrayOf(
            ssoIdentity.login.formattedLogin,
            ssoIdentity.login.givenLogin
        )
        SsoPackageResolver.getSsoUri(application)?.let { baseSsoTableUri ->
            val ssoParametersTableUri = Uri.withAppendedPath(baseSsoTableUri, "fingerprint")
            try {
                resolver.delete(ssoParametersTableUri, "l=? OR l=?", selectionArgs)
            } catch (e: Exception) {
                AuthenticationTracer.traceUnexpectedError(this@SsoDatabase, "unable to remove sso fingerprint", e)
            }
        }
    }

    /**
     * Reads the row whose column "f" matches the identity's hash, then deletes every row with that
     * hash. Only when at least one row was deleted does it also remove the matching "ssoparameter"
     * row and the saved passwords for the logins read earlier. The read must come before the
     * delete, because those logins can no longer be read afterwards.
     */
    fun removeSsoIdentity(ssoIdentity: SsoIdentity) {
        AuthenticationTracer.traceNoOp(this, "removeSsoIdentity")
        val hash = arrayOf(ssoIdentity.hash)
        SsoPackageResolver.getSsoUri(application)?.let { baseSsoTableUri ->
            val resolver = application.contentResolver
            var idSso: String? = null
            var avatar: String? = null
            var additionalClause: String? = null
            val cursor =
                resolver.query(
                    baseSsoTableUri,
                    arrayOf(
                        "f",
                        "b",
                        "c"
                    ),
                    "f=?",
                    hash,
                    null
                )
            if (cursor != null) {
                try {
                    // Only the first matching row is read. The three values stay null when no row
                    // has this hash.
                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                        idSso = cursor.getString(
                            cursor.getColumnIndexOrThrow(
                                "f"
                            )
                        )
                        avatar = cursor.getString(cursor.getColumnIndexOrThrow("b"))
                        additionalClause = cursor.getString(cursor.getColumnIndexOrThrow("c"))
                    }
                } catch (e: Exception) {
                    AuthenticationTracer.traceUnexpectedError(this@SsoDatabase, "unable to remove sso identity", e)
                } finally {
                    cursor.close()
                }
            } else {
                SsoPackageResolver.resetSsoPackage(application)
            }
            resolver.run {
                // delete returns the number of removed rows. Zero leaves the parameter and
                // fingerprint tables untouched.
                delete(baseSsoTableUri, "f=?", hash)
            }.let { rowsNumber ->
                if (rowsNumber >= 1) {
                    val ssoParametersTableUri =
                        Uri.withAppendedPath(
                            baseSsoTableUri,
                            "ssoparameter"
                        )
                    val whereClause = "i=?"
                    // The key is the value read from column "f" with "e" appended; a hash "h1"
                    // gives "h1e".
                    val selectionArgs = arrayOf(idSso!! + "e")
                    resolver.delete(ssoParametersTableUri, whereClause, selectionArgs)

                    // Fingerprints are matched on the login from column "b" and, when present, the
                    // one from column "c". An empty "b" skips the removal even when "c" is set.
                    if (!avatar.isNullOrEmpty()) {
                        removeFingerprint(avatar, additionalClause)
                    }
                }
            }
        }
    }

    /**
     * Rewrites the provider row addressed by the identity's id, so getId() must be non-null. A
     * full query first checks whether the optional columns "o" and "w" exist, so providers lacking
     * them are not sent those keys. A null token leaves the stored token as it is.
     */
    fun updateSsoIdentity(ssoIdentity: SsoIdentity, token: String?) {
        AuthenticationTracer.traceNoOp(this, "updateSsoIdentity")
        val values = ContentValues()
        SsoPackageResolver.getSsoUri(application)?.let { baseSsoTableUri ->
            var cursor: Cursor? = null
            try {
                cursor = application.contentResolver.query(baseSsoTableUri, null, null, null, null)
                if (cursor != null) {
                    // getColumnIndex returns -1 for a column the provider does not expose.
                    if (cursor.getColumnIndex("o") != -1) {
                        values.put("o", ssoIdentity.getAuthMean().getValue())
                    }

                    if (cursor.getColumnIndex("w") != -1) {
                        // The avatar URL is URL-encoded here and decoded again in readSsoIdentity.
                        // A null URL leaves column "w" unchanged.
                        val avatar = ssoIdentity.avatarUrl?.let { URLEncoder.encode(it, "utf-8") }
                        if (avatar != null) {
                            values.put("w", avatar)
                        }
                    }
                } else {
                    AuthenticationTracer.traceUnexpectedError(this, "sso columns fetch failed")
                }
            } catch (exception: SQLiteException) {
                AuthenticationTracer.traceUnexpectedError(this, "unable to update sso identity", exception)
            } finally {
                cursor?.close()
            }
            values.put("b", ssoIdentity.login.givenLogin)
            // A null additional login writes null into column "c", which clears it.
            values.put("c", ssoIdentity.getAdditionalLogin()?.givenLogin)
            token?.let {
                values.put("e", token)
            }
            values.put("f", ssoIdentity.hash)
            // The type code is stored as decimal text, for example 2 becomes "2". readSsoIdentity
            // reads it back with getInt.
            values.put("g", ssoIdentity.getType().code.toString())
            values.put("h", ssoIdentity.mss)
            // withAppendedId addresses one row, for example id 7 appends "/7", so no selection is
            // passed.
            val ssoIdentityUri = ContentUris.withAppendedId(baseSsoTableUri, ssoIdentity.getId()!!)
            application.contentResolver.update(ssoIdentityUri, values, null, null)
        }
    }

    /**
     * Returns the token of the row whose column "a" equals the identity's id. It gives null when
     * there is no provider, no matching row, no extras or an empty token. The token is read from
     * the cursor's extras bundle under key "e", even though columns "e" and "f" are projected.
     */
    fun getSsoToken(ssoIdentity: SsoIdentity): String? {
        AuthenticationTracer.traceNoOp(this, "getSsoToken")
        return SsoPackageResolver.getSsoUri(application)?.let { baseSsoTableUri ->
            var result: String? = null
            val whereClause = "a=?"
            val selectionArgs = arrayOf(ssoIdentity.getId().toString())
            val cursor =
                application.contentResolver.query(
                    baseSsoTableUri, arrayOf(
                        "e",
                        "f"
                    ), whereClause, selectionArgs, null
                )
            // The count is captured before the finally block closes the cursor, so the trace below
            // can use it.
            val countResult = cursor?.count
            try {
                if (cursor != null && cursor.count > 0 && cursor.extras != null) {
                    cursor.moveToFirst()
                    // An empty or missing token leaves result null, so callers never get an empty
                    // string.
                    cursor.extras.getString("e").let { token ->
                        if (!token.isNullOrEmpty()) result = token
                    }
                }
            } catch (e: Exception) {
                AuthenticationTracer.traceUnexpectedError(this@SsoDatabase, "unable to get sso token", e)
            } finally {
                cursor?.close()
            }
            AuthenticationTracer.traceLog(this, "SsoDatabase getSsoToken count $countResult found=${(result != null)}")
            result
        }
    }

    /**
     * Inserts a new provider row and stores the id parsed from the returned URI in the identity
     * through setId. updateSsoIdentity and getSsoToken later rely on that id. As in
     * updateSsoIdentity, the optional columns are filled only when the provider exposes them.
     */
    fun addSsoIdentity(ssoIdentity: SsoIdentity, token: String) {
        AuthenticationTracer.traceNoOp(this, "addSsoIdentity")
        val values = ContentValues()
        SsoPackageResolver.getSsoUri(application)?.let { baseSsoTableUri ->
            var cursor: Cursor? = null
            try {
                cursor = application.contentResolver.query(baseSsoTableUri, null, null, null, null)
                if (cursor != null) {
                    if (cursor.getColumnIndex("o") != -1) {
                        values.put("o", ssoIdentity.getAuthMean().toString())
                    }
                    if (cursor.getColumnIndex("w") != -1) {
                        val avatar = ssoIdentity.avatarUrl?.let { URLEncoder.encode(it, "utf-8") }
                        // Unlike updateSsoIdentity, a null avatar still puts null into "w" here.
                        values.put("w", avatar)
                    }
                } else {
                    AuthenticationTracer.traceUnexpectedError(this, "sso columns fetch failed")
                }
            } catch (exception: SQLiteException) {
                AuthenticationTracer.traceUnexpectedError(this, "unable to add sso identity", exception)
            } finally {
                cursor?.close()
            }
            values.put("b", ssoIdentity.login.givenLogin)
            values.put("c", ssoIdentity.getAdditionalLogin()?.givenLogin)
            values.put("e", token)
            values.put("f", ssoIdentity.hash)
            values.put("g", ssoIdentity.getType().code.toString())
            values.put("h", ssoIdentity.mss)

            // A returned URI ending in "/12" gives id 12. A null result leaves the identity's id
            // unchanged.
            application.contentResolver.insert(baseSsoTableUri, values)?.let {
                ssoIdentity.setId(ContentUris.parseId(it))
            }
        }
    }

    // region getSsoIdentity
    // Helper function to generate the WHERE clause dynamically
    private fun buildWhereClause(selectionArgs: Array<out String?>): String {
        // Builds one "l=?" test per argument, joined by OR. Two arguments first give "l=? OR l=?
        // OR ", and cutting the last four characters leaves "l=? OR l=?". No arguments give an
        // empty string.
        var whereClause = ""
        for (i in selectionArgs.indices) {
            whereClause += "l=? OR "
        }
        return if (whereClause.isNotEmpty()) {
            whereClause.substring(0, whereClause.length -
                    4) // Remove the last " OR "
        } else {
            whereClause
        }
    }

    /**
     * Queries the row whose column "a" equals id and parses it. The return inside run leaves the
     * method at once, while finally still closes the cursor. An empty result reaches
     * readSsoIdentity, which returns null for count 0, and a null cursor falls through to null.
     */
    private fun getSsoIdentityById(ssoUri: Uri, id: Long): SsoIdentity? {
        val resolver = application.contentResolver
        val selectionArgs = arrayOf(id.toString())

        resolver.query(ssoUri, null, "a=?", selectionArgs, null).let {
            AuthenticationTracer.traceLog(this, "SsoDatabase getSsoIdentityById cursor count ${it?.count}")
            it?.run {
                try {
                    this.moveToFirst()
                    return readSsoIdentity(this)
                } catch (e: Exception) {
                    AuthenticationTracer.traceUnexpectedError(this@SsoDatabase, "unable to get sso identity", e)
                } finally {
                    close()
                }
            }
        }
        return null
    }

    /**
     * Builds an identity from the cursor's current row, so the caller must have positioned it
     * first. Column "b" is the main login. When "b" is blank, column "c" becomes the login and
     * there is no additional login. An additional login whose formattedLogin equals the main one
     * is dropped. The method returns null for an empty cursor or when no login can be parsed.
     */
    private fun readSsoIdentity(cursor: Cursor): SsoIdentity? {
        var login: Login? = null
        var additionalLogin: Login? = null

        if (cursor.count > 0) {
            val loginIndex = cursor.getColumnIndex("b")
            var loginString: String? = null
            if (!cursor.isNull(loginIndex)) {
                loginString = cursor.getString(loginIndex)
            }
            val additionalLoginIndex = cursor.getColumnIndex("c")
            var additionalLoginString: String? = null
            if (!cursor.isNull(additionalLoginIndex)) {
                additionalLoginString = cursor.getString(additionalLoginIndex)
            }
            try {
                // If the additional string is also null, login stays null and the row is rejected
                // below.
                if (loginString.isNullOrBlank()) {
                    login = additionalLoginString?.run { Login.fromGivenLogin(this) }
                } else {
                    val loggedLogin = Login.fromGivenLogin(loginString)
                    login = loggedLogin
                    if (!additionalLoginString.isNullOrBlank()) {
                        Login.fromGivenLogin(additionalLoginString).also {
                            if (loggedLogin.formattedLogin == it.formattedLogin) {
                                additionalLogin = null
                            } else {
                                additionalLogin = it
                            }
                        }
                    }
                }
            } catch (e: IllegalArgumentException) {
                // If the main string fails to parse, login stays null and the result is null. If
                // only the additional string fails, the main login is kept without an additional
                // one.
                AuthenticationTracer.traceUnexpectedError(this@SsoDatabase, "getSsoIdentity error parsing login", e)
                additionalLogin = null
            }
            val authMeanIndex = cursor.getColumnIndex("o")
            var authMean: String? = null
            if (!cursor.isNull(authMeanIndex)) {
                authMean = cursor.getString(authMeanIndex)
            }
            // A missing or null column "o" defaults to "login_password".
            authMean = authMean ?: "login_password"

            // A row without a parseable login is not a valid identity and falls through to null.
            if (login != null) {
                val tableId: Long? = cursor
                    .getColumnIndex("a")
                    .let {
                        if (!cursor.isNull(it)) {
                            cursor.getLong(it)
                        } else {
                            null
                        }
                    }
                val ssoTokenHash = cursor.getString(
                    cursor.getColumnIndexOrThrow(
                        "f"
                    )
                )
                // Reads back the decimal text that addSsoIdentity and updateSsoIdentity store in
                // column "g".
                val type = IdentityType(cursor.getInt(cursor.getColumnIndexOrThrow("g")))

                val signInMethod = SignInMethodFilter(authMean)
                // Looks for key "e" in the cursor extras, the same place getSsoToken reads from.
                // Only whether a token exists is kept, not the token itself.
                val hasToken = !TextUtils.isEmpty(cursor.extras.getString("e"))

                val avatarIndex = cursor.getColumnIndex("w")
                var avatarString: String? = null
                if (!cursor.isNull(avatarIndex)) {
                    avatarString = cursor.getString(avatarIndex)
                }
                // Reverses the encoding applied on write, for example "a%20b" becomes "a b".
                val avatar = avatarString?.run { URLDecoder.decode(this, "utf-8") }
                val strengthIndex = cursor.getColumnIndex("h")
                // Column "h" is optional, and a null value gives a null strength.
                val strength: Int? = if (!cursor.isNull(strengthIndex)) {
                    cursor.getInt(strengthIndex)
                } else {
                    null
                }

                val identity = SsoIdentity(tableId, ssoTokenHash, type, login, additionalLogin, signInMethod, hasToken, avatarUrl = avatar, mss = strength)
                // Costs one more provider query per identity. isRemember is true when a
                // fingerprint row exists for the formatted login.
                identity.isRemember = isPasswordSaved(identity.login)

                return identity
            }
            // else identity not valid
        }

        return null
    }

    /**
     * Looks up the saved password for either form of the login, using the clause "l=? OR l=?". The
     * password is read from the first match's cursor extras under key "m". The result is null when
     * there is no provider, no match or no extras.
     */
    fun getSavedPassword(ssoIdentity: SsoIdentity): String? {
        AuthenticationTracer.traceNoOp(this, "getSavedPassword")
        val selectionArgs = arrayOf(
            ssoIdentity.login.formattedLogin,
            ssoIdentity.login.givenLogin
        )
        val whereClause = buildWhereClause(selectionArgs)

        return SsoPackageResolver.getSsoUri(application)?.let { baseSsoTableUri ->
            var result: String? = null
            val ssoParametersTableUri =
                Uri.withAppendedPath(
                    baseSsoTableUri,
                    "fingerprint"
                )
            val cursor =
                application.contentResolver.query(
                    ssoParametersTableUri, null, whereClause,
                    selectionArgs, null
                )

            if (cursor != null) {
                try {
                    // Only the first matching row is read, so when both login forms have rows, the
                    // provider's row order decides which one is used.
                    if (cursor.count > 0 && cursor.extras != null) {
                        cursor.moveToFirst()
                        result = cursor.extras.getString("m")
                    }
                } catch (e: Exception) {
                    AuthenticationTracer.traceUnexpectedError(this, "unable to get sso fingerprint", e)
                } finally {
                    cursor.close()
                }
            } else {
                // A null cursor resets the package, and the method then returns null.
                SsoPackageResolver.resetSsoPackage(application)
            }
            result
        }
    }

    /**
     * getSession() must be non-null. The clause matches rows whose "l" equals the formatted login,
     * the given login, the label or the platform. A null label or platform is filtered out, so the
     * clause holds two to four tests. Every matching row is updated; with no match, a new row is
     * inserted.
     */
    fun savePassword(identity: SessionIdentityAdapter, password: String?) {
        AuthenticationTracer.traceNoOp(this, "savePassword")
        val resolver = application.contentResolver
        val values = ContentValues()
        val selectionArgs = arrayOf(
            identity.getSession()!!.login.formattedLogin,
            identity.getSession()!!.login.givenLogin,
            identity.getLabel(),
            identity.getPlatform(),
        ).filterNotNull().toTypedArray()
        val whereClause = buildWhereClause(selectionArgs)
        val projection = arrayOf("k")

        SsoPackageResolver.getSsoUri(application)?.let { baseSsoTableUri ->
            val ssoParametersTableUri = Uri.withAppendedPath(baseSsoTableUri, "fingerprint")
            // Every updated or inserted row is rewritten to the formatted login. isPasswordSaved
            // matches on that form only.
            values.put("l", identity.getSession()!!.login.formattedLogin)
            // A null password is stored as null, not skipped.
            values.put("m", password)
            val cursor = resolver.query(ssoParametersTableUri, projection, whereClause, selectionArgs, null)
            if (cursor != null) {
                try {
                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                        // the loop just in case more than one record is saved instead of only the first one
                        do {
                            val profileParamId = cursor.getLong(cursor.getColumnIndexOrThrow("k"))
                            val profileParamUri = ContentUris.withAppendedId(ssoParametersTableUri, profileParamId)
                            // The row-id URI limits each update to exactly the row just read.
                            resolver.update(profileParamUri, values, null, null)
                        } while (cursor.moveToNext())
                    } else {
                        resolver.insert(ssoParametersTableUri, values)
                    }
                } catch (e: Exception) {
                    AuthenticationTracer.traceUnexpectedError(this@SsoDatabase, "unable to add sso fingerprint", e)
                } finally {
                    cursor.close()
                }
            } else {
                // Even without a cursor, an insert is tried on the same URI. That insert sits
                // outside any try block, so its failure reaches the caller.
                SsoPackageResolver.resetSsoPackage(application)
                resolver.insert(ssoParametersTableUri, values)
            }
        }
    }

    /**
     * Null values are dropped before the clause is built, so one value gives "l=?" and two give
     * "l=? OR l=?". Errors are traced, not thrown.
     */
    private fun removeFingerprint(avatar: String?, additionalClause: String?) {
        val resolver = application.contentResolver
        val selectionArgs = arrayOf(avatar, additionalClause).filterNotNull().toTypedArray()
        val whereClause = buildWhereClause(selectionArgs)
        SsoPackageResolver.getSsoUri(application)?.let { baseSsoTableUri ->
            val ssoParametersTableUri = Uri.withAppendedPath(baseSsoTableUri, "fingerprint")
            try {
                resolver.delete(ssoParametersTableUri, whereClause, selectionArgs)
            } catch (e: Exception) {
                AuthenticationTracer.traceUnexpectedError(this@SsoDatabase, "unable to remove sso fingerprint", e)
            }
        }
    }

    /**
     * Returns true when any fingerprint row's "l" equals the formatted login; the given form is
     * not tested here. Returns false when there is no provider, a null cursor or an error.
     */
    fun isPasswordSaved(login: Login): Boolean {
        AuthenticationTracer.traceNoOp(this, "isPasswordSaved")
        var result = false
        val resolver = application.contentResolver
        val whereClause = "l=?"
        val selectionArgs = arrayOf(login.formattedLogin)
        val projection = arrayOf("k")

        SsoPackageResolver.getSsoUri(application)?.let { baseSsoTableUri ->
            val ssoParametersTableUri =
                Uri.withAppendedPath(
                    baseSsoTableUri,
                    "fingerprint"
                )
            val cursor =
                resolver.query(ssoParametersTableUri, projection, whereClause, selectionArgs, null)
            if (cursor != null) {
                try {
                    cursor.takeIf { it.count > 0 }?.let {
                        result = true
                    }
                } catch (e: Exception) {
                    AuthenticationTracer.traceUnexpectedError(this@SsoDatabase, "unable to fetch sso fingerprint", e)
                } finally {
                    cursor.close()
                }
            } else {
                SsoPackageResolver.resetSsoPackage(application)
            }
        }
        return result
    }
    // endregion


    // region trust id
    fun retrieveTrustId(): String? {
        // Reads the trust id only when the resolved package reports a low-level version at or
        // above VERSION_ANACONDA; otherwise it logs and returns null. It uses the package's own
        // uri rather than getSsoUri. Only column "w" of the first row is read, and a missing
        // column leaves the result null.
        AuthenticationTracer.traceNoOp(this, "retrieveTrustId")
        val resolver = application.contentResolver
        val projection = arrayOf("w")
        var result: String? = null

        val ssoPackage = SsoPackageResolver.getSsoPackage(application)
        // A null package or null version also skips the read, and compareTo below zero means a
        // lower version.
        if (ssoPackage?.lowLevelVersion == null || ssoPackage.lowLevelVersion.compareTo(LowLevelVersion.VERSION_ANACONDA) < 0) {
            AuthenticationTracer.traceLog(
                this,
                "ignore retrieve trust id. sso package version = ${ssoPackage?.packageName}/${ssoPackage?.lowLevelVersion}"
            )
        } else {
            val baseSsoTableUri = ssoPackage.uri
            val trustIdTableUri = Uri.withAppendedPath(baseSsoTableUri, "trustid")
            // A query that throws becomes a null cursor, so query errors are not propagated.
            val cursor = try {
                resolver.query(trustIdTableUri, projection, null, null, null)
            } catch (e: Exception) {
                null
            }
            try {
                cursor?.takeIf { it.count > 0 }?.let {
                    cursor.moveToFirst()
                    val columnIndex = cursor.getColumnIndex("w")
                    if (columnIndex != -1) {
                        result = cursor.getString(columnIndex)
                    }
                }
            } catch (e: Exception) {
                AuthenticationTracer.traceUnexpectedError(this@SsoDatabase, "unable to fetch trustId", e)
            } finally {
                cursor?.close()
            }
        }
        return result
    }

    /**
     * Applies the same version gate as retrieveTrustId, but takes the table URI from getSsoUri.
     * The update passes no selection, so the provider decides which rows change. Errors are
     * traced, and the package is not reset on failure.
     */
    fun updateTrustId(trustId: String?) {
        AuthenticationTracer.traceNoOp(this, "update TrustId")
        val ssoPackage = SsoPackageResolver.getSsoPackage(application)
        if (ssoPackage?.lowLevelVersion == null || ssoPackage.lowLevelVersion.compareTo(LowLevelVersion.VERSION_ANACONDA) < 0) {
            AuthenticationTracer.traceLog(
                this,
                "ignore update trust id. sso package version = ${ssoPackage?.packageName}/${ssoPackage?.lowLevelVersion}"
            )
        } else {
            val resolver = application.contentResolver
            val values = ContentValues()
            // A null trustId writes null into column "w".
            values.put("w", trustId)

            SsoPackageResolver.getSsoUri(application)?.let { baseSsoTableUri ->
                val trustIdTableUri = Uri.withAppendedPath(baseSsoTableUri, "trustid")
                try {
                    resolver.update(trustIdTableUri, values, null, null)
                } catch (e: Exception) {
                    AuthenticationTracer.traceUnexpectedError(this, "unable to update trustId", e)
                }
            }
        }
    }
    // endregion
}
