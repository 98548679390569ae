package database;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Hands an open cube database to the user metrics processors, which query it directly.
 */
public final class DatabaseHolder {
    public SQLiteDatabase database;
}
