package app.speedtest;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import java.util.ArrayList;

import app.kpi2.CubeTable;
import app.kpi2.SessionMarker;

/**
 * The "ApplicationVolume" cube of the SDK database: per-application volumes, durations and
 * throughputs of the collected volume buckets.
 */
public final class AppVolumeTable extends CubeTable {
    public AppVolumeTable(SQLiteDatabase database, String tableName, Long retentionDays) {
        super(database, tableName, retentionDays);
    }

    /**
     * Stores a batch of buckets in one transaction (CubeTable.insertAll); false when nothing could
     * be written.
     */
    public final boolean insert(ArrayList<? extends SessionMarker> buckets) {
        return insertAll(new ArrayList<SessionMarker>(buckets));
    }
}
