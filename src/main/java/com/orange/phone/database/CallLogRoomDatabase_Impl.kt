/*
 * Implements the call log Room database over seven tables, building each DAO lazily on the first
 * accessor call and returning that same instance afterwards. Opening goes through the delegate
 * from createOpenDelegate, whose open step calls onDatabaseOpened to start the invalidation
 * tracker. Only after that do table changes reach the LiveData returned by DAOs such as
 * BlockedNumberDaoImpl. The same seven table names appear in clearAllTables and
 * createInvalidationTracker, and no type converters or auto migrations are declared.
 */
package com.orange.phone.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import directory.CallLogCache
import directory.CallLogDaoFactory
import directory.BlockedCountryDaoFactory
import directory.CallLogDatabaseSchema
import directory.DirectoryService
import directory.DirectorySource
import directory.PremiumNumberRoomDao
import directory.PremiumStatusCache
import directory.PremiumStatusDaoFactory
import directory.RangeDaoFactory
import directory.ReverseDirectoryDaoFactory
import directory.ReverseDirectoryEntryDao
import directory.SpamDaoFactory
import directory.SpamNumberDaoFactory
import directory.SpamStatusDao
import kotlin.reflect.KClass

class CallLogRoomDatabase_Impl : CallLogRoomDatabase() {
    /**
     * Field names do not follow the accessors: callLogDao() returns this field, and
     * blockedCountryDao() returns the externalProfileDao field.
     */
    @JvmField
    val callLogDao: Lazy<PremiumNumberRoomDao> = lazy(SpamNumberDaoFactory(this))
    /**
     * Each Lazy uses Kotlin's default synchronized mode, so concurrent first calls to an accessor
     * still build only one DAO, and each factory receives this database.
     */
    @JvmField
    val spamDao: Lazy<SpamStatusDao> = lazy(CallLogDaoFactory(this))
    @JvmField
    val dirDao1: Lazy<PremiumStatusCache> = lazy(PremiumStatusDaoFactory(this))
    @JvmField
    val blockedCountriesDao: Lazy<ReverseDirectoryEntryDao> = lazy(RangeDaoFactory(this))
    @JvmField
    val blockedNumberDao: Lazy<CallLogCache> = lazy(SpamDaoFactory(this))
    @JvmField
    val externalProfileDao: Lazy<DirectorySource> = lazy(BlockedCountryDaoFactory(this))
    @JvmField
    val premiumDao1: Lazy<DirectoryService> = lazy(ReverseDirectoryDaoFactory(this))

    public override fun createOpenDelegate(): RoomOpenDelegate {
        val _openDelegate = CallLogDatabaseSchema(this)
        return _openDelegate
    }

    /** Room's onOpen step of the open delegate (CallLogDatabaseSchema): starts change tracking. */
    fun onDatabaseOpened(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
    }

    /** Deletes every row of the seven tables (Room's generated form). */
    public override fun clearAllTables() {
        // The false flag tells Room that no foreign-key handling is needed around the deletes,
        // which empty all seven tables.
        performClear(false, "call_log_table", "spam_table", "premium_table", "dir_table", "external_profile_table",
                "blocked_number_table", "blocked_countries_table")
    }

    /**
     * The empty shadow-table and view maps mean no shadow tables or views are tracked. A DAO's
     * LiveData refreshes only if the table name it passes, such as blocked_number_table, is listed
     * here exactly.
     */
    public override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "call_log_table", "spam_table", "premium_table",
                "dir_table", "external_profile_table", "blocked_number_table", "blocked_countries_table")
    }

    /**
     * Every DAO type maps to an empty list, so Room needs no type converter registered before any
     * DAO is built.
     */
    public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
        _typeConvertersMap.put(PremiumNumberRoomDao::class, emptyList())
        _typeConvertersMap.put(SpamStatusDao::class, emptyList())
        _typeConvertersMap.put(PremiumStatusCache::class, emptyList())
        _typeConvertersMap.put(ReverseDirectoryEntryDao::class, emptyList())
        _typeConvertersMap.put(CallLogCache::class, emptyList())
        _typeConvertersMap.put(DirectorySource::class, emptyList())
        _typeConvertersMap.put(DirectoryService::class, emptyList())
        return _typeConvertersMap
    }

    /**
     * Both this set and the list from createAutoMigrations are empty, so no auto-migration specs
     * are required and none are produced.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Each accessor returns the cached DAO and creates it on the first call, while the nullable
     * return type only widens the non-null Lazy value.
     */
    public override fun callLogDao(): PremiumNumberRoomDao? = callLogDao.value

    public override fun spamStatusDao(): SpamStatusDao? = spamDao.value

    public override fun premiumStatusDao(): PremiumStatusCache? = dirDao1.value

    public override fun directoryStatusDao(): ReverseDirectoryEntryDao? = blockedCountriesDao.value

    public override fun blockedNumberDao(): CallLogCache? = blockedNumberDao.value

    public override fun blockedCountryDao(): DirectorySource? = externalProfileDao.value

    public override fun callInfoStateDao(): DirectoryService? = premiumDao1.value

    companion object {
        @JvmField
        val VERSION: Int = 0
    }
}
