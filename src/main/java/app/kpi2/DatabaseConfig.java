package app.kpi2;

import android.content.Context;

import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

/**
 * Base of the agent's SQLCipher open helpers (messages.db, the statistics cube file): opens the
 * named file at the given version with the agent's database password. The cube databases and the
 * ORMLite helpers are given the same password through get().
 */
public abstract class DatabaseConfig extends SQLiteOpenHelper {

    public DatabaseConfig(Context context, String name, int version) {
        super(context, name, get(), null, version, 0, null, null, false);
    }

    /**
     * The agent's database password. Its key material is not part of this tree, so the empty
     * password is used: SQLCipher then reads and writes the files unencrypted.
     */
    public static String get() {
        return "";
    }
}
