/*
 * Describes the SQLite schema of seven tables and lets Room create, drop and check it. Room calls
 * createAllTables() on a fresh database, which builds every table and writes the identity hash.
 * When Room checks the schema, onValidateSchema() reads each live table back with TableInfo.read
 * and compares it with a TableInfo built by hand. The CREATE statements and the expected column
 * maps are therefore two copies of one schema and must change together. onPreMigrate() runs before
 * migration steps, and onOpen() passes the open connection to the owning database object, which is
 * the only state this class holds.
 */
package directory

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.orange.phone.database.CallLogRoomDatabase_Impl

/**
 * Schema version 7 and two hashes; the first hash must equal the identity hash written into
 * room_master_table in createAllTables(), so any table change needs both updated together.
 */
public class CallLogDatabaseSchema(val database: CallLogRoomDatabase_Impl) : RoomOpenDelegate(7, "f2600fb0fb308cc124b3cade15febd2e", "54257cb6744b379454d741adeea70477") {
    // Creates every table and stores the identity hash
    public override fun createAllTables(connection: SQLiteConnection) {
        // Each CREATE statement here must match the expected columns built in onValidateSchema() (type, NOT NULL,
        // primary key, default), or onValidateSchema() reports a mismatch for that table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `call_log_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tel` TEXT, `number_id` TEXT, `date` INTEGER NOT NULL, `type` INTEGER NOT NULL, `loc` TEXT, `net_mcc` TEXT NOT NULL, `voicemail` INTEGER NOT NULL, `anonymous` INTEGER NOT NULL, `deleted` INTEGER NOT NULL)");
        // The id column is a TEXT primary key, so each id has at most one row. The three mCategory
        // columns are REAL and are read back as Double. The vote counts, the flags and last_upd
        // are INTEGER NOT NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `spam_table` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, `mIsSpam` INTEGER NOT NULL, `mPositiveVotes` INTEGER NOT NULL, `mNegativeVotes` INTEGER NOT NULL, `mPositive33700Votes` INTEGER NOT NULL, `mPositiveTopAppelant` INTEGER NOT NULL, `mPositiveStopSecret` INTEGER NOT NULL, `user_choice` INTEGER NOT NULL, `mCategoryTelemarketing` REAL NOT NULL, `mCategoryScam` REAL NOT NULL, `mCategoryAcceptable` REAL NOT NULL, `last_upd` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Besides id, only mPremium, mForFrance, mLastUpdate, mOpCallCharged and mIncrementCost
        // are NOT NULL, and every other column accepts null. mOpCallCharged is the only REAL
        // column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `premium_table` (`id` TEXT NOT NULL, `mPremium` INTEGER NOT NULL, `mForFrance` INTEGER NOT NULL, `mType` TEXT, `mLastUpdate` INTEGER NOT NULL, `mTariff` TEXT, `mEditor` TEXT, `mCategory` TEXT, `mColor` TEXT, `mOpCallCharged` REAL NOT NULL, `mIncrementCost` INTEGER NOT NULL, `mCurrency` TEXT, `mPriceSlices` TEXT, `mPricesPerSlice` TEXT, `mFixedFeeSlices` TEXT, `mFixedFeesPerSlice` TEXT, PRIMARY KEY(`id`))");
        // Besides id, only the three mIs flags, mLastUpdateTime and mHasBeenModifiedByUser are NOT
        // NULL. The name, address, category and image URL columns may all be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `dir_table` (`id` TEXT NOT NULL, `mName` TEXT, `mCategory` TEXT, `mSmallProfileImageUrl` TEXT, `mMediumProfileImageUrl` TEXT, `mReasonForCall` TEXT, `mSquareLogoUrl` TEXT, `mAvatarLogoUrl` TEXT, `mNormCategory` TEXT, `mStreet` TEXT, `mCity` TEXT, `mZipCode` TEXT, `mIsBusiness` INTEGER NOT NULL, `mIsPerson` INTEGER NOT NULL, `mIsCallerPresentation` INTEGER NOT NULL, `mProviderIconUrl` TEXT, `mProvider` TEXT, `mLastUpdateTime` INTEGER NOT NULL, `mHasBeenModifiedByUser` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The DEFAULT 0 on upd_time is matched by the "0" default expected in onValidateSchema(); dropping it
        // from either place makes the check fail.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `external_profile_table` (`id` TEXT NOT NULL, `mName` TEXT, `mContactUri` TEXT, `mDirectoryType` TEXT, `mDirectoryName` TEXT, `photo_uri` TEXT, `phones` TEXT, `emails` TEXT, `locations` TEXT, `title` TEXT, `company` TEXT, `upd_time` INTEGER NOT NULL DEFAULT 0, `first_name` TEXT, `last_name` TEXT, PRIMARY KEY(`id`))");
        // The table is keyed by the number text itself. cause is the only nullable column here, so
        // a row can record a blocked number with no cause.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `blocked_number_table` (`number` TEXT NOT NULL, `cause` INTEGER, `lastUpdate` INTEGER NOT NULL, PRIMARY KEY(`number`))");
        // The table is keyed by countryCode. A second plain INSERT with the same code fails the
        // primary-key constraint instead of adding a duplicate row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `blocked_countries_table` (`countryCode` TEXT NOT NULL, `lastUpdate` INTEGER NOT NULL, PRIMARY KEY(`countryCode`))");
        // Room reads this table back when it opens the database and compares the stored hash with
        // the one passed to the constructor.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42, combined with INSERT OR REPLACE, keeps a single row. Running this again
        // overwrites the stored hash instead of adding a second row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f2600fb0fb308cc124b3cade15febd2e')");
    }

    // Drops every table
    public override fun dropAllTables(connection: SQLiteConnection) {
        // room_master_table is not dropped, so the stored hash stays until createAllTables()
        // replaces it. The expected foreign-key sets in onValidateSchema() are all empty, so no
        // table depends on another and the drop order is free.
        connection.execSQL("DROP TABLE IF EXISTS `call_log_table`");
        connection.execSQL("DROP TABLE IF EXISTS `spam_table`");
        connection.execSQL("DROP TABLE IF EXISTS `premium_table`");
        connection.execSQL("DROP TABLE IF EXISTS `dir_table`");
        connection.execSQL("DROP TABLE IF EXISTS `external_profile_table`");
        connection.execSQL("DROP TABLE IF EXISTS `blocked_number_table`");
        connection.execSQL("DROP TABLE IF EXISTS `blocked_countries_table`");
    }

    public override fun onCreate(connection: SQLiteConnection) {
    }

    /**
     * Room calls this once the database is open. The call hands the connection to the database
     * object given to the constructor.
     */
    public override fun onOpen(connection: SQLiteConnection) {
        database.onDatabaseOpened(connection);
    }

    public override fun onPostMigrate(connection: SQLiteConnection) {
    }

    public override fun onPreMigrate(connection: SQLiteConnection) {
        // Room's dropFtsSyncTriggers removes the full-text-search sync triggers from this
        // connection before any migration step runs.
        dropFtsSyncTriggers(connection);
    }

    // Compares each table found on the connection with the expected schema
    public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // The primary-key position is 1 only for the primary-key column and 0 elsewhere; notNull
        // mirrors NOT NULL in the CREATE statement above.
        val columnsCallLogTable: Map<String, TableInfo.Column> = mapOf("id" to TableInfo.Column("id", "INTEGER", true, 1, null, 1), "tel" to TableInfo.Column("tel", "TEXT", false, 0, null, 1), "number_id" to TableInfo.Column("number_id", "TEXT", false, 0, null, 1), "date" to TableInfo.Column("date", "INTEGER", true, 0, null, 1), "type" to TableInfo.Column("type", "INTEGER", true, 0, null, 1), "loc" to TableInfo.Column("loc", "TEXT", false, 0, null, 1), "net_mcc" to TableInfo.Column("net_mcc", "TEXT", true, 0, null, 1), "voicemail" to TableInfo.Column("voicemail", "INTEGER", true, 0, null, 1), "anonymous" to TableInfo.Column("anonymous", "INTEGER", true, 0, null, 1), "deleted" to TableInfo.Column("deleted", "INTEGER", true, 0, null, 1))
        // Empty sets mean this table is expected to have no foreign keys and no indices. If the
        // schema gains an index, the index needs a CREATE statement in createAllTables() and an
        // entry in this set.
        val foreignKeysCallLogTable: Set<TableInfo.ForeignKey> = LinkedHashSet()
        val indicesCallLogTable: Set<TableInfo.Index> = LinkedHashSet()
        val infoCallLogTable = TableInfo("call_log_table", columnsCallLogTable, foreignKeysCallLogTable, indicesCallLogTable)
        // TableInfo.read inspects the live table on this connection, so the comparison below
        // checks what is actually stored, not what the CREATE statement says.
        val existingCallLogTable = TableInfo.read(connection, "call_log_table")
        // Worked case: suppose the stored call_log_table declared tel as TEXT NOT NULL. read()
        // then reports notNull true for tel, while the expected map says false. equals fails, and
        // the method returns at this point, so the remaining six tables are never checked.
        if (!infoCallLogTable.equals(existingCallLogTable)) {
            // The message names the table and its entity class, then prints the expected TableInfo
            // and the found TableInfo in that order.
            return RoomOpenDelegate.ValidationResult(false, "call_log_table(com.orange.phone.database.CallLogEntity).\n Expected:\n" + infoCallLogTable + "\n Found:\n" + existingCallLogTable)
        }
        // These entries mirror the spam_table CREATE statement column for column. For example,
        // declaring mCategoryScam as INTEGER in only one of the two places makes the comparison
        // below fail.
        val columnsSpamTable: Map<String, TableInfo.Column> = mapOf("id" to TableInfo.Column("id", "TEXT", true, 1, null, 1), "type" to TableInfo.Column("type", "INTEGER", true, 0, null, 1), "mIsSpam" to TableInfo.Column("mIsSpam", "INTEGER", true, 0, null, 1), "mPositiveVotes" to TableInfo.Column("mPositiveVotes", "INTEGER", true, 0, null, 1), "mNegativeVotes" to TableInfo.Column("mNegativeVotes", "INTEGER", true, 0, null, 1), "mPositive33700Votes" to TableInfo.Column("mPositive33700Votes", "INTEGER", true, 0, null, 1), "mPositiveTopAppelant" to TableInfo.Column("mPositiveTopAppelant", "INTEGER", true, 0, null, 1), "mPositiveStopSecret" to TableInfo.Column("mPositiveStopSecret", "INTEGER", true, 0, null, 1), "user_choice" to TableInfo.Column("user_choice", "INTEGER", true, 0, null, 1), "mCategoryTelemarketing" to TableInfo.Column("mCategoryTelemarketing", "REAL", true, 0, null, 1), "mCategoryScam" to TableInfo.Column("mCategoryScam", "REAL", true, 0, null, 1), "mCategoryAcceptable" to TableInfo.Column("mCategoryAcceptable", "REAL", true, 0, null, 1), "last_upd" to TableInfo.Column("last_upd", "INTEGER", true, 0, null, 1))
        val foreignKeysSpamTable: Set<TableInfo.ForeignKey> = LinkedHashSet()
        val indicesSpamTable: Set<TableInfo.Index> = LinkedHashSet()
        val infoSpamTable = TableInfo("spam_table", columnsSpamTable, foreignKeysSpamTable, indicesSpamTable)
        val existingSpamTable = TableInfo.read(connection, "spam_table")
        // Tables are checked one at a time in the same order as in createAllTables(), so a failure
        // reports only the first table that differs.
        if (!infoSpamTable.equals(existingSpamTable)) {
            return RoomOpenDelegate.ValidationResult(false, "spam_table(com.orange.phone.database.SpamStatusEntity).\n Expected:\n" + infoSpamTable + "\n Found:\n" + existingSpamTable)
        }
        // mOpCallCharged is expected as REAL and NOT NULL, and the slice and fee columns are
        // expected as nullable TEXT, exactly as in the CREATE statement.
        val columnsPremiumTable: Map<String, TableInfo.Column> = mapOf("id" to TableInfo.Column("id", "TEXT", true, 1, null, 1), "mPremium" to TableInfo.Column("mPremium", "INTEGER", true, 0, null, 1), "mForFrance" to TableInfo.Column("mForFrance", "INTEGER", true, 0, null, 1), "mType" to TableInfo.Column("mType", "TEXT", false, 0, null, 1), "mLastUpdate" to TableInfo.Column("mLastUpdate", "INTEGER", true, 0, null, 1), "mTariff" to TableInfo.Column("mTariff", "TEXT", false, 0, null, 1), "mEditor" to TableInfo.Column("mEditor", "TEXT", false, 0, null, 1), "mCategory" to TableInfo.Column("mCategory", "TEXT", false, 0, null, 1), "mColor" to TableInfo.Column("mColor", "TEXT", false, 0, null, 1), "mOpCallCharged" to TableInfo.Column("mOpCallCharged", "REAL", true, 0, null, 1), "mIncrementCost" to TableInfo.Column("mIncrementCost", "INTEGER", true, 0, null, 1), "mCurrency" to TableInfo.Column("mCurrency", "TEXT", false, 0, null, 1), "mPriceSlices" to TableInfo.Column("mPriceSlices", "TEXT", false, 0, null, 1), "mPricesPerSlice" to TableInfo.Column("mPricesPerSlice", "TEXT", false, 0, null, 1), "mFixedFeeSlices" to TableInfo.Column("mFixedFeeSlices", "TEXT", false, 0, null, 1), "mFixedFeesPerSlice" to TableInfo.Column("mFixedFeesPerSlice", "TEXT", false, 0, null, 1))
        val foreignKeysPremiumTable: Set<TableInfo.ForeignKey> = LinkedHashSet()
        val indicesPremiumTable: Set<TableInfo.Index> = LinkedHashSet()
        val infoPremiumTable = TableInfo("premium_table", columnsPremiumTable, foreignKeysPremiumTable, indicesPremiumTable)
        val existingPremiumTable = TableInfo.read(connection, "premium_table")
        if (!infoPremiumTable.equals(existingPremiumTable)) {
            return RoomOpenDelegate.ValidationResult(false, "premium_table(com.orange.phone.database.PremiumStatusEntity).\n Expected:\n" + infoPremiumTable + "\n Found:\n" + existingPremiumTable)
        }
        // The expected nullability follows the CREATE statement: the flag columns and the
        // timestamp are true, and the name, address and URL columns are false.
        val columnsDirTable: Map<String, TableInfo.Column> = mapOf("id" to TableInfo.Column("id", "TEXT", true, 1, null, 1), "mName" to TableInfo.Column("mName", "TEXT", false, 0, null, 1), "mCategory" to TableInfo.Column("mCategory", "TEXT", false, 0, null, 1), "mSmallProfileImageUrl" to TableInfo.Column("mSmallProfileImageUrl", "TEXT", false, 0, null, 1), "mMediumProfileImageUrl" to TableInfo.Column("mMediumProfileImageUrl", "TEXT", false, 0, null, 1), "mReasonForCall" to TableInfo.Column("mReasonForCall", "TEXT", false, 0, null, 1), "mSquareLogoUrl" to TableInfo.Column("mSquareLogoUrl", "TEXT", false, 0, null, 1), "mAvatarLogoUrl" to TableInfo.Column("mAvatarLogoUrl", "TEXT", false, 0, null, 1), "mNormCategory" to TableInfo.Column("mNormCategory", "TEXT", false, 0, null, 1), "mStreet" to TableInfo.Column("mStreet", "TEXT", false, 0, null, 1), "mCity" to TableInfo.Column("mCity", "TEXT", false, 0, null, 1), "mZipCode" to TableInfo.Column("mZipCode", "TEXT", false, 0, null, 1), "mIsBusiness" to TableInfo.Column("mIsBusiness", "INTEGER", true, 0, null, 1), "mIsPerson" to TableInfo.Column("mIsPerson", "INTEGER", true, 0, null, 1), "mIsCallerPresentation" to TableInfo.Column("mIsCallerPresentation", "INTEGER", true, 0, null, 1), "mProviderIconUrl" to TableInfo.Column("mProviderIconUrl", "TEXT", false, 0, null, 1), "mProvider" to TableInfo.Column("mProvider", "TEXT", false, 0, null, 1), "mLastUpdateTime" to TableInfo.Column("mLastUpdateTime", "INTEGER", true, 0, null, 1), "mHasBeenModifiedByUser" to TableInfo.Column("mHasBeenModifiedByUser", "INTEGER", true, 0, null, 1))
        val foreignKeysDirTable: Set<TableInfo.ForeignKey> = LinkedHashSet()
        val indicesDirTable: Set<TableInfo.Index> = LinkedHashSet()
        val infoDirTable = TableInfo("dir_table", columnsDirTable, foreignKeysDirTable, indicesDirTable)
        val existingDirTable = TableInfo.read(connection, "dir_table")
        if (!infoDirTable.equals(existingDirTable)) {
            return RoomOpenDelegate.ValidationResult(false, "dir_table(com.orange.phone.database.DirectoryStatusEntity).\n Expected:\n" + infoDirTable + "\n Found:\n" + existingDirTable)
        }
        // upd_time is the only column, across all seven tables, whose expected default is not
        // null.
        val columnsExternalProfileTable: Map<String, TableInfo.Column> = mapOf("id" to TableInfo.Column("id", "TEXT", true, 1, null, 1), "mName" to TableInfo.Column("mName", "TEXT", false, 0, null, 1), "mContactUri" to TableInfo.Column("mContactUri", "TEXT", false, 0, null, 1), "mDirectoryType" to TableInfo.Column("mDirectoryType", "TEXT", false, 0, null, 1), "mDirectoryName" to TableInfo.Column("mDirectoryName", "TEXT", false, 0, null, 1), "photo_uri" to TableInfo.Column("photo_uri", "TEXT", false, 0, null, 1), "phones" to TableInfo.Column("phones", "TEXT", false, 0, null, 1), "emails" to TableInfo.Column("emails", "TEXT", false, 0, null, 1), "locations" to TableInfo.Column("locations", "TEXT", false, 0, null, 1), "title" to TableInfo.Column("title", "TEXT", false, 0, null, 1), "company" to TableInfo.Column("company", "TEXT", false, 0, null, 1), "upd_time" to TableInfo.Column("upd_time", "INTEGER", true, 0, "0", 1), "first_name" to TableInfo.Column("first_name", "TEXT", false, 0, null, 1), "last_name" to TableInfo.Column("last_name", "TEXT", false, 0, null, 1))
        val foreignKeysExternalProfileTable: Set<TableInfo.ForeignKey> = LinkedHashSet()
        val indicesExternalProfileTable: Set<TableInfo.Index> = LinkedHashSet()
        val infoExternalProfileTable = TableInfo("external_profile_table", columnsExternalProfileTable, foreignKeysExternalProfileTable, indicesExternalProfileTable)
        val existingExternalProfileTable = TableInfo.read(connection, "external_profile_table")
        if (!infoExternalProfileTable.equals(existingExternalProfileTable)) {
            return RoomOpenDelegate.ValidationResult(false, "external_profile_table(com.orange.phone.database.ExternalProfileStatusEntity).\n Expected:\n" + infoExternalProfileTable + "\n Found:\n" + existingExternalProfileTable)
        }
        // cause is expected as nullable because its declaration is a bare INTEGER with no NOT
        // NULL.
        val columnsBlockedNumberTable: Map<String, TableInfo.Column> = mapOf("number" to TableInfo.Column("number", "TEXT", true, 1, null, 1), "cause" to TableInfo.Column("cause", "INTEGER", false, 0, null, 1), "lastUpdate" to TableInfo.Column("lastUpdate", "INTEGER", true, 0, null, 1))
        val foreignKeysBlockedNumberTable: Set<TableInfo.ForeignKey> = LinkedHashSet()
        val indicesBlockedNumberTable: Set<TableInfo.Index> = LinkedHashSet()
        val infoBlockedNumberTable = TableInfo("blocked_number_table", columnsBlockedNumberTable, foreignKeysBlockedNumberTable, indicesBlockedNumberTable)
        val existingBlockedNumberTable = TableInfo.read(connection, "blocked_number_table")
        if (!infoBlockedNumberTable.equals(existingBlockedNumberTable)) {
            return RoomOpenDelegate.ValidationResult(false, "blocked_number_table(com.orange.phone.database.BlockNumberEntity).\n Expected:\n" + infoBlockedNumberTable + "\n Found:\n" + existingBlockedNumberTable)
        }
        // blocked_countries_table is expected to have just two columns, with countryCode as the
        // only primary-key column.
        val columnsBlockedCountriesTable: Map<String, TableInfo.Column> = mapOf("countryCode" to TableInfo.Column("countryCode", "TEXT", true, 1, null, 1), "lastUpdate" to TableInfo.Column("lastUpdate", "INTEGER", true, 0, null, 1))
        val foreignKeysBlockedCountriesTable: Set<TableInfo.ForeignKey> = LinkedHashSet()
        val indicesBlockedCountriesTable: Set<TableInfo.Index> = LinkedHashSet()
        val infoBlockedCountriesTable = TableInfo("blocked_countries_table", columnsBlockedCountriesTable, foreignKeysBlockedCountriesTable, indicesBlockedCountriesTable)
        val existingBlockedCountriesTable = TableInfo.read(connection, "blocked_countries_table")
        if (!infoBlockedCountriesTable.equals(existingBlockedCountriesTable)) {
            return RoomOpenDelegate.ValidationResult(false, "blocked_countries_table(com.orange.phone.database.BlockCountryEntity).\n Expected:\n" + infoBlockedCountriesTable + "\n Found:\n" + existingBlockedCountriesTable)
        }
        // Execution reaches this point only when all seven tables matched. The message is null
        // because there is nothing to report.
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}
