package app.kpi2;

import android.database.Cursor;

import alerting.log.LogUtils;

import com.v3d.zalveren.BaseAlert;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * This cube over the "AlertVoice" table is keyed by day and subscription id and stores outgoing
 * call duration. Voice alerts sum that duration over a period.
 */
public final class VoiceAlertCube extends UsageRecordBase implements CursorQueryProvider {
    public final SubscriptionIdResolver subscriptionResolver;
    /** The alerting manager attached to this cube (set by its doStart, cleared by doConfigure). */
    public app.alerting.AlertManager alertManager;

    public VoiceAlertCube(SQLiteDatabase iDatabase, SubscriptionIdResolver iSubscriptionResolver) {
        super(iDatabase, "AlertVoice", 0x20L);
        subscriptionResolver = iSubscriptionResolver;

        ArrayList<Dimension> tmpDimensions = new ArrayList<>(2);
        ArrayList<AbstractTableQuery> tmpFields = new ArrayList<>(8);

        tmpDimensions.add(PeriodGranularity.DATE);
        tmpDimensions.add(CubeDimension.subscriptionIdDimension);

        tmpFields.add(CallMetrics.outDuration);
        addFields(tmpDimensions, tmpFields);
    }

    @Override
    public Cursor queryCursorWithLimit(BaseAlert baseAlert, EQBillingPeriod eqBillingPeriod, Integer simSlot) {

        // Only rows dated at or after this start are summed. The start is derived from the alert
        // and the billing period together.
        long tmpPeriodStartMillis = getPeriodStartMillis(baseAlert, eqBillingPeriod);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT SUM(OUT_DURATION) AS RESULT FROM ");
        stringBuilder.append(this.tableName);

        String tmpConditionTxt = "";
        tmpConditionTxt = TelemetryUtils.appendCondition(tmpConditionTxt, "DATE >= " + tmpPeriodStartMillis);
        // The subscription is resolved from the SIM slot at query time, so the same alert can give
        // different sums per slot. Without a slot every subscription is summed (rows of an unknown
        // SIM hold -1, never NULL).
        if (simSlot != null) {
            Object tmpCurrentSubId = this.subscriptionResolver.getSubscriptionIdForSlot(simSlot);
            tmpConditionTxt = TelemetryUtils.appendCondition(tmpConditionTxt, tmpCurrentSubId == null ? "SUBSCRIPTION_ID IS NULL" : "SUBSCRIPTION_ID = " + tmpCurrentSubId);
        }

        if (tmpConditionTxt.length() > 0) {
            stringBuilder.append(" WHERE ").append(tmpConditionTxt);
        }

        String tmpSqlStatement = stringBuilder.toString();
        LogUtils.logDebug("VoiceAlertingCube", tmpSqlStatement);

        // SUM without GROUP BY always yields exactly one row, with its value in the RESULT column.
        // The caller owns the cursor and must close it.
        return this.database.rawQuery(tmpSqlStatement, null);
    }

    @Override
    public Cursor queryCursor(BaseAlert baseAlert, EQBillingPeriod eqBillingPeriod) {
        // The plain query is the slot-limited one with a null slot, leaving slot handling to the
        // resolver.
        return queryCursorWithLimit(baseAlert, eqBillingPeriod, null);
    }

}
