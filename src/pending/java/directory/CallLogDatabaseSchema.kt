package directory

import com.orange.phone.database.CallLogRoomDatabase_Impl

/**
 * Schema version 7 and two hashes; the first hash must equal the identity hash written into
 * room_master_table in a(), so any table change needs both updated together.
 */
public class CallLogDatabaseSchema(val database: CallLogRoomDatabase_Impl) : l6.g0_2(7, "f2600fb0fb308cc124b3cade15febd2e", "5482b8d9069fb31f40749e92a6397a62") {
    // Creates every table and stores the identity hash
    public override fun a(connection: v6.b_2) {
        // Each CREATE statement here must match the expected columns built in g() (type, NOT NULL,
        // primary key, default), or g() reports a mismatch for that table.
        v6.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `call_log_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tel` TEXT, `number_id` TEXT, `date` INTEGER NOT NULL, `type` INTEGER NOT NULL, `loc` TEXT, `net_mcc` TEXT NOT NULL, `voicemail` INTEGER NOT NULL, `anonymous` INTEGER NOT NULL, `deleted` INTEGER NOT NULL)");
        v6.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `spam_table` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, `mIsSpam` INTEGER NOT NULL, `mPositiveVotes` INTEGER NOT NULL, `mNegativeVotes` INTEGER NOT NULL, `mPositive33700Votes` INTEGER NOT NULL, `mPositiveTopAppelant` INTEGER NOT NULL, `mPositiveStopSecret` INTEGER NOT NULL, `user_choice` INTEGER NOT NULL, `mCategoryTelemarketing` REAL NOT NULL, `mCategoryScam` REAL NOT NULL, `mCategoryAcceptable` REAL NOT NULL, `last_upd` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        v6.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `premium_table` (`id` TEXT NOT NULL, `mPremium` INTEGER NOT NULL, `mForFrance` INTEGER NOT NULL, `mType` TEXT, `mLastUpdate` INTEGER NOT NULL, `mTariff` TEXT, `mEditor` TEXT, `mCategory` TEXT, `mColor` TEXT, `mOpCallCharged` REAL NOT NULL, `mIncrementCost` INTEGER NOT NULL, `mCurrency` TEXT, `mPriceSlices` TEXT, `mPricesPerSlice` TEXT, `mFixedFeeSlices` TEXT, `mFixedFeesPerSlice` TEXT, PRIMARY KEY(`id`))");
        v6.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `dir_table` (`id` TEXT NOT NULL, `mName` TEXT, `mCategory` TEXT, `mSmallProfileImageUrl` TEXT, `mMediumProfileImageUrl` TEXT, `mReasonForCall` TEXT, `mSquareLogoUrl` TEXT, `mAvatarLogoUrl` TEXT, `mNormCategory` TEXT, `mStreet` TEXT, `mCity` TEXT, `mZipCode` TEXT, `mIsBusiness` INTEGER NOT NULL, `mIsPerson` INTEGER NOT NULL, `mIsCallerPresentation` INTEGER NOT NULL, `mProviderIconUrl` TEXT, `mProvider` TEXT, `mLastUpdateTime` INTEGER NOT NULL, `mHasBeenModifiedByUser` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The DEFAULT 0 on upd_time is matched by the "0" default expected in g(); dropping it
        // from either place makes the check fail.
        v6.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `external_profile_table` (`id` TEXT NOT NULL, `mName` TEXT, `mContactUri` TEXT, `mDirectoryType` TEXT, `mDirectoryName` TEXT, `photo_uri` TEXT, `phones` TEXT, `emails` TEXT, `locations` TEXT, `title` TEXT, `company` TEXT, `upd_time` INTEGER NOT NULL DEFAULT 0, `first_name` TEXT, `last_name` TEXT, PRIMARY KEY(`id`))");
        v6.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `blocked_number_table` (`number` TEXT NOT NULL, `cause` INTEGER, `lastUpdate` INTEGER NOT NULL, PRIMARY KEY(`number`))");
        v6.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `blocked_countries_table` (`countryCode` TEXT NOT NULL, `lastUpdate` INTEGER NOT NULL, PRIMARY KEY(`countryCode`))");
        // id 42 is the single fixed row, so INSERT OR REPLACE overwrites the stored hash rather
        // than adding a second row.
        v6.a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash literal is the same value passed to the superclass constructor; they must stay
        // equal.
        v6.a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f2600fb0fb308cc124b3cade15febd2e')");
    }

    // Drops every table
    public override fun b(connection: v6.b_2) {
        // Drop order is free because no table declares foreign keys. room_master_table is left in
        // place.
        v6.a_2.a(connection, "DROP TABLE IF EXISTS `call_log_table`");
        v6.a_2.a(connection, "DROP TABLE IF EXISTS `spam_table`");
        v6.a_2.a(connection, "DROP TABLE IF EXISTS `premium_table`");
        v6.a_2.a(connection, "DROP TABLE IF EXISTS `dir_table`");
        v6.a_2.a(connection, "DROP TABLE IF EXISTS `external_profile_table`");
        v6.a_2.a(connection, "DROP TABLE IF EXISTS `blocked_number_table`");
        v6.a_2.a(connection, "DROP TABLE IF EXISTS `blocked_countries_table`");
    }

    public override fun c(connection: v6.b_2) {
    }

    public override fun d(connection: v6.b_2) {
        database.s(connection);
    }

    public override fun e(connection: v6.b_2) {
    }

    public override fun f(connection: v6.b_2) {
        q6.c_2.a(connection);
    }

    // Compares each table found on the connection with the expected schema
    public override fun g(connection: v6.b_2): l6.g0_2.a_2 {
        // The second argument is 1 only for the primary-key column and 0 elsewhere; the boolean
        // mirrors NOT NULL in the CREATE statement above.
        val columnsCallLogTable: Map<String, q6.p_2.a_2> = mapOf("id" to q6.p_2.a_2("id", 1, 1, "INTEGER", true, null), "tel" to q6.p_2.a_2("tel", 0, 1, "TEXT", false, null), "number_id" to q6.p_2.a_2("number_id", 0, 1, "TEXT", false, null), "date" to q6.p_2.a_2("date", 0, 1, "INTEGER", true, null), "type" to q6.p_2.a_2("type", 0, 1, "INTEGER", true, null), "loc" to q6.p_2.a_2("loc", 0, 1, "TEXT", false, null), "net_mcc" to q6.p_2.a_2("net_mcc", 0, 1, "TEXT", true, null), "voicemail" to q6.p_2.a_2("voicemail", 0, 1, "INTEGER", true, null), "anonymous" to q6.p_2.a_2("anonymous", 0, 1, "INTEGER", true, null), "deleted" to q6.p_2.a_2("deleted", 0, 1, "INTEGER", true, null))
        // Empty because the CREATE statements declare no foreign keys or indices.
        val foreignKeysCallLogTable: Set<q6.p_2.c_2> = LinkedHashSet()
        val indicesCallLogTable: Set<q6.p_2.d_2> = LinkedHashSet()
        val infoCallLogTable = q6.p_2("call_log_table", columnsCallLogTable, foreignKeysCallLogTable, indicesCallLogTable)
        val existingCallLogTable = q6.p_2.b_2.a(connection, "call_log_table")
        if (!infoCallLogTable.equals(existingCallLogTable)) {
            // The message carries both the expected and the found description so the differing
            // column can be read from it.
            return l6.g0_2.a_2("call_log_table(com.orange.phone.database.CallLogEntity).\n Expected:\n" + infoCallLogTable + "\n Found:\n" + existingCallLogTable, false)
        }
        val columnsSpamTable: Map<String, q6.p_2.a_2> = mapOf("id" to q6.p_2.a_2("id", 1, 1, "TEXT", true, null), "type" to q6.p_2.a_2("type", 0, 1, "INTEGER", true, null), "mIsSpam" to q6.p_2.a_2("mIsSpam", 0, 1, "INTEGER", true, null), "mPositiveVotes" to q6.p_2.a_2("mPositiveVotes", 0, 1, "INTEGER", true, null), "mNegativeVotes" to q6.p_2.a_2("mNegativeVotes", 0, 1, "INTEGER", true, null), "mPositive33700Votes" to q6.p_2.a_2("mPositive33700Votes", 0, 1, "INTEGER", true, null), "mPositiveTopAppelant" to q6.p_2.a_2("mPositiveTopAppelant", 0, 1, "INTEGER", true, null), "mPositiveStopSecret" to q6.p_2.a_2("mPositiveStopSecret", 0, 1, "INTEGER", true, null), "user_choice" to q6.p_2.a_2("user_choice", 0, 1, "INTEGER", true, null), "mCategoryTelemarketing" to q6.p_2.a_2("mCategoryTelemarketing", 0, 1, "REAL", true, null), "mCategoryScam" to q6.p_2.a_2("mCategoryScam", 0, 1, "REAL", true, null), "mCategoryAcceptable" to q6.p_2.a_2("mCategoryAcceptable", 0, 1, "REAL", true, null), "last_upd" to q6.p_2.a_2("last_upd", 0, 1, "INTEGER", true, null))
        val foreignKeysSpamTable: Set<q6.p_2.c_2> = LinkedHashSet()
        val indicesSpamTable: Set<q6.p_2.d_2> = LinkedHashSet()
        val infoSpamTable = q6.p_2("spam_table", columnsSpamTable, foreignKeysSpamTable, indicesSpamTable)
        val existingSpamTable = q6.p_2.b_2.a(connection, "spam_table")
        if (!infoSpamTable.equals(existingSpamTable)) {
            return l6.g0_2.a_2("spam_table(com.orange.phone.database.SpamStatusEntity).\n Expected:\n" + infoSpamTable + "\n Found:\n" + existingSpamTable, false)
        }
        val columnsPremiumTable: Map<String, q6.p_2.a_2> = mapOf("id" to q6.p_2.a_2("id", 1, 1, "TEXT", true, null), "mPremium" to q6.p_2.a_2("mPremium", 0, 1, "INTEGER", true, null), "mForFrance" to q6.p_2.a_2("mForFrance", 0, 1, "INTEGER", true, null), "mType" to q6.p_2.a_2("mType", 0, 1, "TEXT", false, null), "mLastUpdate" to q6.p_2.a_2("mLastUpdate", 0, 1, "INTEGER", true, null), "mTariff" to q6.p_2.a_2("mTariff", 0, 1, "TEXT", false, null), "mEditor" to q6.p_2.a_2("mEditor", 0, 1, "TEXT", false, null), "mCategory" to q6.p_2.a_2("mCategory", 0, 1, "TEXT", false, null), "mColor" to q6.p_2.a_2("mColor", 0, 1, "TEXT", false, null), "mOpCallCharged" to q6.p_2.a_2("mOpCallCharged", 0, 1, "REAL", true, null), "mIncrementCost" to q6.p_2.a_2("mIncrementCost", 0, 1, "INTEGER", true, null), "mCurrency" to q6.p_2.a_2("mCurrency", 0, 1, "TEXT", false, null), "mPriceSlices" to q6.p_2.a_2("mPriceSlices", 0, 1, "TEXT", false, null), "mPricesPerSlice" to q6.p_2.a_2("mPricesPerSlice", 0, 1, "TEXT", false, null), "mFixedFeeSlices" to q6.p_2.a_2("mFixedFeeSlices", 0, 1, "TEXT", false, null), "mFixedFeesPerSlice" to q6.p_2.a_2("mFixedFeesPerSlice", 0, 1, "TEXT", false, null))
        val foreignKeysPremiumTable: Set<q6.p_2.c_2> = LinkedHashSet()
        val indicesPremiumTable: Set<q6.p_2.d_2> = LinkedHashSet()
        val infoPremiumTable = q6.p_2("premium_table", columnsPremiumTable, foreignKeysPremiumTable, indicesPremiumTable)
        val existingPremiumTable = q6.p_2.b_2.a(connection, "premium_table")
        if (!infoPremiumTable.equals(existingPremiumTable)) {
            return l6.g0_2.a_2("premium_table(com.orange.phone.database.PremiumStatusEntity).\n Expected:\n" + infoPremiumTable + "\n Found:\n" + existingPremiumTable, false)
        }
        val columnsDirTable: Map<String, q6.p_2.a_2> = mapOf("id" to q6.p_2.a_2("id", 1, 1, "TEXT", true, null), "mName" to q6.p_2.a_2("mName", 0, 1, "TEXT", false, null), "mCategory" to q6.p_2.a_2("mCategory", 0, 1, "TEXT", false, null), "mSmallProfileImageUrl" to q6.p_2.a_2("mSmallProfileImageUrl", 0, 1, "TEXT", false, null), "mMediumProfileImageUrl" to q6.p_2.a_2("mMediumProfileImageUrl", 0, 1, "TEXT", false, null), "mReasonForCall" to q6.p_2.a_2("mReasonForCall", 0, 1, "TEXT", false, null), "mSquareLogoUrl" to q6.p_2.a_2("mSquareLogoUrl", 0, 1, "TEXT", false, null), "mAvatarLogoUrl" to q6.p_2.a_2("mAvatarLogoUrl", 0, 1, "TEXT", false, null), "mNormCategory" to q6.p_2.a_2("mNormCategory", 0, 1, "TEXT", false, null), "mStreet" to q6.p_2.a_2("mStreet", 0, 1, "TEXT", false, null), "mCity" to q6.p_2.a_2("mCity", 0, 1, "TEXT", false, null), "mZipCode" to q6.p_2.a_2("mZipCode", 0, 1, "TEXT", false, null), "mIsBusiness" to q6.p_2.a_2("mIsBusiness", 0, 1, "INTEGER", true, null), "mIsPerson" to q6.p_2.a_2("mIsPerson", 0, 1, "INTEGER", true, null), "mIsCallerPresentation" to q6.p_2.a_2("mIsCallerPresentation", 0, 1, "INTEGER", true, null), "mProviderIconUrl" to q6.p_2.a_2("mProviderIconUrl", 0, 1, "TEXT", false, null), "mProvider" to q6.p_2.a_2("mProvider", 0, 1, "TEXT", false, null), "mLastUpdateTime" to q6.p_2.a_2("mLastUpdateTime", 0, 1, "INTEGER", true, null), "mHasBeenModifiedByUser" to q6.p_2.a_2("mHasBeenModifiedByUser", 0, 1, "INTEGER", true, null))
        val foreignKeysDirTable: Set<q6.p_2.c_2> = LinkedHashSet()
        val indicesDirTable: Set<q6.p_2.d_2> = LinkedHashSet()
        val infoDirTable = q6.p_2("dir_table", columnsDirTable, foreignKeysDirTable, indicesDirTable)
        val existingDirTable = q6.p_2.b_2.a(connection, "dir_table")
        if (!infoDirTable.equals(existingDirTable)) {
            return l6.g0_2.a_2("dir_table(com.orange.phone.database.DirectoryStatusEntity).\n Expected:\n" + infoDirTable + "\n Found:\n" + existingDirTable, false)
        }
        // upd_time is the only column with an expected default; it is "0" as a string, matching
        // DEFAULT 0.
        val columnsExternalProfileTable: Map<String, q6.p_2.a_2> = mapOf("id" to q6.p_2.a_2("id", 1, 1, "TEXT", true, null), "mName" to q6.p_2.a_2("mName", 0, 1, "TEXT", false, null), "mContactUri" to q6.p_2.a_2("mContactUri", 0, 1, "TEXT", false, null), "mDirectoryType" to q6.p_2.a_2("mDirectoryType", 0, 1, "TEXT", false, null), "mDirectoryName" to q6.p_2.a_2("mDirectoryName", 0, 1, "TEXT", false, null), "photo_uri" to q6.p_2.a_2("photo_uri", 0, 1, "TEXT", false, null), "phones" to q6.p_2.a_2("phones", 0, 1, "TEXT", false, null), "emails" to q6.p_2.a_2("emails", 0, 1, "TEXT", false, null), "locations" to q6.p_2.a_2("locations", 0, 1, "TEXT", false, null), "title" to q6.p_2.a_2("title", 0, 1, "TEXT", false, null), "company" to q6.p_2.a_2("company", 0, 1, "TEXT", false, null), "upd_time" to q6.p_2.a_2("upd_time", 0, 1, "INTEGER", true, "0"), "first_name" to q6.p_2.a_2("first_name", 0, 1, "TEXT", false, null), "last_name" to q6.p_2.a_2("last_name", 0, 1, "TEXT", false, null))
        val foreignKeysExternalProfileTable: Set<q6.p_2.c_2> = LinkedHashSet()
        val indicesExternalProfileTable: Set<q6.p_2.d_2> = LinkedHashSet()
        val infoExternalProfileTable = q6.p_2("external_profile_table", columnsExternalProfileTable, foreignKeysExternalProfileTable, indicesExternalProfileTable)
        val existingExternalProfileTable = q6.p_2.b_2.a(connection, "external_profile_table")
        if (!infoExternalProfileTable.equals(existingExternalProfileTable)) {
            return l6.g0_2.a_2("external_profile_table(com.orange.phone.database.ExternalProfileStatusEntity).\n Expected:\n" + infoExternalProfileTable + "\n Found:\n" + existingExternalProfileTable, false)
        }
        // cause is nullable, unlike every other INTEGER column in these tables.
        val columnsBlockedNumberTable: Map<String, q6.p_2.a_2> = mapOf("number" to q6.p_2.a_2("number", 1, 1, "TEXT", true, null), "cause" to q6.p_2.a_2("cause", 0, 1, "INTEGER", false, null), "lastUpdate" to q6.p_2.a_2("lastUpdate", 0, 1, "INTEGER", true, null))
        val foreignKeysBlockedNumberTable: Set<q6.p_2.c_2> = LinkedHashSet()
        val indicesBlockedNumberTable: Set<q6.p_2.d_2> = LinkedHashSet()
        val infoBlockedNumberTable = q6.p_2("blocked_number_table", columnsBlockedNumberTable, foreignKeysBlockedNumberTable, indicesBlockedNumberTable)
        val existingBlockedNumberTable = q6.p_2.b_2.a(connection, "blocked_number_table")
        if (!infoBlockedNumberTable.equals(existingBlockedNumberTable)) {
            return l6.g0_2.a_2("blocked_number_table(com.orange.phone.database.BlockNumberEntity).\n Expected:\n" + infoBlockedNumberTable + "\n Found:\n" + existingBlockedNumberTable, false)
        }
        val columnsBlockedCountriesTable: Map<String, q6.p_2.a_2> = mapOf("countryCode" to q6.p_2.a_2("countryCode", 1, 1, "TEXT", true, null), "lastUpdate" to q6.p_2.a_2("lastUpdate", 0, 1, "INTEGER", true, null))
        val foreignKeysBlockedCountriesTable: Set<q6.p_2.c_2> = LinkedHashSet()
        val indicesBlockedCountriesTable: Set<q6.p_2.d_2> = LinkedHashSet()
        val infoBlockedCountriesTable = q6.p_2("blocked_countries_table", columnsBlockedCountriesTable, foreignKeysBlockedCountriesTable, indicesBlockedCountriesTable)
        val existingBlockedCountriesTable = q6.p_2.b_2.a(connection, "blocked_countries_table")
        if (!infoBlockedCountriesTable.equals(existingBlockedCountriesTable)) {
            return l6.g0_2.a_2("blocked_countries_table(com.orange.phone.database.BlockCountryEntity).\n Expected:\n" + infoBlockedCountriesTable + "\n Found:\n" + existingBlockedCountriesTable, false)
        }
        // Reached only when all seven tables match; no message is given on success.
        return l6.g0_2.a_2(null, true)
    }
}
