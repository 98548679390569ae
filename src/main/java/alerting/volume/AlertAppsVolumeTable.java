package alerting.volume;

import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;


import com.v3d.zalveren.ApplicationVolumeAlert;
import com.v3d.zalveren.BaseAlert;
import com.v3d.zalveren.CellularVolumeAlertImpl;
import com.v3d.zalveren.RoamingVolumeAlert;
import com.v3d.zalveren.WiFiVolumeAlertImpl;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import alerting.log.LogUtils;

import app.kpi2.CursorQueryProvider;
import app.kpi2.SubscriptionIdResolver;
import app.kpi2.TelemetryUtils;
import app.kpi2.UsageRecordBase;

/**
 * Cube table AlertAppsVolume, queried for the total up plus down volume that an alert rule has
 * used.
 */
public final class AlertAppsVolumeTable extends UsageRecordBase implements CursorQueryProvider {

    public final SubscriptionIdResolver subscriptionResolver;
    /** The alerting manager attached to this cube (set by its doStart, cleared by doConfigure). */
    public app.alerting.AlertManager alertManager;

    /**
     * Creates the apps volume table.
     *
     * @param database SQLCipher database
     * @param resolver resolves the subscription id used in queries
     */
    public AlertAppsVolumeTable(SQLiteDatabase database, SubscriptionIdResolver resolver) {
        super(database, "AlertAppsVolume", 32L);

        this.subscriptionResolver = resolver;

        // Setup groups and values
        ArrayList groupByList = new ArrayList<>(4); // 4 is the number of groups
        ArrayList valuesList = new ArrayList<>(2); // 2 is the number of values

        // These groups and values provide the DATE, TECHNO, PACKAGE, SUBSCRIPTION_ID, UP_VOLUME
        // and DOWN_VOLUME columns used in the queries below.
        groupByList.add(CubeGroupBy.dateGroup);
        groupByList.add(CubeGroupBy.technoGroup);
        groupByList.add(CubeGroupBy.packageGroup);
        groupByList.add(CubeGroupBy.subscriptionIdGroup);

        valuesList.add(VolumeGroupBy.upVolume);
        valuesList.add(VolumeGroupBy.downVolume);


        this.addFields(groupByList, valuesList);
    }

    @Override
    public final Cursor queryCursor(BaseAlert rule, EQBillingPeriod triggeringPeriod) {
        // No limit, so the subscription lookup receives a null slot.
        return queryCursorWithLimit(rule, triggeringPeriod, null);
    }

    /**
     * Accesses the database to get the current consuming count (volume) for Alert.
     *
     * @param rule The rule.
     * @param billingPeriodType The collecting billing period.
     * @return A database Cursor or null if database is not available.
     */
    @Override
    public final Cursor queryCursorWithLimit(BaseAlert rule, EQBillingPeriod billingPeriodType, Integer limit) {
        StringBuilder sb = new StringBuilder(512);
        // SUM over no matching rows gives NULL, so RESULT may be NULL rather than 0.
        sb.append("SELECT ( SUM (DOWN_VOLUME) + SUM (UP_VOLUME)) AS RESULT FROM ");
        sb.append(tableName).append(" ");
        String query = sb.toString();

        // Cellular maps to techno 1, roaming to 2 and Wi-Fi to 3. Application alerts pass 0, which
        // adds no techno filter but adds a package filter.
        if (rule instanceof CellularVolumeAlertImpl) {
            query += buildWhereClause(rule, billingPeriodType, limit, 1, null);
        } else if (rule instanceof WiFiVolumeAlertImpl) {
            query += buildWhereClause(rule, billingPeriodType, limit, 3, null);
        } else if (rule instanceof RoamingVolumeAlert) {
            query += buildWhereClause(rule, billingPeriodType, limit, 2, null);
        } else if (rule instanceof ApplicationVolumeAlert) {
            // If there is no threshold, or the rule type is none of these, no WHERE clause is
            // added and the sum covers the whole table.
            if (rule.volumeRule != null && rule.volumeRule.threshold != null) {
                // For this rule type the threshold must be an ApplicationInfo, otherwise a
                // ClassCastException is thrown.
                String packageName = ((ApplicationInfo) rule.volumeRule.threshold).packageName;
                query += buildWhereClause(rule, billingPeriodType, limit, 0, packageName);
            }
        }

        LogUtils.logDebug("ALERTING_CUBE_VOLUME", query);

        if (database.isOpen()) {
            return database.rawQuery(query, null);
        } else {
            // Callers must handle null when the database is closed.
            return null;
        }
    }

    /**
     * Generates a where clause given the parameters.
     */
    public final String buildWhereClause(
            BaseAlert rule, EQBillingPeriod billingPeriodType, Integer limit, int techno, String packageName) {

        // Date
        String condition = TelemetryUtils.appendCondition("",
                "DATE >= " + getPeriodStartMillis(rule, billingPeriodType));

        // Subscription; without a slot (queryCursor) every subscription is summed.
        if (limit != null) {
            Object sid = subscriptionResolver.getSubscriptionIdForSlot(limit);
            // limit is passed through as the slot for the subscription lookup.
            condition = TelemetryUtils.appendCondition(condition,
                    sid == null ? "SUBSCRIPTION_ID IS NULL" : "SUBSCRIPTION_ID = " + sid);
        }

        // techno 0 adds no TECHNO condition
        if (techno != 0) {
            // The techno code is converted by u_2.b before it is compared.
            condition = TelemetryUtils.appendCondition(condition, "TECHNO = " + (techno - 1));
        }

        if (packageName != null) {
            // sqlEscapeString wraps the name in single quotes and doubles any embedded quotes.
            condition = TelemetryUtils.appendCondition(condition, "PACKAGE = " + DatabaseUtils.sqlEscapeString(packageName));
        }

        // Add WHERE clause if there is any condition
        if (condition.length() > 0) {
            condition = " WHERE " + condition;
        }

        return condition;
    }
}
