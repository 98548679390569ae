/*
 * Finds the PSC with the largest summed count for one cell, given by CID and LAC, in the PSC_COUNT
 * table.
 */
package app.kpi2;

import android.database.Cursor;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public final class PscCountQuery extends CubeTable {
    public PscCountQuery(SQLiteDatabase sQLiteDatabase, String str, Long l) {
        super(sQLiteDatabase, str, l);
    }

    public final Integer findMostFrequentPsc(Integer num, Integer num2) {
        Integer num3 = null;
        Cursor cursor = null;
        try {
            // Only rows with COUNT above 1000 are summed per PSC, and the highest sum wins. A null
            // argument becomes the word null in the SQL, and a comparison with NULL matches no
            // row.
            cursor = this.database.rawQuery("SELECT PSC, SUM(COUNT) AS COUNT FROM PSC_COUNT WHERE CID = " + num + " AND LAC = " + num2 + " AND COUNT > 1000 GROUP BY PSC ORDER BY COUNT DESC LIMIT 1", null);
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("PSC");
                // Type 1 is Cursor.FIELD_TYPE_INTEGER, so a null or non-integer PSC yields null.
                if (columnIndex >= 0 && cursor.getType(columnIndex) == 1) {
                    num3 = Integer.valueOf(cursor.getInt(columnIndex));
                }
            }
            cursor.close();
            return num3;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }
}
