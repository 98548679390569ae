package com.v3d.android.library.ticket.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

internal class TicketDatabase_Impl : TicketDatabase() {
  @Volatile
  var _ticketDao: TicketDao_Impl? = null

  /**
   * Only these four tables are observed for changes, and no views are registered.
   */
  override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
      HashMap<String, String>(0), HashMap<String, Set<String>>(0), "tickets", "answers", "messages", "attachments")

  /**
   * The identity hash is the one createAllTables stores in room_master_table, so an existing file
   * opens only when its schema was built by this version.
   */
  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val openDelegate = RoomOpenHelper(config, TicketDatabaseOpenDelegate(this),
        "156f1523e6400b3c7eedce6d07b9ecca")
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory!!.create(
        SupportSQLiteOpenHelper.Configuration(config.context, config.name, openDelegate, false, false))
    return _helper
  }

  /**
   * Room's generated onOpen step: starts change tracking on the opened database (RoomOpenHelper
   * runs the registered callbacks itself).
   */
  fun onDatabaseOpened(db: SupportSQLiteDatabase) {
    internalInitInvalidationTracker(db)
  }

  /**
   * Deletes every row of the four tables, foreign keys deferred (Room's generated form).
   */
  override fun clearAllTables() {
    performClear(true, "tickets", "answers", "messages", "attachments")
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val list = ArrayList<Migration>()
    // Migrations chain from 1 to 2 to 3, so each step must start at the version the previous one
    // ends on.
    list.add(AttachmentsTableMigration(1, 2))
    list.add(NoOpMigration(2, 3))
    return list
  }

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap[TicketDao::class.java] = emptyList()
    return _typeConvertersMap
  }

  override fun getTicketDao(): TicketDao_Impl {
    // The volatile field allows a lock-free read once set, and the lock ensures only one DAO is
    // ever created.
    _ticketDao?.let { return it }
    return synchronized(this) {
      _ticketDao ?: TicketDao_Impl(this).also { _ticketDao = it }
    }
  }
}
