/*
 * Stores TBM and base KPIs in a cube table and turns the stored per-slot rows into aggregated
 * radio-bearer KPIs. getRatData reads rows older than a cutoff, grouped by period, network state
 * and bearer, and then deletes those same rows, so each row is reported only once.
 */
package app.kpi2;

import android.database.Cursor;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;
import com.v3d.zalveren.internal.kpi.part.EQTbmKpiPart;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import event.model.EventType2;
import alerting.log.LogUtils;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import app.test.TestType;

public final class TbmRatDataSource implements KpiCallback {
  public final CubeTable tbmManager;

  public TbmRatDataSource(CubeTable tbmManager) {
    this.tbmManager = tbmManager;
  }

  @Override
  public final void onBaseKpi(EQKpiBase eqKpiBase) {
    // Base KPIs are upserted with flag false and no callback, while TBM KPIs pass true and the
    // caller's listener.
    tbmManager.upsert(false, eqKpiBase, "DATE", null);
  }

  @Override
  public final void onTbmKpi(EQTbmKpi eqTbmKpi, CubeTable.Callback listener) {
    tbmManager.upsert(true, eqTbmKpi, "DATE", listener);
  }

  @Override
  public final ArrayList getRatData(int slotId, int periodSeconds) {
    LogUtils.logDebug("V3D-EQ-TBM_RAT", "getData()");
    CubeTable table = this.tbmManager;
    // 1 groups by date and time, 2 groups by date only
    int aggregation;
    // Periods under one day (86400 seconds) group by date and time, so 3600 gives 1; periods of
    // 86400 seconds or more group by date only.
    if (periodSeconds < TimeUnit.DAYS.toSeconds(1L)) {
      aggregation = 1;
    } else {
      aggregation = 2;
    }
    ArrayList list = new ArrayList<>();
    // The cutoff is PeriodUtils.truncate of the current time; rows before it are read and then
    // deleted, while newer rows stay in the table for a later call.
    long cutoff = PeriodUtils.truncate(aggregation, System.currentTimeMillis());
    StringBuilder builder = new StringBuilder("SELECT ").append(aggregation == 1 ? "DATETIME" : "DATE")
        .append("(DATE/1000, 'unixepoch', 'localtime') AS AGG_DATE, NETSTATE AS NETSTATE, AGGBEARER AS AGGBEARER, DATE AS DATE, SUM(RAT_DURATION_NAME) AS RAT_DURATION_NAME FROM ");
    String tableName = table.tableName;
    // The query skips rows with zero duration, but the delete below still removes them.
    String query = builder.append(tableName).append(" WHERE SLOT_ID = ").append(slotId)
        .append(" AND RAT_DURATION_NAME > 0 AND DATE < ").append(cutoff)
        .append(" GROUP BY AGG_DATE, NETSTATE, AGGBEARER;").toString();
    LogUtils.logVerbose("V3D-EQ-TBM", "getTbmOrderedByNetstate: " + query);
    SQLiteDatabase database = table.database;
    Cursor cursor = database.rawQuery(query, null);
    if (cursor.getCount() > 0 && cursor.moveToFirst()) {
      do {
        EQTbmKpi kpi = new EQTbmKpi(TestType.TBM_BEARER);
        // DATE in a grouped row comes from one row of its group; it is truncated with the same
        // aggregation as the cutoff to give the session id.
        kpi.setSessionId(PeriodUtils.truncate(aggregation, cursor.getLong(cursor.getColumnIndex("DATE"))));
        kpi.getTbmKpiPart()
            .setDuration(Long.valueOf(cursor.getString(cursor.getColumnIndex("RAT_DURATION_NAME"))));
        kpi.setEventId(EventType2.AGGREGATED_KPI);
        EQTbmKpiPart bearerPart = kpi.getTbmKpiPart();
        String bearer = cursor.getString(cursor.getColumnIndex("AGGBEARER"));
        bearerPart.addValue(EventType2.RADIO_BEARER_CHANGED, bearer);
        EQTbmKpiPart netStatePart = kpi.getTbmKpiPart();
        String netState = cursor.getString(cursor.getColumnIndex("NETSTATE"));
        netStatePart.addValue(EventType2.RADIO_NETSTAT_CHANGED, netState);
        list.add(kpi);
      } while (cursor.moveToNext());
    }
    cursor.close();
    // The delete runs after the cursor is closed and uses the same slot and cutoff as the read.
    String deleteQuery = "DELETE FROM " + tableName + " WHERE SLOT_ID = " + slotId + " AND DATE < " + cutoff + ";";
    Locale locale = Locale.US;
    LogUtils.logVerbose("V3D-EQ-TBM", "Removing old data: " + deleteQuery);
    database.execSQL(deleteQuery);
    // Both branches return the same list and only the log message differs; the list is empty when
    // nothing was found.
    if (list.size() > 0) {
      LogUtils.logInfo("V3D-EQ-TBM_RAT", "Found RAT results : " + list.toString());
      return list;
    }
    LogUtils.logInfo("V3D-EQ-TBM_RAT", "No Results Found for RAT");
    return list;
  }
}
