/*
 * Deletes the rows of a CubeTable whose time column is older than the table's retention window,
 * using the table's own database.
 */
package app.kpi2;

import alerting.log.LogUtils;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public final class OldDataCleaner implements Runnable {
    public final CubeTable owner;
    public final String timeColumn;

    public OldDataCleaner(final CubeTable owner, final String timeColumn) {
        this.owner = owner;
        this.timeColumn = timeColumn;
    }

    @Override
    public final void run() {
        final CubeTable table = owner;
        final SQLiteDatabase writableDb = table.database;
        // The cutoff is now minus retentionMillis: at now 10000 with retention 3000, rows below
        // 7000 are deleted, and a row at exactly 7000 stays.
        final String purgeOlderThanTimestampSql = "DELETE FROM " + table.tableName
                + " WHERE " + timeColumn + " < " + (System.currentTimeMillis() - table.retentionMillis) + ';';
        LogUtils.logVerbose(table.tag, "Removing old data:" + purgeOlderThanTimestampSql);
        writableDb.execSQL(purgeOlderThanTimestampSql);
    }
}
