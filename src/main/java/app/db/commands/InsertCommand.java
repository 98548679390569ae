package app.db.commands;

import android.content.ContentValues;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import async.Database;

/** Inserts a new row. */
public final class InsertCommand extends DbCommand {

    public InsertCommand(final ContentValues values) {
        super(values);
    }

    @Override
    public int getKind() {
        return 0;
    }

    @Override
    public long execute(final Database table, final SQLiteDatabase db) {
        return db.insert(table.tableName, null, values);
    }
}
