/*
 * Tells Room how to create, drop, open and check the schema of the single-table cache database at
 * version 1. createAllTables makes app_cache and stores the identity hash in room_master_table.
 * onValidateSchema compares the live table with the expected layout, and onOpen starts
 * invalidation tracking on the connection.
 */
package app.cache2

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.orange.care.cache.business.AttributeCacheDatabase_Impl

public class AttributeCacheDatabaseCallback(
	private val database: AttributeCacheDatabase_Impl,
) : RoomOpenDelegate(1, "c2b68ed1f0631674fc2ed35e4425bb18", "73b0bd7f5df6a025e82abe7ea60150a4") {
	override fun createAllTables(connection: SQLiteConnection) {
		// The text id is the primary key, so there is at most one row per id and INSERT OR REPLACE
		// overwrites that row.
		connection.execSQL("CREATE TABLE IF NOT EXISTS `app_cache` (`app_cache_id` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`app_cache_id`))")
		connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
		// Stores the same hash as the constructor's first argument; because the id is fixed, a
		// rerun replaces this row instead of adding one.
		connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c2b68ed1f0631674fc2ed35e4425bb18')")
	}

	override fun dropAllTables(connection: SQLiteConnection) {
		// Only app_cache is dropped; room_master_table is left in place.
		connection.execSQL("DROP TABLE IF EXISTS `app_cache`")
	}

	override fun onCreate(connection: SQLiteConnection) {}

	override fun onPreMigrate(connection: SQLiteConnection) {
		dropFtsSyncTriggers(connection)
	}

	override fun onOpen(connection: SQLiteConnection) {
		database.initInvalidationTracker(connection)
	}

	override fun onPostMigrate(connection: SQLiteConnection) {}

	override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
		val _columnsAppCache: MutableMap<String, TableInfo.Column> = mutableMapOf()
		_columnsAppCache.put("app_cache_id", TableInfo.Column(name = "app_cache_id", type = "TEXT", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
		_columnsAppCache.put("value", TableInfo.Column(name = "value", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
		val _foreignKeysAppCache: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
		val _indicesAppCache: MutableSet<TableInfo.Index> = mutableSetOf()
		val _infoAppCache: TableInfo = TableInfo("app_cache", _columnsAppCache, _foreignKeysAppCache, _indicesAppCache)
		val _existingAppCache: TableInfo = TableInfo.read(connection, "app_cache")
		// Any difference fails the check. For example, a value column created as nullable gives
		// notNull false under Found, so this returns false with both layouts in the message.
		if (!_infoAppCache.equals(_existingAppCache)) {
			return RoomOpenDelegate.ValidationResult(false, "app_cache(com.orange.care.cache.model.AttributeCache).\n" +
					" Expected:\n" + _infoAppCache + "\n" +
					" Found:\n" + _existingAppCache)
		}
		return RoomOpenDelegate.ValidationResult(true, null)
	}
}
