package app.db.commands;

import android.content.ContentValues;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import async.Database;

/** One write of a batch on a table of the chat database, run by Database.executeCommands. */
public abstract class DbCommand {
    public final ContentValues values;
    /** Told the row id of the message row once the batch is written (-1 when an existing row was updated). */
    public InsertListener listener;

    public interface InsertListener {
        void onInsertComplete(long rowId);
    }

    protected DbCommand(final ContentValues values) {
        this.values = values;
    }

    /** 0 insert, 1 update of rows selected by event id, 2 update or else insert. */
    public abstract int getKind();

    /** Writes on db (inside the batch's transaction); the row id of an inserted row, else -1. */
    public abstract long execute(Database table, SQLiteDatabase db);
}
