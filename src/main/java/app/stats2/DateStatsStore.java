/*
 * Cube table store whose update logs each marker at verbose level and then hands it to the base
 * table. The base table always receives the fixed name "DATE", and the name passed in is ignored.
 */
package app.stats2;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import alerting.log.LogUtils;
import app.kpi2.CubeTable;
import app.kpi2.SessionMarker;

public final class DateStatsStore extends CubeTable {
    public DateStatsStore(SQLiteDatabase database, String id, Long ttl) {
        super(database, id, ttl);
    }

    @Override
    public final void update(SessionMarker marker, String name) {
        LogUtils.logVerbose("DEMO-APP-STATS", "onNewResult(DATE, " + marker + ")");
        super.update(marker, "DATE");
    }
}
