package app.kpi2;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * The "DAT" cube of the SDK database: data-state durations per date, bearer, data state and SIM slot.
 */
public final class DatabaseEntry extends CubeTable {
    public DatabaseEntry(SQLiteDatabase database, String tableName, Long retentionDays) {
        super(database, tableName, retentionDays);
    }
}
