/*
 * Exposes an SQLite database through content URIs under the authority read in attachInfo, and runs
 * a caller check through PackageSignatureVerifier at the start of each delete, insert, update and
 * query. attachInfo maps URI paths to the integer codes below, and the CRUD methods and getType
 * branch on those codes to pick a table and a row filter. Writes to Identities and FingerPrints
 * pass through encryptSensitiveValues, which encrypts columns "e" and "m" with the KeyStoreManager
 * and stores each returned IV as an SsoParameters row. Queries that return exactly one such row
 * get the decrypted values in cursor extras through decryptValue. The four CRUD overrides catch
 * every exception, log it, and return 0 or null instead of throwing.
 */
package com.orange.authentication.lowLevelApi.impl;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;

import com.orange.authentication.manager.AuthenticationTracer;
import com.orange.authentication.manager.KeyStoreManager;
import com.orange.authentication.manager.PackageSignatureVerifier;
import com.orange.authentication.manager.ServiceLocator;
import com.orange.authentication.manager.SsoDatabaseHelper;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/*
 * Content provider giving access to the SSO database (identities, parameters, fingerprints,
 * version and config). Sensitive identity and fingerprint columns are stored encrypted.
 */
public class SsoContentProvider extends ContentProvider {

    /**
     * Codes returned by uriMatcher.match; each value is distinct, so the if-chains can compare
     * each branch against a fresh match result. VERSION, DEVICE and TRUSTID all address the same
     * Version table, each through a different column.
     */
    private static final int IDENTITIES = 1;
    private static final int IDENTITY_ID = 2;
    private static final int SSO_PARAMETERS = 3;
    private static final int SSO_PARAMETER_ID = 4;
    private static final int FINGERPRINTS = 5;
    private static final int FINGERPRINT_ID = 6;
    private static final int VERSION = 7;
    private static final int DEVICE = 8;
    private static final int CONFIG = 9;
    private static final int CONFIG_ID = 10;
    private static final int TRUSTID = 11;

    /**
     * Set in onCreate from the ServiceLocator; every table access goes through getWritableDatabase
     * on it, including plain reads in query.
     */
    public SsoDatabaseHelper database;
    /**
     * Built in attachInfo after super.attachInfo returns. The framework runs onCreate inside
     * super.attachInfo, so this is still null while onCreate executes.
     */
    public UriMatcher uriMatcher;

    /**
     * Authority from the provider's manifest entry; used both for the matcher patterns and to
     * build the content URIs returned by the insert helpers.
     */
    public String authority;
    /**
     * Set in onCreate; returns a ciphertext together with an IV, and that IV must be kept to
     * decrypt later, which encryptValue does through SsoParameters.
     */
    public KeyStoreManager cipher;

    // Throws a SecurityException if the calling process is not allowed to access this provider.
    public final void checkCallerAccess() {


        // Binder.getCallingUid gives the uid of the process that sent the current IPC; for a call
        // made inside this process it is this app's own uid.
        int callingUid = Binder.getCallingUid();
        PackageSignatureVerifier verifier = PackageSignatureVerifier.INSTANCE;

        // A false result throws SecurityException, which the catch blocks of delete, insert,
        // update and query turn into a logged 0 or null result rather than an exception for the
        // caller.
        if (verifier.verifyUidIdentity(getContext(), callingUid) == false){
            throw new SecurityException("Access deny, NOT granted to Sso Content Provider.");
        }
    }

    // get the authority value and initialize the URI matcher
    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // Must come first: it stores the context and provider info and invokes onCreate before the
        // matcher below exists.
        super.attachInfo(context, info);
        authority = info.authority;
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, null, SsoContentProvider.IDENTITIES);
        uriMatcher.addURI(authority, "#", SsoContentProvider.IDENTITY_ID);
        uriMatcher.addURI(authority, "ssoparameter", SsoContentProvider.SSO_PARAMETERS);
        uriMatcher.addURI(authority, "ssoparameter/#", SsoContentProvider.SSO_PARAMETER_ID);
        uriMatcher.addURI(authority, "fingerprint", SsoContentProvider.FINGERPRINTS);
        uriMatcher.addURI(authority, "fingerprint/#", SsoContentProvider.FINGERPRINT_ID);
        // version, device and trustid have no id form; each addresses the whole Version table.
        uriMatcher.addURI(authority, "version", VERSION);
        uriMatcher.addURI(authority, "device", DEVICE);
        uriMatcher.addURI(authority, "trustid", TRUSTID);
        uriMatcher.addURI(authority, "config", CONFIG);
        uriMatcher.addURI(authority, "config/#", CONFIG_ID);
    }

    // Encrypts the value and stores the IV under the given key in the SsoParameters table.
    public final String encryptValue(String key, String value) {

        // Null stays null and nothing is written to SsoParameters, so a later decryptValue on that
        // null column also returns null without looking for an IV.
        if (value == null) {
            return null;
        }

        // Encrypts with the KeyStoreManager; the IV and the ciphertext come back encoded as
        // strings, and key exceptions from the cipher propagate to the caller.
        KeyStoreManager.CipherResult result = cipher.encryptValue(value);
        String iv = result.getEncodedIV();

        SQLiteDatabase db = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("i", key);
        values.put("j", iv);
        // Earlier IV rows under this key are removed before the new one is added, so decryptValue
        // finds the IV that matches the newest ciphertext. Example: key "abce" written twice
        // leaves only the second IV.
        db.delete("SsoParameters", "i=?", new String[]{key});
        db.insert("SsoParameters", null, values);

        AuthenticationTracer.traceDebug(SsoContentProvider.this, "encryptValue key=" + key + " iv=" + result.getEncodedIV(), null);

        // Only the ciphertext is returned; the IV can be recovered solely through the
        // SsoParameters row whose column i equals key.
        return result.getEncodedResult();
    }

    // Decrypts the value with the IV stored under the given key in the SsoParameters table.
    public final String decryptValue(String key, String value) throws InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // Mirrors encryptValue: a null column value needs no IV and is returned as null.
        if (value == null) {
            return null;
        }

        SQLiteDatabase db = database.getWritableDatabase();
        // Looks up column j where column i equals the key; if several rows match, only the first
        // one the cursor yields is used.
        Cursor cursor = db.query("SsoParameters", new String[]{"j"}, "i=?", new String[]{key}, null, null, null, null);

        String iv = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                iv = cursor.getString(cursor.getColumnIndexOrThrow("j"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Without the stored IV the ciphertext cannot be decrypted, so this throws; decryptCursor
        // catches it and leaves the cursor without extras.
        if (iv == null) {
            throw new IllegalStateException("missing iv param");
        }

        // Any cipher or key store failure propagates through the throws clause to the caller.
        String result = cipher.decryptValue(iv, value);

        AuthenticationTracer.traceDebug(SsoContentProvider.this, "decryptValue key=" + key + " iv=" + iv, null);

        return result;
    }

    // Replaces the sensitive columns "e" and "m" by their encrypted form.
    public final void encryptSensitiveValues(ContentValues values) {
        // The IV key for column "e" is the value of column "f" followed by "e"; for example
        // f="abc" gives key "abce". Without "f" in the same values the IV cannot be keyed, so "e"
        // is removed from the write instead of being stored unencrypted.
        if (values.containsKey("e")) {
            String tokenFirstName = values.getAsString("f");
            if (tokenFirstName != null) {
                String encryptedAccessToken = encryptValue(tokenFirstName + "e", values.getAsString("e"));
                values.put("e", encryptedAccessToken);
            } else {
                AuthenticationTracer.traceError(SsoContentProvider.this, "encryptValues missing hash data", null);
                values.remove("e");
            }
        }
        // Same scheme for column "m", keyed by the value of column "l" plus "m"; for example
        // l="xyz" gives key "xyzm".
        if (values.containsKey("m")) {
            String tokenFirstName = values.getAsString("l");
            if (tokenFirstName != null) {
                String encryptedRefreshToken = encryptValue(tokenFirstName + "m", values.getAsString("m"));
                values.put("m", encryptedRefreshToken);
            } else {
                AuthenticationTracer.traceError(SsoContentProvider.this, "encryptValues missing account data", null);
                values.remove("m");
            }
        }
    }

    // For a single-row cursor, puts the decrypted sensitive columns into the cursor extras.
    public final void decryptCursor(Cursor cursor) {
        // Only single-row results are decrypted, because extras belong to the whole cursor and
        // hold one value per column; empty or multi-row cursors are returned with the stored
        // ciphertext only.
        if (cursor.getCount() == 1) {
            Bundle cursorExtra;
            try {
                cursorExtra = new Bundle();
                // Positions the cursor on row 0, and it is left there when returned to the caller.
                cursor.moveToFirst();
                // getColumnIndex returns -1 when the projection leaves the column out. If "e" is
                // projected but "f" is not, getColumnIndexOrThrow throws and no extras are set.
                if (cursor.getColumnIndex("e") != -1) {
                    AuthenticationTracer.traceDebug(SsoContentProvider.this, "SsoContentProvider e start");
                    String tokenFirstName = cursor.getString(cursor.getColumnIndexOrThrow("f"));
                    String encryptedAccessToken = cursor.getString(cursor.getColumnIndexOrThrow("e"));
                    String accessToken = decryptValue(tokenFirstName + "e", encryptedAccessToken);
                    cursorExtra.putString("e", accessToken);
                    AuthenticationTracer.traceDebug(SsoContentProvider.this, "SsoContentProvider e end");
                }
                if (cursor.getColumnIndex("m") != -1) {
                    AuthenticationTracer.traceDebug(SsoContentProvider.this, "SsoContentProvider m start");
                    String tokenFirstName = cursor.getString(cursor.getColumnIndexOrThrow("l"));
                    String encryptedRefreshToken = cursor.getString(cursor.getColumnIndexOrThrow("m"));
                    String refreshToken = decryptValue(tokenFirstName + "m", encryptedRefreshToken);
                    cursorExtra.putString("m", refreshToken);
                    AuthenticationTracer.traceDebug(SsoContentProvider.this, "SsoContentProvider m end");
                }
                // Reached only when every projected sensitive column decrypted, so callers see
                // either all decrypted values or no extras at all; a failure on "m" also discards
                // a decrypted "e".
                cursor.setExtras(cursorExtra);
            } catch (Exception e) {
                // Errors are only logged; query still returns the cursor with its encrypted
                // columns.
                AuthenticationTracer.traceError(SsoContentProvider.this, "decryptCursor error", e);
            }
        }
    }

    /**
     * The id forms ignore selection and selectionArgs and filter on each table's id column: a for
     * Identities, h for SsoParameters, k for FingerPrints. The list forms pass the caller's
     * selection through, and a null selection deletes every row of that table.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            AuthenticationTracer.traceDebug(this, "SsoContentProvider delete " + uri);

            // Runs after the debug trace, so denied calls are still logged with their URI.
            checkCallerAccess();

            // URIs with no branch here, such as version, device, trustid and config/#, reach the
            // IllegalArgumentException below.
            if (uriMatcher.match(uri) == SsoContentProvider.IDENTITY_ID) {
                long id = ContentUris.parseId(uri);
                return database.getWritableDatabase().delete("Identities", "a=" + id, null);
            } else if (uriMatcher.match(uri) == SsoContentProvider.IDENTITIES) {
                return database.getWritableDatabase().delete("Identities", selection, selectionArgs);
            } else if (uriMatcher.match(uri) == SsoContentProvider.SSO_PARAMETER_ID) {
                long id = ContentUris.parseId(uri);
                return database.getWritableDatabase().delete("SsoParameters", "h=" + id, null);
            } else if (uriMatcher.match(uri) == SsoContentProvider.SSO_PARAMETERS) {
                return database.getWritableDatabase().delete("SsoParameters", selection, selectionArgs);
            } else if (uriMatcher.match(uri) == SsoContentProvider.FINGERPRINT_ID) {
                long id = ContentUris.parseId(uri);
                return database.getWritableDatabase().delete("FingerPrints", "k=" + id, null);
            } else if (uriMatcher.match(uri) == SsoContentProvider.FINGERPRINTS) {
                return database.getWritableDatabase().delete("FingerPrints", selection, selectionArgs);
            } else if (uriMatcher.match(uri) == SsoContentProvider.CONFIG) {
                // Config has only the list form here; config/# is treated as unknown.
                return database.getWritableDatabase().delete("Config", selection, selectionArgs);
            } else {
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
        } catch (Exception e) {
            // Any exception, including the SecurityException from the access check and the
            // unknown-URI error, ends as a return of 0 rows deleted.
            AuthenticationTracer.traceError(this, "sso provider delete error", e);
            int resultlt = 0;
            return resultlt;
        }
    }

    // Updates a fingerprint row inside a transaction, encrypting sensitive values first.
    // Throws SQLException if no row was updated.
    public final int updateFingerprint(long id, ContentValues values) {
        SQLiteDatabase db = database.getWritableDatabase();
        int result = 0;
        db.beginTransaction();
        try {
            // Encryption runs before the size check because it can remove "e" or "m". Values
            // holding only "e" without "f" end up empty, and the method returns 0 without touching
            // the row.
            encryptSensitiveValues(values);
            if (values.size() > 0) {
                result = db.update("FingerPrints", values, "k=" + id, null);
                // A zero count, for example a nonexistent id, throws. setTransactionSuccessful is
                // then skipped, endTransaction rolls back, and update catches the exception and
                // returns 0.
                if (result <= 0) {
                    throw new SQLException("Failed to update Fingerprint");
                }
            } else {
                result = 0;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }

    // Updates an identity row inside a transaction. If an access token is given without its hash,
    // the stored hash is loaded so the token can be encrypted.
    // Throws SQLException if no row was updated.
    public final int updateIdentity(long id, ContentValues values) {
        SQLiteDatabase db = database.getWritableDatabase();
        int result = 0;
        db.beginTransaction();
        try {
            // A partial update carrying "e" alone would lose it in encryptSensitiveValues, so the
            // row's current "f" is read and added to values. That "f" is then written back
            // unchanged. Only "e" gets this lookup; an "m" sent without "l" is still dropped.
            if (values.containsKey("e") && !values.containsKey("f")) {
                AuthenticationTracer.traceDebug(SsoContentProvider.this, "updateIdentity missing hash", null);
                String hash = null;
                Cursor cursor = db.query("Identities", new String[]{"f"}, "a=" + id, null, null, null, null);
                try {
                    // If row id does not exist, "f" stays absent, encryptSensitiveValues drops
                    // "e", and the later update finds no row.
                    if (cursor != null && cursor.moveToFirst()) {
                        AuthenticationTracer.traceDebug(SsoContentProvider.this, "updateIdentity hash found", null);
                        hash = cursor.getString(cursor.getColumnIndexOrThrow("f"));
                        values.put("f", hash);
                    } else if (cursor != null) {
                        AuthenticationTracer.traceError(SsoContentProvider.this, "updateIdentity hash not found", null);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            encryptSensitiveValues(values);
            if (values.size() > 0) {
                result = db.update("Identities", values, "a=" + id, null);
                if (result <= 0) {
                    // Throwing inside the transaction rolls the update back; update turns the
                    // exception into a return of 0.
                    throw new SQLException("Failed to update identity");
                }
            } else {
                result = 0;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }

    // Inserts a config row inside a transaction.
    public final Uri insertConfig(ContentValues values) {
        SQLiteDatabase db = database.getWritableDatabase();
        long result;
        db.beginTransaction();
        try {
            result = db.insert("Config", null, values);
            if (result > 0) {
                db.setTransactionSuccessful();
                return ContentUris.withAppendedId(Uri.parse("content://" + authority + "/config"), result);
            }
        } finally {
            // Without setTransactionSuccessful this rolls back; control then reaches the throw
            // below.
            db.endTransaction();
        }
        // SQL error
        throw new SQLException("Failed to insert config");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            AuthenticationTracer.traceDebug(SsoContentProvider.this, "SsoContentProvider insert " + uri);
            checkCallerAccess();
            AuthenticationTracer.traceDebug(this, "insert uri=" + uri, null);
            Uri result;
            // Null values are rejected before dispatch. Only list URIs for identities, parameters,
            // fingerprints and config are insertable; item URIs and version, device and trustid
            // are unknown here.
            if (values == null) {
                throw new IllegalArgumentException("Could not insert empty values.");
            }
            if (uriMatcher.match(uri) == SsoContentProvider.IDENTITIES) {
                result = insertIdentity(values);
            } else if (uriMatcher.match(uri) == SsoContentProvider.SSO_PARAMETERS) {
                result = insertSsoParameter(values);
            } else if (uriMatcher.match(uri) == SsoContentProvider.FINGERPRINTS) {
                result = insertFingerprint(values);
            } else if (uriMatcher.match(uri) == SsoContentProvider.CONFIG) {
                result = insertConfig(values);
            } else {
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
            return result;
        } catch (Exception e) {
            // Errors, including failed access checks and the SQLException thrown by the helpers,
            // are logged and reported as a null URI.
            AuthenticationTracer.traceError(this, "sso provider insert error", e);
            Uri resulturi = null;
            return resulturi;
        }
    }

    // Encrypts sensitive values and inserts a new identity row inside a transaction.
    public final Uri insertIdentity(ContentValues values) {
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            // Because encryption runs inside the transaction, the inserted row holds ciphertext;
            // an "e" without "f" or an "m" without "l" is dropped before the insert.
            encryptSensitiveValues(values);
            long result = db.insert("Identities", null, values);
            if (result > 0) {
                db.setTransactionSuccessful();
                return ContentUris.withAppendedId(Uri.parse("content://" + authority), result);
            }
        } finally {
            db.endTransaction();
        }
        // SQL error
        throw new SQLException("Failed to insert identity");
    }

    /**
     * Inserts values unchanged, with no encryption and no transaction. This is the same table that
     * holds the IV rows encryptValue writes, keyed by column i.
     */
    public final Uri insertSsoParameter(ContentValues values) {
        SQLiteDatabase db = database.getWritableDatabase();
        long result = db.insert("SsoParameters", null, values);
        if (result > 0) {
            return ContentUris.withAppendedId(Uri.parse("content://" + authority + "/ssoparameter"), result);
        }
        // SQL error
        throw new SQLException("Failed to insert parameter");
    }

    // Encrypts sensitive values and inserts a new fingerprint row inside a transaction.
    public final Uri insertFingerprint(ContentValues values) {
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            encryptSensitiveValues(values);
            long result = db.insert("FingerPrints", null, values);
            if (result > 0) {
                db.setTransactionSuccessful();
                return ContentUris.withAppendedId(Uri.parse("content://" + authority + "/fingerprint"), result);
            }
        } finally {
            db.endTransaction();
        }
        // SQL error
        throw new SQLException("Failed to insert fingerprint");
    }

    // obtains the database helper and the cipher
    @Override
    public boolean onCreate() {
        // Runs from within super.attachInfo, so authority and uriMatcher are not yet set; it only
        // resolves the two shared services from the application context.
        Context context = getContext();
        ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
        database = serviceLocator.getKeyStore((Application) context.getApplicationContext());
        cipher = serviceLocator.getSessionManager((Application) context.getApplicationContext());
        // Returning true reports successful creation to the framework.
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        try {
            AuthenticationTracer.traceDebug(SsoContentProvider.this, "SsoContentProvider update " + uri);
            checkCallerAccess();
            int result;
            AuthenticationTracer.traceDebug(this, "update uri=" + uri + " selection=" + selection + " selectionArgs=" + Arrays.toString(selectionArgs), null);

            // Updatable URIs are the item forms for identities, parameters, fingerprints and
            // config, plus device and trustid. List URIs and version fall through to the Invalid
            // URI error.
            if (uriMatcher.match(uri) == SsoContentProvider.IDENTITY_ID) {
                long id = ContentUris.parseId(uri);
                result = updateIdentity(id, values);
            } else if (uriMatcher.match(uri) == SsoContentProvider.SSO_PARAMETER_ID) {
                long id = ContentUris.parseId(uri);
                SQLiteDatabase db = database.getWritableDatabase();
                // Parameter rows are updated with values as given, no encryption, filtered on
                // column h.
                result = db.update("SsoParameters", values, "h=" + id, null);
                if (result <= 0) {
                    throw new SQLException("Failed to update parameter");
                }
            } else if (uriMatcher.match(uri) == SsoContentProvider.FINGERPRINT_ID) {
                long id = ContentUris.parseId(uri);
                result = updateFingerprint(id, values);
            }             else if (uriMatcher.match(uri) == SsoContentProvider.DEVICE) {
                SQLiteDatabase db = database.getWritableDatabase();
                // The where clause is null, so every row of Version gets the given values.
                result = db.update("Version", values, null, null);
                if (result <= 0) {
                    throw new SQLException("Failed to update version");
                }
            } else if (uriMatcher.match(uri) == SsoContentProvider.TRUSTID) {
                // The "w" value goes to the settings store before the database write, so it stays
                // stored there even if the Version update then fails.
                ServiceLocator.INSTANCE.getSettingsStore((Application) getContext().getApplicationContext())
                        .storeAppSetId(values.getAsString("w"));
                SQLiteDatabase db = database.getWritableDatabase();
                result = db.update("Version", values, null, null);
                if (result <= 0) {
                    throw new SQLException("Failed to update version");
                }
            } else if (uriMatcher.match(uri) == SsoContentProvider.CONFIG_ID) {
                long id = ContentUris.parseId(uri);
                SQLiteDatabase db = database.getWritableDatabase();
                // Config rows are addressed by SQLite's implicit rowid, which is the id
                // insertConfig returns in its URI.
                result = db.update("Config", values, "rowid=" + id, null);
                if (result <= 0) {
                    throw new SQLException("Failed to update config");
                }
            }
            else {
                throw new IllegalArgumentException("Invalid URI " + uri);
            }

            return result;
        } catch (Exception e) {
            // Any exception, including a failed update count, becomes a logged return of 0.
            AuthenticationTracer.traceError(this, "sso provider update error", e);
            int resultlt = 0;
            return resultlt;
        }
    }


    // queries the table matching the uri; identity and fingerprint cursors get decrypted extras
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            AuthenticationTracer.traceDebug(SsoContentProvider.this, "SsoContentProvider query " + uri);
            checkCallerAccess();
            // Identity and fingerprint queries honour the caller's projection, selection and sort
            // order. decryptCursor then adds plain values as extras only when exactly one row
            // matches; the "e" and "m" columns themselves stay encrypted.
            if (uriMatcher.match(uri) == SsoContentProvider.IDENTITIES) {
                Cursor query = database.getWritableDatabase().query("Identities", projection, selection, selectionArgs, null, null, sortOrder);
                if (query != null) {
                    decryptCursor(query);
                }
                return query;
            } else if (uriMatcher.match(uri) == SsoContentProvider.SSO_PARAMETERS) {
                return database.getWritableDatabase().query("SsoParameters", projection, selection, selectionArgs, null, null, sortOrder);
            } else if (uriMatcher.match(uri) == SsoContentProvider.FINGERPRINTS) {
                Cursor query = database.getWritableDatabase().query("FingerPrints", projection, selection, selectionArgs, null, null, sortOrder);
                if (query != null) {
                    decryptCursor(query);
                }
                return query;
            } else if (uriMatcher.match(uri) == SsoContentProvider.VERSION) {
                // Version, device and trustid ignore projection, selection and sort order, and
                // return one fixed column of the Version table: n, o and w respectively.
                String[] fields = new String[]{"n"};
                Cursor query = database.getWritableDatabase().query("Version", fields, null, null, null, null, null);
                return query;
            } else if (uriMatcher.match(uri) == SsoContentProvider.DEVICE) {
                    String[] fields = new String[]{"o"};
                    Cursor query = database.getWritableDatabase().query("Version", fields, null, null, null, null, null);
                    return query;

            } else if (uriMatcher.match(uri) == SsoContentProvider.TRUSTID) {
                    String[] fields = new String[]{"w"};
                    Cursor query = database.getWritableDatabase().query("Version", fields, null, null, null, null, null);
                    return query;

            } else if (uriMatcher.match(uri) == SsoContentProvider.CONFIG) {
                    // Config honours projection and selection but ignores sortOrder.
                    return database.getWritableDatabase().query("Config", projection, selection, selectionArgs, null, null, null);

            } else {
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
        } catch (Exception e) {
            // On any error the caller receives a null cursor instead of an exception.
            AuthenticationTracer.traceError(this, "sso provider query error", e);
            Cursor resultlt = null;
            return resultlt;
        }
    }

    /**
     * Maps only the identity, parameter and fingerprint URIs to MIME types, dir for lists and item
     * for single rows. Every other code, including config, version, device and trustid, yields
     * null.
     */
    @Override
    public String getType(Uri uri) {
        if (uriMatcher.match(uri) == SsoContentProvider.IDENTITIES) {
            return "vnd.android.cursor.dir/sso_identities";
        } else if (uriMatcher.match(uri) == SsoContentProvider.IDENTITY_ID) {
            return "vnd.android.cursor.item/sso_identities";
        } else if (uriMatcher.match(uri) == SsoContentProvider.SSO_PARAMETERS) {
            return "vnd.android.cursor.dir/sso_parameters";
        } else if (uriMatcher.match(uri) == SsoContentProvider.SSO_PARAMETER_ID) {
            return "vnd.android.cursor.item/sso_parameters";
        } else if (uriMatcher.match(uri) == SsoContentProvider.FINGERPRINTS) {
            return "vnd.android.cursor.dir/sso_fingerprints";
        } else if (uriMatcher.match(uri) == SsoContentProvider.FINGERPRINT_ID) {
            return "vnd.android.cursor.item/sso_fingerprints";
        } else {
            return null;
        }
    }

}
