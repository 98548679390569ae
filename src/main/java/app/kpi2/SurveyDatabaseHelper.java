/*
 * ORMLite helper that keeps a single survey table mapped from EQSurveyORM. onCreate creates the
 * table; onUpgrade drops it, losing stored surveys, then calls onCreate to rebuild it empty.
 * Failures in either step are logged, not thrown, so a failed create leaves the database without
 * the table.
 */
package app.kpi2;

import android.content.Context;

import com.j256.ormlite.table.TableUtils;
import com.v3d.zalveren.internal.survey.service.EQSurveyORM;

import java.sql.SQLException;

import com.j256.ormlite.support.ConnectionSource;
import database.DatabaseHelper;
import alerting.log.LogUtils;
import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * SurveyDatabaseHelper Class Declaration
 */
public final class SurveyDatabaseHelper
        extends
        DatabaseHelper {

  /**
   * Call when database is created
   */
  @Override
  public final void onCreate
  (
          ConnectionSource connectionSource
  ) {

    //Create the survey table
    try {
      LogUtils.logInfo("V3D-EQ-DB", "Create TechnicalsTables");
      // Uses the helper's own connection source rather than the parameter, so the call from
      // onUpgrade creates the table through the same source.
      TableUtils.createTable(super.getConnectionSource(), EQSurveyORM.class);
    } catch (Exception e) {
      LogUtils.logWarning("V3D-EQ-DB", "Failed to create TechnicalsTables" + e);
    }

  }

  /**
   * Call when Database version changed
   */
  @Override
  public final void onUpgrade
          (
                  SQLiteDatabase _database,
                  ConnectionSource connectionSource,
                  int oldVersion,
                  int _version
          ) {
    //Delete table then create it again

    try {
      LogUtils.logInfo("V3D-EQ-DB", "Upgrade TechnicalsTables");
      // ignoreErrors is true, so a missing table does not stop the rebuild.
      TableUtils.dropTable(connectionSource, EQSurveyORM.class, true);
    } catch (SQLException e) {
      LogUtils.logWarning("V3D-EQ-DB", "Failed to createMainProvidersTables" + e);
    }

    // Runs even when the drop failed; creating a table that still exists then fails and is only
    // logged.
    onCreate(connectionSource);
  }

  /**
   * All six arguments go unchanged to DatabaseHelper.
   */
  public SurveyDatabaseHelper
          (
                  Context variables,
                  String alarmMessageDatabase,
                  int operands,
                  int arguments,
                  String options,
                  Integer dbValue
          ) {
    super(variables, alarmMessageDatabase, operands, arguments, options, dbValue);
  }
}
