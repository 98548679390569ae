/*
 * Stores session identities in a local SQLite table and keeps each identity's token encrypted
 * through KeyStoreManager. Inserts and updates write every identity field to Identities, encrypt
 * the token, and save its IV in wasParameters under a key built from the identity hash and the
 * column name, all in one transaction. Reading reverses this: readIdentity maps a row back and
 * decryptColumn fetches the IV. Deleting removes the row and its IV together.
 */
package com.orange.authentication.manager

import android.app.Application
import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import androidx.core.database.getIntOrNull
import androidx.core.database.getStringOrNull
import com.orange.authentication.manager.login.Login
import util.StringUtils

class SessionDatabase(
    val application: Application,
    private val configuration: ApiConfigurationImpl,
    private val keyStoreManager: KeyStoreManager
) {

    /**
     * The helper and the writable database are created on first access, so constructing this class
     * touches no storage.
     */
    private val store by lazy { WasDatabaseHelper(application) }
    private val database by lazy { store.writableDatabase }

    /**
     * Returns identities with the highest row id first. A failure while reading rows is traced and
     * ends the loop, so callers get whatever was read so far, possibly nothing, instead of an
     * exception.
     */
    fun getSessionIdentities(): List<SessionIdentity> {
        val mutableList = mutableListOf<SessionIdentity>()
        database.query(
            "Identities",
            null, null, null, null, null, "zz DESC"
        )
            .use {
                try {
                    if (null != it && it.count > 0) {
                        it.moveToFirst()
                        do {
                            mutableList.add(it.readIdentity())
                        } while (it.moveToNext())
                    }
                } catch (exc: Exception) {
                    AuthenticationTracer.traceUnexpectedError(this, "unable to load identities", exc)
                }
            }
        AuthenticationTracer.traceLog(this, "SessionDatabase getSessionIdentities count ${mutableList.size}")

        return mutableList
    }

    /**
     * Clears hh on every other row, then sets it on this identity's row, inside one transaction.
     * Booleans are stored as the strings true and false, which readIdentity compares against.
     */
    fun setCurrentIdentity(identity: SessionIdentity) {
        database.beginTransaction()
        try {
            database.update(
                "Identities", ContentValues().apply {
                    put("hh", false.toString())
                },
                "zz<>?", arrayOf(identity.getId().toString())
            )

            database.update(
                "Identities", ContentValues().apply {
                    put("hh", true.toString())
                },
                "zz=?", arrayOf(identity.getId().toString())
            )
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Rewrites every column of the row whose zz matches the identity's id. The token is encrypted
     * inside the transaction because encryptColumn also writes the IV, so if no row matches, the
     * SQLException rolls that IV write back too.
     */
    fun updateIdentity(identity: SessionIdentity) {
        val values = ContentValues()
        values.put("yy", identity.getType().code.toString())
        values.put("xx", identity.getAuthMean().getValue())
        values.put("ww", identity.getLogin().givenLogin)
        values.put("uu", identity.getSubject())
        values.put("tt", identity.getLabel())
        values.put("rr", identity.getAlias())
        values.put("qq", identity.getExtra())
        values.put("pp", identity.getChannel())
        values.put("oo", identity.getLegacy().toString())
        values.put("nn", identity.getNote())
        values.put("mm", identity.getPlatform())
        values.put("hh", identity.getVerified().toString())
        values.put("ff", identity.getHash())
        values.put("ee", identity.getLevel())
        values.put("aba", identity.getCode())
        values.put("bcb", identity.getRegion())

        database.beginTransaction()
        try {
            values.put("ss", encryptColumn(identity.getHash(), identity.getToken(), "ss"))

            if (database.update(
                    "Identities", values,
                    "zz=?", arrayOf(identity.getId().toString())
                ) < 1
            ) throw SQLException("Failed to update row into Identities")
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Maps a row to the constructor's parameters. Several locals are named differently from the
     * fields they fill: ff becomes the hash, uu the subject, tt the label, rr the alias, nn the
     * note, mm the platform, aba the code, bcb the region and hh the verified flag. These match
     * the columns that insertIdentity writes.
     */
    private fun Cursor.readIdentity(): SessionIdentity {
        // The login falls back from ww to tt to uu. If all three are null, the !! throws, and
        // getSessionIdentities catches that.
        val username =
            getStringOrNull(getColumnIndex("ww"))
                ?: getStringOrNull(getColumnIndex("tt"))
                ?: getStringOrNull(getColumnIndex("uu"))!!
        val newToken = getString(getColumnIndexOrThrow("ff"))
        val currentIdentity =
            username.let {
                getLong(getColumnIndexOrThrow("zz"))
            }

        val identity = Login.fromGivenLogin(username)
        val scheme = getStringOrNull(getColumnIndex("uu"))
        val subject = getStringOrNull(getColumnIndex("tt"))
        val publicId = getStringOrNull(getColumnIndex("bcb"))
        // The ff value is the prefix of the IV key, so the token decrypts only under the hash it
        // was saved with. A failed decrypt gives a null token, not an error.
        val decrypt = decryptColumn(newToken, "ss")
        val options = getStringOrNull(getColumnIndex("rr"))
        val expression = getStringOrNull(getColumnIndex("qq"))
        val publisher = getStringOrNull(getColumnIndex("pp"))
        val test = getStringOrNull(
            getColumnIndex("oo")
        )
        // The string "true" or the integer 1 counts as legacy. Null or any other value reads as false.
        val isLegacy = test == "true" || test == "1"
        val message = getStringOrNull(getColumnIndex("nn"))
        val level = getStringOrNull(getColumnIndex("ee"))
        val levelValue = level?.toIntOrNull()
        val body = getStringOrNull(getColumnIndex("aba"))

        val type =
            IdentityType(getInt(getColumnIndexOrThrow("yy")))
        val authMean =
            SignInMethodFilter(getString(getColumnIndexOrThrow("xx")))
        val indicator =
            getString(getColumnIndexOrThrow("mm"))
        // Only the exact string true marks the identity as verified; null or any other value reads
        // as false.
        val hash = getStringOrNull(getColumnIndex("hh"))?.equals("true") ?: false
        return SessionIdentity(
            currentIdentity,
            newToken,
            type, identity, scheme, subject,
            authMean, decrypt, options, expression, publisher,
            isLegacy, message, indicator, levelValue, body, publicId, hash
        )
    }

    private fun deleteParameters(hash: String) {
        database.delete("wasParameters", "cc=?", arrayOf(hash))
    }

    /**
     * Deletes every row with this hash, and the IV saved under the hash plus ss, in one
     * transaction.
     */
    fun deleteIdentity(hash: String) {
        database.beginTransaction()
        try {
            database.delete(
                "Identities",
                "ff=?",
                arrayOf(hash)
            )

            deleteParameters(hash + "ss")

            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Writes a new row the same way updateIdentity does. It then stores the generated row id on
     * the passed identity so that later updates and setCurrentIdentity can find the row. SQLite's
     * insert returns -1 on failure, which becomes an exception that rolls back the IV write.
     */
    fun insertIdentity(identity: SessionIdentity) {
        val values = ContentValues()
        values.put("yy", identity.getType().code.toString())
        values.put("xx", identity.getAuthMean().getValue())
        values.put("ww", identity.getLogin().givenLogin)
        values.put("uu", identity.getSubject())
        values.put("tt", identity.getLabel())
        values.put("rr", identity.getAlias())
        values.put("qq", identity.getExtra())
        values.put("pp", identity.getChannel())
        values.put("oo", identity.getLegacy().toString())
        values.put("nn", identity.getNote())
        values.put("mm", identity.getPlatform())
        values.put("hh", identity.getVerified().toString())
        values.put("ff", identity.getHash())
        values.put("ee", identity.getLevel())
        values.put("aba", identity.getCode())
        values.put("bcb", identity.getRegion())

        database.beginTransaction()
        try {
            values.put(
                "ss",
                encryptColumn(identity.getHash(), identity.getToken(), "ss")
            )

            val id = database.insert("Identities", null, values)
            if (id < 0) throw SQLException("Failed to insert row into Identities")
            identity.setId(id)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * A null column gives null, and an empty string is returned as is, matching encryptColumn,
     * which leaves empty values unencrypted. Otherwise the IV is read under hash + column: for
     * example, hash abc and column ss give the key abcss. Any failure, including a missing IV, is
     * traced and gives null.
     */
    private fun Cursor.decryptColumn(hash: String?, column: String): String? {
        try {
            return getStringOrNull(getColumnIndex(column))?.let { value ->
                if (value.isEmpty()) {
                    value
                } else {
                    val iv = getParameter(hash + column)
                        ?: throw IllegalStateException("missing iv param")
                    keyStoreManager.decryptValue(iv, value)
                }
            }
        } catch (exc: Exception) {
            AuthenticationTracer.traceUnexpectedError(this@SessionDatabase, "decrypt identity failed", exc)
            return null
        }
    }

    /**
     * Null or empty values skip encryption and save no IV. Otherwise the ciphertext is returned
     * for the row, and the IV replaces any earlier one stored for the same hash and column.
     */
    private fun encryptColumn(hash: String?, value: String?, column: String): String? {
        if (value.isNullOrEmpty()) {
            return value
        }
        val keyStoreResult = keyStoreManager.encryptValue(value)
        saveParameter(StringUtils.concat(hash, column), keyStoreResult.encodedIV)
        return keyStoreResult.encodedResult
    }

    /**
     * Returns the bb value of the first row that matches the key, or null when no row matches.
     */
    private fun getParameter(key: String): String? {
        database.query(
            "wasParameters",
            arrayOf("bb"),
            "cc=?",
            arrayOf(key),
            null,
            null,
            null,
            null
        ).use {
            if (it == null) {
                return null
            }
            if (it.moveToFirst()) {
                return it.getString(it.getColumnIndexOrThrow("bb"))
            }
        }
        return null
    }

    /**
     * Updates the existing row for the key, and inserts a new one only when no row was changed.
     */
    private fun saveParameter(key: String, value: String?) {
        ContentValues().apply {
            put("cc", key)
            put("bb", value)

            if (database.update("wasParameters", this, "cc=?", arrayOf(key)) == 0) {
                database.insert("wasParameters", null, this)
            }
        }
    }
}
