package app.sqlite.core

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import java.io.Closeable
import java.io.File

/**
 * Closing the helper closes the database it opened.
 */
interface SqliteOpenHelper : Closeable {
  val databaseName: String?

  /**
   * Returns a database that will be used for reading and writing.
   *
   * @return a read/write database object
   */
  val writableDatabase: SupportSQLiteDatabase

  /**
   * Enables or disables the use of write-ahead logging for the database.
   *
   * @param enabled True if write-ahead logging should be enabled, false if it should be disabled.
   * @see SQLiteDatabase.enableWriteAheadLogging
   */
  fun setWriteAheadLoggingEnabled(enabled: Boolean)

  /**
   * Initialization callback for databases
   *
   * @param version number of the database
   */
  abstract class Callback(@JvmField val version: Int) {
    /**
     * Called when the database connection is being configured, to enable features such as write-ahead
     * logging or foreign key support.
     *
     * @param db The database.
     */
    open fun onConfigure(db: SupportSQLiteDatabase) {}

    /**
     * Called when the database is created for the first time. This is where the creation of tables
     * and the initial population of the tables should happen.
     *
     * @param db The database.
     */
    abstract fun onCreate(db: SupportSQLiteDatabase)

    /**
     * Called when the database needs to be upgraded.
     *
     * @param db The database.
     * @param oldVersion The old database version.
     * @param newVersion The new database version.
     */
    abstract fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int)

    /**
     * Called when the database needs to be downgraded. This is strictly similar to [onUpgrade], but
     * is called whenever current version is newer than requested one.
     */
    abstract fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int)

    /**
     * Called when the database has been opened.
     *
     * @param db The database.
     */
    open fun onOpen(db: SupportSQLiteDatabase) {}

    companion object {
      /**
       * Deletes the database file for the given path, unless the path is ":memory:" or blank.
       *
       * @param databasePath The database file path.
       */
      @JvmStatic
      fun deleteDatabase(databasePath: String) {
        // ":memory:" is matched without regard to case. Blank paths are skipped because there is
        // no file to delete. Trimming with it <= ' ' also strips control characters, not only
        // spaces.
        if (!databasePath.equals(":memory:", ignoreCase = true) &&
          !(databasePath.trim { it <= ' ' }.isEmpty())) {
          // Any exception is swallowed, so callers get no sign of whether the files were removed.
          // A failed delete leaves the old database in place.
          try {
            // SQLiteDatabase.deleteDatabase also removes the journal, WAL and shared-memory files
            // next to the database.
            SQLiteDatabase.deleteDatabase(File(databasePath))
            // No way to know if the database was actually deleted, ignore returned value.
          } catch (_: Exception) {
          }
        }
      }
    }
  }

  /** Creates [SqliteOpenHelper] instances.  */
  interface Factory {
    /**
     * Create a helper object to create, open, and/or manage a database.
     *
     * @param configuration to use to create the open helper.
     */
    fun create(configuration: Configuration): SqliteOpenHelper
  }

  /** Configuration to create a [SqliteOpenHelper].  */
  class Configuration(
    @JvmField val context: Context,
    @JvmField val name: String?,
    @JvmField val callback: Callback,
    @JvmField val noBackupDirectory: Boolean,
    @JvmField val allowDataLoss: Boolean,
  )
}
