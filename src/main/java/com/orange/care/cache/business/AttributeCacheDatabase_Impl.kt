/*
 * Concrete Room database for the single table app_cache. It builds one AttributeCacheDao_Impl
 * bound to itself on first use and passes open and schema handling to
 * AttributeCacheDatabaseCallback. It registers app_cache with the invalidation tracker so that
 * queries watching that table learn of writes. No auto-migrations, views, shadow tables or type
 * converters are declared.
 */
package com.orange.care.cache.business

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import app.cache2.AttributeCacheDao
import app.cache2.AttributeCacheDao_Impl
import app.cache2.AttributeCacheDatabaseCallback
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

class AttributeCacheDatabase_Impl : AttributeCacheDatabase() {
  /**
   * Lazy, so the DAO is created once, on the first attributeDao() call, and reused afterwards.
   */
  private val attributeDao: Lazy<AttributeCacheDao> = lazy {
    AttributeCacheDao_Impl(this)
  }

  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> = mutableListOf()

  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // The empty shadow and view maps mean only app_cache itself is tracked for invalidation.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_cache")
  }

  override fun createOpenDelegate(): RoomOpenDelegate {
    return AttributeCacheDatabaseCallback(this)
  }

  override fun clearAllTables() {
    // Deletes every row of app_cache; the false argument tells Room there are no foreign keys to
    // handle while clearing.
    super.performClear(false, "app_cache")
  }

  /** Lets the open delegate run the protected invalidation-tracker set-up on each open. */
  internal fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

  override fun getRequiredAutoMigrationSpecClasses():
      Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> =
        mutableMapOf()
    // Records that the DAO depends on no type converters.
    _typeConvertersMap.put(AttributeCacheDao::class,
        emptyList())
    return _typeConvertersMap
  }

  override fun attributeDao(): AttributeCacheDao = attributeDao.value
}
