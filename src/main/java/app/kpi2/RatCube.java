package app.kpi2;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * The "RAT" cube of the SDK database: radio-technology durations per date, network state, bearer
 * and SIM slot. Adds nothing to CubeTable.
 */
public final class RatCube extends CubeTable {
    public RatCube(SQLiteDatabase database, String tableName, Long retentionDays) {
        super(database, tableName, retentionDays);
    }
}
