package app.db.commands;

import android.content.ContentValues;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import async.Database;

/** Updates the rows of the selection with secondaryValues; when none matches, inserts values as a new row. */
public final class UpdateCommand extends DbCommand {
    public final ContentValues secondaryValues;
    public final String where;
    public final String[] whereArgs;

    public UpdateCommand(final ContentValues values, final ContentValues secondaryValues, final String where, final String[] whereArgs) {
        super(values);
        this.secondaryValues = secondaryValues;
        this.where = where;
        this.whereArgs = whereArgs;
    }

    @Override
    public int getKind() {
        return 2;
    }

    @Override
    public long execute(final Database table, final SQLiteDatabase db) {
        if (db.update(table.tableName, secondaryValues, where, whereArgs) > 0) {
            return -1;
        }
        return db.insert(table.tableName, null, values);
    }
}
