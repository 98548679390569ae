/*
 * Stores TBM KPIs in a cube table and reads them back as per-bearer and per-data-state aggregates
 * for one SIM slot. onBaseKpi and onTbmKpi upsert into the shared DatabaseEntry. getRatData picks
 * a time granularity from the period, sums durations of rows older than a limit, builds one
 * aggregated KPI per group and then deletes the rows it covered.
 */
package app.kpi2;

import android.database.Cursor;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;
import com.v3d.zalveren.internal.kpi.part.EQTbmKpiPart;

import app.test.TestType;
import event.model.EventType2;
import alerting.log.LogUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public final class DatTbmDataSource implements KpiCallback {
    /**
     * Shared table wrapper; its tableName and database are used by both the upserts and the raw
     * queries below.
     */
    public final DatabaseEntry aggregator;

    public DatTbmDataSource(DatabaseEntry databaseEntry) {
        this.aggregator = databaseEntry;
    }

    @Override
    public final void onBaseKpi(EQKpiBase kpi) {
        // The first argument is false for base KPIs and true for TBM KPIs, with DATE as the key
        // column in both cases.
        aggregator.upsert(false, kpi, "DATE", null);
    }

    @Override
    public final void onTbmKpi(EQTbmKpi kpi, CubeTable.Callback callback) {
        aggregator.upsert(true, kpi, "DATE", callback);
    }

    @Override
    public final ArrayList getRatData(int slotId, int periodSeconds) {
        LogUtils.logDebug("V3D-EQ-TBM_DAT", "getData()");
        CubeTable table = this.aggregator;
        // 1: aggregate by date and time, 2: aggregate by date only
        int granularity;
        // Any period shorter than one day (86400 s) uses granularity 1. For example, 3600 s gives
        // 1 and 86400 s gives 2.
        if (periodSeconds < TimeUnit.DAYS.toSeconds(1L)) {
            granularity = 1;
        } else {
            granularity = 2;
        }
        ArrayList list = new ArrayList<>();
        // Only rows with DATE strictly below this limit are read and then deleted. The limit is
        // the current time, truncated by PeriodUtils for the chosen granularity.
        long limit = PeriodUtils.truncate(granularity, System.currentTimeMillis());
        // DATETIME groups by the local date and time string to the second, and DATE groups by
        // local calendar day. Zero durations are filtered out, so they never form a group.
        StringBuilder builder = new StringBuilder("SELECT ").append(granularity == 1 ? "DATETIME" : "DATE")
                .append("(DATE/1000, 'unixepoch', 'localtime') AS AGG_DATE, AGGBEARER AS AGGBEARER, DATASTATE AS DATASTATE, DATE AS DATE, SUM(DAT_DURATION_NAME) AS DAT_DURATION_NAME FROM ");
        String tableName = table.tableName;
        String query = builder.append(tableName).append(" WHERE SLOT_ID = ").append(slotId)
                .append(" AND DAT_DURATION_NAME > 0 AND DATE < ").append(limit)
                .append(" GROUP BY AGG_DATE, AGGBEARER, DATASTATE;").toString();
        LogUtils.logVerbose("V3D-EQ-TBM", "getTbmOrderedByTechno: " + query);
        SQLiteDatabase database = table.database;
        Cursor cursor = database.rawQuery(query, null);
        // With an empty result the loop is skipped and an empty list is returned.
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                EQTbmKpi kpi = new EQTbmKpi(TestType.TBM_BEARER_AGG);
                // The session id is the group's DATE, truncated the same way as the limit.
                kpi.setSessionId(PeriodUtils.truncate(granularity, cursor.getLong(cursor.getColumnIndex("DATE"))));
                kpi.getTbmKpiPart()
                        .setDuration(Long.valueOf(cursor.getString(cursor.getColumnIndex("DAT_DURATION_NAME"))));
                kpi.setEventId(EventType2.AGGREGATED_KPI);
                EQTbmKpiPart bearerPart = kpi.getTbmKpiPart();
                String bearer = cursor.getString(cursor.getColumnIndex("AGGBEARER"));
                bearerPart.addValue(EventType2.AGGREGATE_BEARER_CHANGED, bearer);
                EQTbmKpiPart dataStatePart = kpi.getTbmKpiPart();
                String dataState = cursor.getString(cursor.getColumnIndex("DATASTATE"));
                dataStatePart.addValue(EventType2.AGGREGATE_DATA_STATE_CHANGED, dataState);
                list.add(kpi);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The delete uses the same slot and limit as the select, so rows that were just aggregated
        // are removed. Newer rows stay for a later call.
        String deleteQuery = "DELETE FROM " + tableName + " WHERE SLOT_ID = " + slotId + " AND DATE < " + limit + ";";
        Locale locale = Locale.US;
        LogUtils.logVerbose("V3D-EQ-TBM", "Removing old data: " + deleteQuery);
        database.execSQL(deleteQuery);
        if (list.size() > 0) {
            LogUtils.logInfo("V3D-EQ-TBM_DAT", "Found DAT results : " + list.toString());
            return list;
        }
        LogUtils.logInfo("V3D-EQ-TBM_DAT", "No Results Found for DAT");
        return list;
    }
}
