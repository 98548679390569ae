package app.kpi2;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * The "Voice" cube of the user-interface cube database: call counts and durations per date,
 * contact type and subscription. Adds nothing to CubeTable.
 */
public final class DbStore extends CubeTable {
    public DbStore(SQLiteDatabase database, String tableName, Long retentionDays) {
        super(database, tableName, retentionDays);
    }
}
