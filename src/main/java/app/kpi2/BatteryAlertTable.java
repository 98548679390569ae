/*
 * Computes a battery drain rate for alerting by comparing, in one SQL query on this table, the
 * oldest battery level stored in the past hour with the current level read from the sticky battery
 * broadcast.
 */
package app.kpi2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;

import com.v3d.zalveren.BaseAlert;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;

import androidx.core.content.ContextCompat;
import alerting.log.LogUtils;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public final class BatteryAlertTable extends UsageRecordBase implements CursorQueryProvider {
    public final Context context;
    /** The alerting manager attached to this cube (set by its doStart, cleared by doConfigure). */
    public app.alerting.AlertManager alertManager;

    /**
     * Registers the table with one timestamp column and one battery level column.
     */
    public BatteryAlertTable(Context context, SQLiteDatabase database) {
        super(database, "AlertBattery", 2L);
        this.context = context;
        ArrayList fields = new ArrayList(1);
        ArrayList levelFields = new ArrayList(1);
        fields.add(KpiField.timestampField);
        levelFields.add(LevelField.levelField);
        this.addFields(fields, levelFields);
    }

    @Override
    public final Cursor queryCursor(BaseAlert alert, EQBillingPeriod period) {
        long now = System.currentTimeMillis();
        Context context = this.context;
        String tableName = this.tableName;
        long oneHourAgo = now - 3600000L;
        // With a null receiver this only returns the last sticky BATTERY_CHANGED intent; if none
        // comes back the level stays 0.
        Intent batteryIntent = ContextCompat.registerReceiver(context, null, new IntentFilter("android.intent.action.BATTERY_CHANGED"), 4);
        double batteryPercent = 0.0D;
        if (batteryIntent != null) {
            int level = batteryIntent.getIntExtra("level", -1);
            batteryPercent = level * 100.0D / batteryIntent.getIntExtra("scale", -1);
        }

        int batteryLevel = (int) batteryPercent;
        // The result is percent per hour and is positive when the level fell: 80 stored 30 minutes
        // ago and 70 now give 3600 * 10 / 1800 = 20. With no row in the last hour the cross join
        // is empty, so the cursor has no rows.
        String query = "SELECT 3600 * ( LAST.battery_level - OLD.battery_level ) / ( ( OLD.TIMESTAMP - LAST.TIMESTAMP ) / 1000) AS RESULT FROM (SELECT battery_level, TIMESTAMP FROM " + tableName + " WHERE TIMESTAMP > " + oneHourAgo + " ORDER BY TIMESTAMP ASC LIMIT 1) LAST, (SELECT " + batteryLevel + " AS battery_level, " + now + " AS TIMESTAMP) OLD";
        LogUtils.logDebug("AlertBattery", "getResultFromAlert: " + query);
        return this.database.rawQuery(query, (String[]) null);
    }

    @Override
    public final Cursor queryCursorWithLimit(BaseAlert alert, EQBillingPeriod period, Integer limit) {
        // The query yields at most one row, so the limit is not applied.
        return this.queryCursor(alert, period);
    }
}
