package app.kpi2;

import android.content.Context;

import alerting.log.LogUtils;
import util.StringUtils;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import validation.range.NonNegativeEnumValidator;

public final class AppStatsCache {
    public final StatsDatabaseHelper database;
    public final String cubeName;
    public final UsageRecordReader stats;
    public final SubscriptionIdResolver ledger;

    public AppStatsCache(Context context, SubscriptionResolver subscriptionResolver) {
        this.database = new StatsDatabaseHelper(context);
        this.cubeName = "ApplicationStatisticsCube";
        UsageRecordReader reader = new UsageRecordReader();
        reader.statsProvider = new NonNegativeEnumValidator();
        this.stats = reader;
        this.ledger = new SubscriptionIdResolver(context);
    }

    public static String buildWhereClause(String str, Long l) {
        String m = TelemetryUtils.appendCondition("", "DATE < " + l);
        if (str != null) {
            String sb = TelemetryUtils.appendCondition("", "SUBSCRIPTION_ID = " + str);
            StringBuilder sb2 = new StringBuilder("AGGREGATE_BEARER = 4");
            StringBuilder sb3 = new StringBuilder("(");
            if (sb.length() > 0) {
                sb = sb.concat(" OR ");
            }
            sb3.append(StringUtils.concat(sb, sb2.toString()));
            sb3.append(")");
            m = TelemetryUtils.appendCondition(m, sb3.toString());
        }
        return m.isEmpty() ? m : " WHERE ".concat(m);
    }

    public static final class StatsDatabaseHelper extends DatabaseConfig {

        public final String databaseName;

        public StatsDatabaseHelper(Context context) {
            super(context, "SDKCubeDatabase.db", 410);
            this.databaseName = "SDKCubeDatabase.db";
        }

        @Override
        public final void onCreate(SQLiteDatabase sQLiteDatabase) {
            LogUtils.logVerbose("V3D-APP-STATS-DB", this.databaseName + " needs to be created");
        }

        @Override
        public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
            LogUtils.logVerbose("V3D-APP-STATS-DB", this.databaseName + " needs to be upgraded");
        }
    }
}
