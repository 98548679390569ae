/*
 * Names a CubeTable over the given SQLCipher database, passing storage, name and default straight
 * to the superclass.
 */
package app.stats2;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import app.kpi2.CubeTable;

public final class UsageQuery extends CubeTable {
	public UsageQuery(SQLiteDatabase dataStorage, String name, Long defaultValue) {
		super(dataStorage, name, defaultValue);
	}
}
