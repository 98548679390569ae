package bearer;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import app.kpi2.CubeTable;

/**
 * The cube of the cellular technologies met: one row per bearer code (BestCustomerBearerColumns.BEARER)
 * with the last time it was seen (BestCustomerBearerMetrics.BEARER_METRIC, the DATE column).
 */
public final class BestCustomerBearerMetricCube extends CubeTable {
    public BestCustomerBearerMetricCube(SQLiteDatabase database, String tableName, Long retentionDays) {
        super(database, tableName, retentionDays);
    }
}
