/*
 * Room-backed DirectorySource for blocked countries. Both reads build LiveData through the
 * database's invalidation tracker, watching blocked_countries_table. Observers are therefore
 * re-queried after writes to that table. The false argument runs each query outside a transaction.
 */
package directory

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

class BlockedCountryDaoImpl(
  private val __db: RoomDatabase
) : DirectorySource {
  private val __insertAdapterOfBlockedCountryEntity: EntityInsertAdapter<BlockedCountryEntity> =
      BlockedCountryInsertAdapter()

  /**
   * The LiveData holds the matching entity, or null when no row has that code; countryCode is the
   * primary key, so at most one row can match.
   */
  public override fun find(countryCode: String?): LiveData<BlockedCountryEntity?>? {
    return __db.invalidationTracker.createLiveData(arrayOf("blocked_countries_table"), false) { connection: SQLiteConnection ->
      connection.prepare("SELECT * FROM blocked_countries_table WHERE countryCode = ?").use { stmt ->
        // A null code binds SQL NULL, which matches no row.
        if (countryCode == null) stmt.bindNull(1) else stmt.bindText(1, countryCode)
        // Only the first step is read, so there is a single row or none, and no loop is needed.
        if (stmt.step()) BlockedCountryEntity(stmt.getText(getColumnIndexOrThrow(stmt, "countryCode")),
            stmt.getLong(getColumnIndexOrThrow(stmt, "lastUpdate"))) else null
      }
    }
  }

  /**
   * Row mapping is delegated to BlockedCountriesQuery, which returns an empty list for an empty
   * table.
   */
  public override fun getAll(): LiveData<List<BlockedCountryEntity>> {
    return __db.invalidationTracker.createLiveData(arrayOf("blocked_countries_table"), false,
        BlockedCountriesQuery())
  }
}
