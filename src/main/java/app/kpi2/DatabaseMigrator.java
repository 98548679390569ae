package app.kpi2;

import android.content.Context;

import java.io.File;

import net.zetetic.database.sqlcipher.SQLiteConnection;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook;

/**
 * Brings a database file written by an older SQLCipher release up to the format of the one now
 * loaded, in place, so the helpers can open it with the agent's password afterwards.
 */
public final class DatabaseMigrator {

    private DatabaseMigrator() {
    }

    /** A database that does not exist yet has nothing to migrate. */
    public static void migrateToSqlCipher(Context context, String name) {
        File file = context.getDatabasePath(name);
        if (!file.exists()) {
            return;
        }
        SQLiteDatabase database = SQLiteDatabase.openDatabase(file.getPath(), DatabaseConfig.get(), null,
                SQLiteDatabase.OPEN_READWRITE, new SQLiteDatabaseHook() {
                    @Override
                    public void preKey(SQLiteConnection connection) {
                    }

                    @Override
                    public void postKey(SQLiteConnection connection) {
                        connection.executeForString("PRAGMA cipher_migrate;", null, null);
                    }
                });
        database.close();
    }
}
