package app.db.commands;

import android.content.ContentValues;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import async.Database;

/** Updates the rows of the selection (a message's event id, a dialog's sequences) with the values. */
public final class UpdateByEventCommand extends DbCommand {
    public final String where;
    public final String[] whereArgs;

    public UpdateByEventCommand(final ContentValues values, final String where, final String[] whereArgs) {
        super(values);
        this.where = where;
        this.whereArgs = whereArgs;
    }

    @Override
    public int getKind() {
        return 1;
    }

    @Override
    public long execute(final Database table, final SQLiteDatabase db) {
        db.update(table.tableName, values, where, whereArgs);
        return -1;
    }
}
