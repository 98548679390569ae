package com.orange.phone.database

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import directory.CallLogCache
import directory.DirectoryService
import directory.DirectorySource
import directory.PremiumNumberRoomDao
import directory.PremiumStatusCache
import directory.ReverseDirectoryEntryDao
import directory.SpamStatusDao
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The anti-spam Room database ("anti_spam_db", built by BlockingRepository): the call log and the
 * cached spam, premium, directory, external-profile, blocked-number and blocked-country data.
 */
abstract class CallLogRoomDatabase : RoomDatabase() {
    abstract fun callLogDao(): PremiumNumberRoomDao?
    abstract fun spamStatusDao(): SpamStatusDao?
    abstract fun premiumStatusDao(): PremiumStatusCache?
    abstract fun directoryStatusDao(): ReverseDirectoryEntryDao?
    abstract fun blockedNumberDao(): CallLogCache?
    abstract fun blockedCountryDao(): DirectorySource?
    abstract fun callInfoStateDao(): DirectoryService?

    /** Brings an older file up to the current tables; each version step only adds tables. */
    class AddTablesMigration(startVersion: Int) : Migration(startVersion, startVersion + 1) {
        override fun migrate(connection: SQLiteConnection) {
            for (statement in CREATE_TABLES) connection.execSQL(statement)
        }
    }

    companion object {
        @JvmField
        @Volatile
        var INSTANCE: CallLogRoomDatabase? = null

        /** Room writes run here, off the calling thread. */
        @JvmField
        val databaseWriteExecutor: ExecutorService = Executors.newFixedThreadPool(4)

        /** Once Room has opened the file, the blocked-number writes are mirrored to it. */
        @JvmField
        val CALLBACK: Callback = object : Callback() {
            override fun onOpen(connection: SQLiteConnection) {
                BlockedHelper.getInstance().roomDatabase = INSTANCE
            }
        }

        @JvmField val FIRST_MIGRATION: Migration = AddTablesMigration(2)
        @JvmField val SECOND_MIGRATION: Migration = AddTablesMigration(3)
        @JvmField val THIRD_MIGRATION: Migration = AddTablesMigration(4)
        @JvmField val FOURTH_MIGRATION: Migration = AddTablesMigration(5)
        @JvmField val FIFTH_MIGRATION: Migration = AddTablesMigration(6)

        /** The tables of the current schema (CallLogDatabaseSchema). */
        @JvmField
        val CREATE_TABLES = arrayOf(
            "CREATE TABLE IF NOT EXISTS `call_log_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tel` TEXT, `number_id` TEXT, `date` INTEGER NOT NULL, `type` INTEGER NOT NULL, `loc` TEXT, `net_mcc` TEXT NOT NULL, `voicemail` INTEGER NOT NULL, `anonymous` INTEGER NOT NULL, `deleted` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `spam_table` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, `mIsSpam` INTEGER NOT NULL, `mPositiveVotes` INTEGER NOT NULL, `mNegativeVotes` INTEGER NOT NULL, `mPositive33700Votes` INTEGER NOT NULL, `mPositiveTopAppelant` INTEGER NOT NULL, `mPositiveStopSecret` INTEGER NOT NULL, `user_choice` INTEGER NOT NULL, `mCategoryTelemarketing` REAL NOT NULL, `mCategoryScam` REAL NOT NULL, `mCategoryAcceptable` REAL NOT NULL, `last_upd` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `premium_table` (`id` TEXT NOT NULL, `mPremium` INTEGER NOT NULL, `mForFrance` INTEGER NOT NULL, `mType` TEXT, `mLastUpdate` INTEGER NOT NULL, `mTariff` TEXT, `mEditor` TEXT, `mCategory` TEXT, `mColor` TEXT, `mOpCallCharged` REAL NOT NULL, `mIncrementCost` INTEGER NOT NULL, `mCurrency` TEXT, `mPriceSlices` TEXT, `mPricesPerSlice` TEXT, `mFixedFeeSlices` TEXT, `mFixedFeesPerSlice` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `dir_table` (`id` TEXT NOT NULL, `mName` TEXT, `mCategory` TEXT, `mSmallProfileImageUrl` TEXT, `mMediumProfileImageUrl` TEXT, `mReasonForCall` TEXT, `mSquareLogoUrl` TEXT, `mAvatarLogoUrl` TEXT, `mNormCategory` TEXT, `mStreet` TEXT, `mCity` TEXT, `mZipCode` TEXT, `mIsBusiness` INTEGER NOT NULL, `mIsPerson` INTEGER NOT NULL, `mIsCallerPresentation` INTEGER NOT NULL, `mProviderIconUrl` TEXT, `mProvider` TEXT, `mLastUpdateTime` INTEGER NOT NULL, `mHasBeenModifiedByUser` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `external_profile_table` (`id` TEXT NOT NULL, `mName` TEXT, `mContactUri` TEXT, `mDirectoryType` TEXT, `mDirectoryName` TEXT, `photo_uri` TEXT, `phones` TEXT, `emails` TEXT, `locations` TEXT, `title` TEXT, `company` TEXT, `upd_time` INTEGER NOT NULL DEFAULT 0, `first_name` TEXT, `last_name` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `blocked_number_table` (`number` TEXT NOT NULL, `cause` INTEGER, `lastUpdate` INTEGER NOT NULL, PRIMARY KEY(`number`))",
            "CREATE TABLE IF NOT EXISTS `blocked_countries_table` (`countryCode` TEXT NOT NULL, `lastUpdate` INTEGER NOT NULL, PRIMARY KEY(`countryCode`))",
        )
    }
}
