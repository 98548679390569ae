/*
 * Opens and versions a local SQLite database of contact-related tables, kept behind one lazily
 * built helper per process. A new file goes through onCreate, which drops and then builds the six
 * current tables. An older file goes through onUpgrade, which checks version thresholds in
 * ascending order so each step sees the schema the earlier steps left. Below version 11 the
 * upgrade also reads three legacy tables into in-memory maps, saves their entries into separate
 * stores and puts them in the lookup cache.
 */
package com.orange.phone.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.orange.phone.premiumnumber.PremiumNumberInfo;

import directory.ReverseDirectoryEntry;
import directory.ExternalProfileStore;
import directory.PremiumNumberMapper;
import directory.PremiumNumberStore;
import directory.RejectedCallsHelper;
import directory.ReverseDirectoryDao;
import directory.SingletonHolder;
import directory.SpamDao;
import app.lookup.LookupManager;
import app.lookup.NormalizedPhoneNumber;
import common.AppHolder;
import spam.SpamInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclass of SQLiteOpenHelper, so the framework calls onCreate or onUpgrade the first time a
 * readable or writable database is requested, not when the helper is constructed.
 */
public final class ContactInfoDatabase extends SQLiteOpenHelper {

    /**
     * Volatile so a thread that sees a non-null value in the unlocked check of getInstance also
     * sees the fully constructed object.
     */
    public static volatile ContactInfoDatabase instance;

    /**
     * Passes its arguments straight to SQLiteOpenHelper; getInstance is the path that fixes the
     * file name and schema version.
     */
    public ContactInfoDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Double-checked locking: the first check skips the lock once the helper exists, and the
     * second stops two threads that both saw null from building two helpers. Only the first
     * caller's context is used; contexts passed on later calls are ignored.
     */
    public static ContactInfoDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (ContactInfoDatabase.class) {
                if (instance == null) {
                    // Keeps the application context so the helper does not hold on to a
                    // shorter-lived context. Version 22 is the level onUpgrade brings a file up
                    // to; its last step runs only for files below 22, so a file already at 22 is
                    // left unchanged.
                    instance = new ContactInfoDatabase(context.getApplicationContext(), "contactInfo.db", null, 22);
                }
            }
        }
        return instance;
    }

    // Each table owner is initialized before its tables are touched.
    public static void dropAllTables(SQLiteDatabase db) {
        // IF EXISTS lets this run on a file where some or all of these tables were never created,
        // as when onUpgrade calls it for a file below version 4. The legacy spam, reverse
        // directory and premium tables are not dropped here.
        ExternalProfileStore.getInstance();
        db.execSQL("DROP TABLE IF EXISTS external_profile_table");
        BlockedHelper.getInstance();
        db.execSQL("DROP TABLE IF EXISTS blocked_table");
        db.execSQL("DROP TABLE IF EXISTS blocked_countries_table");
        db.execSQL("DROP TABLE IF EXISTS blocked_range_table");
        if (SingletonHolder.instance == null) {
            SingletonHolder.instance = new SingletonHolder();
        }
        db.execSQL("DROP TABLE IF EXISTS search_history_table");
        RejectedCallsHelper.getInstance();
        db.execSQL("DROP TABLE IF EXISTS rejected_calls_history_table");
    }

    /**
     * Runs only for a file with no stored version; dropping first clears any leftover tables with
     * the same names, so no CREATE TABLE below fails. These column lists must match what onUpgrade
     * produces from every older version.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        dropAllTables(db);
        ExternalProfileStore.getInstance();
        db.execSQL("CREATE TABLE external_profile_table (id INTEGER PRIMARY KEY AUTOINCREMENT,phone_number TEXT,name TEXT,contact_uri TEXT,ext_dir_type TEXT DEFAULT NULL,ext_dir_name TEXT DEFAULT NULL,photo_uri TEXT DEFAULT NULL,phones TEXT DEFAULT NULL,emails TEXT DEFAULT NULL,title TEXT DEFAULT NULL,department TEXT DEFAULT NULL,locations TEXT DEFAULT NULL,company TEXT DEFAULT NULL,upd_time LONG,first_name TEXT DEFAULT NULL,last_name TEXT DEFAULT NULL);");
        BlockedHelper.getInstance();
        db.execSQL("CREATE TABLE blocked_table (id INTEGER PRIMARY KEY AUTOINCREMENT,phone_number TEXT NOT NULL,is_blocked INTEGER,last_update_time LONG,blocked_cause INTEGER);");
        db.execSQL("CREATE TABLE blocked_countries_table (id INTEGER PRIMARY KEY AUTOINCREMENT,country_code TEXT NOT NULL,is_blocked INTEGER,last_update_time LONG);");
        db.execSQL("CREATE TABLE blocked_range_table (id INTEGER PRIMARY KEY AUTOINCREMENT,first_phone_number TEXT NOT NULL,last_phone_number TEXT NOT NULL,last_update_time LONG);");
        if (SingletonHolder.instance == null) {
            SingletonHolder.instance = new SingletonHolder();
        }
        db.execSQL("CREATE TABLE search_history_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,search_text TEXT NOT NULL,last_time_used LONG);");
        RejectedCallsHelper.getInstance();
        db.execSQL("CREATE TABLE rejected_calls_history_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,phone_number TEXT NOT NULL,timestamp LONG,rejected_type INTEGER,sphere_id TEXT NOT NULL);");
    }

    /**
     * oldChecksum is the stored version that SQLiteOpenHelper passes in. The steps are separate
     * ifs, not else-ifs, so every step whose range covers the old version runs, in order. Example,
     * old version 3: the tables are dropped and blocked_table is rebuilt with blocked_cause; then
     * the steps below 10, 11, 12, 13, 14 and 16 run. The steps limited to versions from 4, 10 or
     * 14 upward are skipped because their tables were just created with every column.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldChecksum, int newChecksum) {
        if (oldChecksum < 4) {
            dropAllTables(sqLiteDatabase);
            BlockedHelper.getInstance();
            sqLiteDatabase.execSQL("CREATE TABLE blocked_table (id INTEGER PRIMARY KEY AUTOINCREMENT,phone_number TEXT NOT NULL,is_blocked INTEGER,last_update_time LONG,blocked_cause INTEGER);");
        }

        // Versions 4 to 7 rebuild blocked_table through a temporary table, the usual SQLite way to
        // change a table's columns. Only phone_number, is_blocked and last_update_time are copied,
        // so ids are renumbered by AUTOINCREMENT and any other column is lost. blocked_cause
        // returns with the step below 15.
        if (oldChecksum < 8 && oldChecksum >= 4) {
            sqLiteDatabase.execSQL("ALTER TABLE blocked_table RENAME TO temp_blocked_table");
            sqLiteDatabase.execSQL("CREATE TABLE blocked_table (id INTEGER PRIMARY KEY AUTOINCREMENT, phone_number TEXT NOT NULL,is_blocked INTEGER,last_update_time LONG)");
            sqLiteDatabase.execSQL("INSERT INTO blocked_table (phone_number,is_blocked,last_update_time) SELECT phone_number,is_blocked,last_update_time FROM temp_blocked_table");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS temp_blocked_table");
        }

        // Below 10 the table did not exist, so it is created with every column at once. The later
        // ADD COLUMN steps are limited to old versions of 10 and up, because SQLite rejects adding
        // a column that already exists.
        if (oldChecksum < 10) {
            ExternalProfileStore.getInstance();
            sqLiteDatabase.execSQL("CREATE TABLE external_profile_table (id INTEGER PRIMARY KEY AUTOINCREMENT,phone_number TEXT,name TEXT,contact_uri TEXT,ext_dir_type TEXT DEFAULT NULL,ext_dir_name TEXT DEFAULT NULL,photo_uri TEXT DEFAULT NULL,phones TEXT DEFAULT NULL,emails TEXT DEFAULT NULL,title TEXT DEFAULT NULL,department TEXT DEFAULT NULL,locations TEXT DEFAULT NULL,company TEXT DEFAULT NULL,upd_time LONG,first_name TEXT DEFAULT NULL,last_name TEXT DEFAULT NULL);");
        }

        // Move the legacy spam, reverse directory and premium number tables into the new stores
        if (oldChecksum < 11) {
            // onUpgrade receives no Context, so the migration takes it from AppHolder.instance,
            // which must already be set when the database is first opened.
            Context context = AppHolder.instance.context;

            // Each legacy map is keyed by the phone number string as stored, so a repeated number
            // keeps the last row read. For each entry, the key is parsed to a
            // NormalizedPhoneNumber, saved in the new store and then cached in the lookup manager.
            Map<String, SpamInfo> spamTable = migrateSpamToMap(context, sqLiteDatabase);
            LookupManager lookupManager = LookupManager.getInstance(context);
            SpamDao spamDao = SpamDao.getInstance();
            for (Map.Entry<String, SpamInfo> entry : spamTable.entrySet()) {
                NormalizedPhoneNumber normalizedPhoneNumber = lookupManager.parseNumber(entry.getKey());
                spamDao.save(context, normalizedPhoneNumber, entry.getValue());
                lookupManager.cacheServiceInfo(normalizedPhoneNumber, entry.getValue());
            }

            Map<String, ReverseDirectoryEntry> ccdTable = migrateReverseDirectoryToMap(context, sqLiteDatabase);
            ReverseDirectoryDao reverseDirectoryDao = ReverseDirectoryDao.getInstance();
            for (Map.Entry<String, ReverseDirectoryEntry> entry : ccdTable.entrySet()) {
                ReverseDirectoryEntry reverseDirectoryEntry = entry.getValue();

                NormalizedPhoneNumber normalizedPhoneNumber = lookupManager.parseNumber(entry.getKey());
                reverseDirectoryDao.save(context, normalizedPhoneNumber, reverseDirectoryEntry);
                lookupManager.cacheReverseEntry(normalizedPhoneNumber, reverseDirectoryEntry);
            }

            Map<String, PremiumNumberInfo> premiumTable = migratePremiumToMap(sqLiteDatabase);
            PremiumNumberStore premiumNumberStore = PremiumNumberStore.getInstance();
            for (Map.Entry<String, PremiumNumberInfo> entry : premiumTable.entrySet()) {
                NormalizedPhoneNumber normalizedPhoneNumber = lookupManager.parseNumber(entry.getKey());
                // A null premium value is neither saved nor cached; spam and reverse directory
                // entries are saved without this check.
                if (entry.getValue() != null) {
                    premiumNumberStore.save(context, normalizedPhoneNumber, entry.getValue());
                    lookupManager.cachePremiumInfo(normalizedPhoneNumber, entry.getValue());
                }
            }
        }

        if (oldChecksum < 12) {
            if (SingletonHolder.instance == null) {
                SingletonHolder.instance = new SingletonHolder();
            }
            sqLiteDatabase.execSQL("CREATE TABLE search_history_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,search_text TEXT NOT NULL,last_time_used LONG);");
        }

        if (oldChecksum < 13) {
            // create blocked countries table
            sqLiteDatabase.execSQL("CREATE TABLE blocked_countries_table (id INTEGER PRIMARY KEY AUTOINCREMENT, country_code TEXT NOT NULL,is_blocked INTEGER,last_update_time LONG)");
        }

        if (oldChecksum < 14) {
            RejectedCallsHelper.getInstance();
            sqLiteDatabase.execSQL("CREATE TABLE rejected_calls_history_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,phone_number TEXT NOT NULL,timestamp LONG,rejected_type INTEGER,sphere_id TEXT NOT NULL);");
        }

        // below version 4 blocked_table was recreated with blocked_cause already
        if (oldChecksum >= 4 && oldChecksum < 15) {
            // Versions 4 to 14 have blocked_table without blocked_cause; the default 0 fills the
            // new column for rows that already exist.
            BlockedHelper.getInstance();
            BlockedHelper.BlockedCause cause = BlockedHelper.BlockedCause.MANUAL;
            sqLiteDatabase.execSQL("ALTER TABLE blocked_table ADD COLUMN blocked_cause INTEGER DEFAULT 0");
        }

        if (oldChecksum < 16) {
            BlockedHelper.getInstance();
            sqLiteDatabase.execSQL("CREATE TABLE blocked_range_table (id INTEGER PRIMARY KEY AUTOINCREMENT,first_phone_number TEXT NOT NULL,last_phone_number TEXT NOT NULL,last_update_time LONG);");
        }

        // Versions 14 to 16 created rejected_calls_history_table without sphere_id, so existing
        // rows get the text 'default'. Below 14, the CREATE step above already includes sphere_id,
        // so those versions must be excluded here.
        if (oldChecksum >= 14 && oldChecksum < 17) {
            RejectedCallsHelper.getInstance();
            sqLiteDatabase.execSQL("ALTER TABLE rejected_calls_history_table ADD COLUMN sphere_id TEXT DEFAULT 'default'");
        }

        // Each step from version 10 upward adds only the external profile columns that were
        // missing before one threshold. For example, a file at 18 gains photo_uri, the six columns
        // of the below-20 step, first_name, last_name and department, but not ext_dir_type or
        // ext_dir_name, which it already has.
        if (oldChecksum >= 10 && oldChecksum < 18) {
            ExternalProfileStore.getInstance();
            sqLiteDatabase.execSQL("ALTER TABLE external_profile_table ADD COLUMN ext_dir_type TEXT DEFAULT NULL");
            sqLiteDatabase.execSQL("ALTER TABLE external_profile_table ADD COLUMN ext_dir_name TEXT DEFAULT NULL");
        }

        if (oldChecksum >= 10 && oldChecksum < 19) {
            ExternalProfileStore.getInstance();
            sqLiteDatabase.execSQL("ALTER TABLE external_profile_table ADD COLUMN photo_uri TEXT DEFAULT NULL");
        }

        if (oldChecksum >= 10 && oldChecksum < 20) {
            ExternalProfileStore.getInstance();
            sqLiteDatabase.execSQL("ALTER TABLE external_profile_table ADD COLUMN phones TEXT DEFAULT NULL");
            sqLiteDatabase.execSQL("ALTER TABLE external_profile_table ADD COLUMN emails TEXT DEFAULT NULL");
            sqLiteDatabase.execSQL("ALTER TABLE external_profile_table ADD COLUMN title TEXT DEFAULT NULL");
            sqLiteDatabase.execSQL("ALTER TABLE external_profile_table ADD COLUMN locations TEXT DEFAULT NULL");
            sqLiteDatabase.execSQL("ALTER TABLE external_profile_table ADD COLUMN company TEXT DEFAULT NULL");
            // SQLite allows adding a NOT NULL column only with a non-null default, so existing
            // rows get upd_time 0.
            sqLiteDatabase.execSQL("ALTER TABLE external_profile_table ADD COLUMN upd_time INTEGER NOT NULL DEFAULT 0");
        }

        if (oldChecksum >= 10 && oldChecksum < 21) {
            ExternalProfileStore.getInstance();
            sqLiteDatabase.execSQL("ALTER TABLE external_profile_table ADD COLUMN first_name TEXT DEFAULT NULL");
            sqLiteDatabase.execSQL("ALTER TABLE external_profile_table ADD COLUMN last_name TEXT DEFAULT NULL");
        }

        if (oldChecksum >= 10 && oldChecksum < 22) {
            ExternalProfileStore.getInstance();
            sqLiteDatabase.execSQL("ALTER TABLE external_profile_table ADD COLUMN department TEXT DEFAULT NULL");
        }
    }

    /**
     * Reads every row of spam_table into a map, building each value with
     * PremiumNumberMapper.buildCallLogEntry from column indexes looked up once before the loop. A
     * null cursor gives an empty map. The rows are deleted only after the whole cursor has been
     * read. On an SQLiteException, such as from a missing table, the rows read so far are returned
     * and the table is left as it is. try-with-resources closes the cursor on every path.
     */
    private Map<String, SpamInfo> migrateSpamToMap(Context context, SQLiteDatabase sqLiteDatabase) {
        Map<String, SpamInfo> spamTable = new HashMap<>();
        try (Cursor spamCursor = sqLiteDatabase.query("spam_table",
                PremiumNumberMapper.SpamNumberColumns.COLUMNS,
                null, null, null, null, null)) {
            if (spamCursor == null) {
                return spamTable;
            }

            final int isUserChoiceIndex = spamCursor.getColumnIndexOrThrow("is_user_choice");
            final int spamIndex = spamCursor.getColumnIndexOrThrow("is_spam");

            final int mainSpamTimeIndex = spamCursor.getColumnIndexOrThrow("main_spam_time");
            final int positiveVotesIndex = spamCursor.getColumnIndexOrThrow("positive_votes");
            final int negativeVotesIndex = spamCursor.getColumnIndexOrThrow("negative_votes");
            final int positive33700VotesIndex = spamCursor.getColumnIndexOrThrow("positive_33700_votes");
            final int positiveTopAppelantIndex = spamCursor.getColumnIndexOrThrow("positive_top_appelant");
            final int positiveStopSecretIndex = spamCursor.getColumnIndexOrThrow("positive_stop_secret");
            final int lastUpdateTimeIndex = spamCursor.getColumnIndexOrThrow("last_update_time");
            final int categoryScamIndex = spamCursor.getColumnIndexOrThrow("category_scam");
            final int categoryAcceptableIndex = spamCursor.getColumnIndexOrThrow("category_acceptable");
            final int categoryTelemarketingIndex = spamCursor.getColumnIndexOrThrow("category_telemarketing");

            final int phoneNumberIndex = spamCursor.getColumnIndexOrThrow("phone_number");

            // moveToNext starts before the first row, so an empty table gives an empty map and
            // still reaches the delete below.
            while (spamCursor.moveToNext()) {
                String key = spamCursor.getString(phoneNumberIndex);
                spamTable.put(key, PremiumNumberMapper.buildCallLogEntry(context, key, spamCursor, isUserChoiceIndex, spamIndex,
                        mainSpamTimeIndex, positiveVotesIndex, negativeVotesIndex, positive33700VotesIndex, positiveTopAppelantIndex,
                        positiveStopSecretIndex, lastUpdateTimeIndex, categoryScamIndex, categoryAcceptableIndex, categoryTelemarketingIndex));
            }

            // delete spam_table after successful migration
            sqLiteDatabase.delete("spam_table", null, null);
        } catch (SQLiteException e) {
            // keep the entries read before the failure
        }

        // Returned even when empty; the caller's loop then saves nothing.
        return spamTable;
    }

    /**
     * Has the same shape as migrateSpamToMap but fills ReverseDirectoryEntry fields directly. The
     * delete sits outside the cursor's try, so it runs after the cursor is closed and also when
     * the cursor is null. An SQLiteException from the query or from the delete keeps the entries
     * already read.
     */
    private Map<String, ReverseDirectoryEntry> migrateReverseDirectoryToMap(Context context, SQLiteDatabase sqLiteDatabase) {
        Map<String, ReverseDirectoryEntry> ccdTable = new HashMap<>();
        try {
            try (Cursor reverseDirectoryCursor = sqLiteDatabase.query("reverse_directory_table",
                    PremiumNumberMapper.DirectoryColumns.COLUMNS,
                    null, null, null, null, null)) {
                if (reverseDirectoryCursor != null) {
                    final int nameIndex = reverseDirectoryCursor.getColumnIndexOrThrow("name");
                    final int streetIndex = reverseDirectoryCursor.getColumnIndexOrThrow("street");

                    final int zipCodeIndex = reverseDirectoryCursor.getColumnIndexOrThrow("zip_code");

                    final int cityIndex = reverseDirectoryCursor.getColumnIndexOrThrow("city");
                    final int categoryIndex = reverseDirectoryCursor.getColumnIndexOrThrow("category");
                    final int normalizedCategoryIndex = reverseDirectoryCursor.getColumnIndexOrThrow("normalized_category");

                    final int providerIndex = reverseDirectoryCursor.getColumnIndexOrThrow("provider");
                    final int providerIconUrlIndex = reverseDirectoryCursor.getColumnIndexOrThrow("provider_icon_url");
                    final int isBusinessIndex = reverseDirectoryCursor.getColumnIndexOrThrow("is_business");

                    final int isPersonIndex = reverseDirectoryCursor.getColumnIndexOrThrow("is_person");

                    final int isCallerPresentationIndex = reverseDirectoryCursor.getColumnIndexOrThrow("is_caller_presentation");
                    final int lastUpdateTimeIndex = reverseDirectoryCursor.getColumnIndexOrThrow("last_update_time");

                    final int phoneNumberIndex = reverseDirectoryCursor.getColumnIndexOrThrow("phone_number");

                    while (reverseDirectoryCursor.moveToNext()) {
                        ReverseDirectoryEntry ccdo = new ReverseDirectoryEntry();
                        ccdo.name = reverseDirectoryCursor.getString(nameIndex);
                        ccdo.street = reverseDirectoryCursor.getString(streetIndex);
                        ccdo.zipCode = reverseDirectoryCursor.getString(zipCodeIndex);
                        ccdo.city = reverseDirectoryCursor.getString(cityIndex);
                        ccdo.category = reverseDirectoryCursor.getString(categoryIndex);
                        ccdo.normalizedCategory = reverseDirectoryCursor.getString(normalizedCategoryIndex);
                        ccdo.provider = reverseDirectoryCursor.getString(providerIndex);
                        ccdo.providerIconUrl = reverseDirectoryCursor.getString(providerIconUrlIndex);
                        // Only a stored value of 1 gives true; 0, 2 or any other integer gives
                        // false.
                        ccdo.isBusiness = reverseDirectoryCursor.getInt(isBusinessIndex) == 1;
                        ccdo.isPerson = reverseDirectoryCursor.getInt(isPersonIndex) == 1;
                        ccdo.isCallerPresentation = reverseDirectoryCursor.getInt(isCallerPresentationIndex) == 1;
                        ccdo.lastUpdateTime = reverseDirectoryCursor.getLong(lastUpdateTimeIndex);
                        // Keyed by the raw stored number; onUpgrade parses it into a
                        // NormalizedPhoneNumber later.
                        ccdTable.put(reverseDirectoryCursor.getString(phoneNumberIndex), ccdo);
                    }
                }
            }

            // delete reverse_directory_table after migration
            sqLiteDatabase.delete("reverse_directory_table", null, null);
        } catch (SQLiteException e) {
            // keep the entries read before the failure
        }

        return ccdTable;
    }

    /**
     * Unlike the other two, this leaves reading to PremiumNumberMapper.readPremiumNumbers and does
     * not clear premium_number_table. An SQLiteException returns an empty map, so rows already
     * read before the failure are lost.
     */
    private Map<String, PremiumNumberInfo> migratePremiumToMap(SQLiteDatabase sqLiteDatabase) {
        try (Cursor premiumNumberCursor = sqLiteDatabase.query("premium_number_table",
                PremiumNumberMapper.PremiumNumberColumns.COLUMNS,
                null, null, null, null, null)) {
            // A null cursor gives an empty map, so the caller's loop saves nothing.
            return premiumNumberCursor != null ? PremiumNumberMapper.readPremiumNumbers(premiumNumberCursor) : new HashMap<>();
        } catch (SQLiteException e) {
            return new HashMap<>();
        }
    }

}
