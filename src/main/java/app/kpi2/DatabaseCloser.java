package app.kpi2;

import net.zetetic.database.sqlcipher.SQLiteClosable;

/**
 * Closes the owner's database when one is set. isOpen becomes false even when database is null.
 */
public final class DatabaseCloser implements Runnable {
    public final CubeRegistry owner;

    public DatabaseCloser(CubeRegistry owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        CubeRegistry owner2 = owner;
        SQLiteClosable db = owner2.database;
        if (db != null) {
            db.close();
        }
        owner2.isOpen.set(false);
    }
}
