/*
 * Passes name, cursor factory and version straight to SQLiteOpenHelper and leaves onCreate and
 * onUpgrade empty, so opening it creates or upgrades a database file without creating tables or
 * changing its schema.
 */
package app.kpi2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class PlainDatabaseHelper extends SQLiteOpenHelper {
  /**
   * Call when database is created
   */
  @Override
  public final void onCreate(SQLiteDatabase pSQLiteDatabase) {

  }

  /**
   * Call when Database version changed
   */
  @Override
  public final void onUpgrade(SQLiteDatabase _database,
                              int oldVersion,
                              int _version) {
  }

  /**
   * The arguments are, in order, context, database name, cursor factory and schema version,
   * whatever the parameter names say.
   */
  public PlainDatabaseHelper(Context variables,
                             String alarmMessageDatabase,
                             SQLiteDatabase.CursorFactory operands,
                             int options) {
    super(variables, alarmMessageDatabase, operands, options);
  }
}
