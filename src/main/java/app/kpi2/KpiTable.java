/*
 * CubeTable subclass with no behaviour of its own. UiDataModule fetches it from its container by
 * this class.
 */
package app.kpi2;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public final class KpiTable extends CubeTable {
    public KpiTable(SQLiteDatabase sQLiteDatabase, String str, Long l) {
        super(sQLiteDatabase, str, l);
    }
}
