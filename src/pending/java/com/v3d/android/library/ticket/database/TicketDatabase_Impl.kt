package com.v3d.android.library.ticket.database

import androidx.room.InvalidationTracker

internal class TicketDatabase_Impl : TicketDatabase() {
  @Volatile
  var _ticketDao: TicketDao_Impl? = null

  /**
   * Only these four tables are observed for changes, and no views are registered.
   */
  override fun e(): InvalidationTracker = InvalidationTracker(this,
      HashMap<String, String>(0), HashMap<String, Set<String>>(0), "tickets", "answers", "messages", "attachments")

  override fun g(config: l6.c_2): w6.c_2 {
    val openDelegate: l6.i0_2 = l6.i0_2(config, TicketDatabaseOpenDelegate(this))
    val _helper: w6.c_2 = config.c.create(w6.c_2.b_2(config.a, config.b, openDelegate,
        false, false))
    return _helper
  }

  override fun i(autoMigrationSpecs: LinkedHashMap<*, *>): List<*> {
    val list = ArrayList<Any>()
    // Migrations chain from 1 to 2 to 3, so each step must start at the version the previous one
    // ends on.
    list.add(AttachmentsTableMigration(1, 2))
    list.add(NoOpMigration(2, 3))
    return list
  }

  override fun n(): Set<*> {
    val _autoMigrationSpecsSet: HashSet<Class<*>> = HashSet()
    return _autoMigrationSpecsSet
  }

  override fun p(): Map<*, *> {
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
