package app.kpi2;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * The "Coverage" cube of the user-interface cube database: time spent per date, technology and
 * subscription. Adds nothing to CubeTable.
 */
public final class ScanKpi extends CubeTable {
    public ScanKpi(SQLiteDatabase database, String tableName, Long retentionDays) {
        super(database, tableName, retentionDays);
    }
}
