package async;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

import app.db.commands.DbCommand;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

/**
 * One table of the encrypted chat database (SQLCipher), with the queries the chat stores run on
 * it. Values always go in as arguments.
 */
public final class Database {

    public final SQLiteOpenHelper helper;
    public final String tableName;

    public Database(final SQLiteOpenHelper helper, final String tableName) {
        this.helper = helper;
        this.tableName = tableName;
    }

    public final Cursor query(final String selection, final String[] columns, final String[] selectionArgs, final String orderBy) {
        return helper.getReadableDatabase().query(tableName, columns, selection, selectionArgs, null, null, orderBy);
    }

    public final Cursor rawQuery(final String sql, final Object... args) {
        return helper.getReadableDatabase().rawQuery(sql, args);
    }

    public final long insert(final ContentValues values) {
        return helper.getWritableDatabase().insert(tableName, null, values);
    }

    public final int update(final ContentValues values, final String where, final String[] whereArgs) {
        return helper.getWritableDatabase().update(tableName, values, where, whereArgs);
    }

    public final int delete(final String where, final String[] whereArgs) {
        return helper.getWritableDatabase().delete(tableName, where, whereArgs);
    }

    /**
     * Runs the writes of a batch in order, in one transaction; then tells each command's listener the row id
     * its write gave (-1 for an update).
     */
    public final void executeCommands(final List<DbCommand> commands) {
        final SQLiteDatabase db = helper.getWritableDatabase();
        final long[] rowIds = new long[commands.size()];
        db.beginTransaction();
        try {
            for (int i = 0; i < commands.size(); i++) {
                rowIds[i] = commands.get(i).execute(this, db);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        for (int i = 0; i < commands.size(); i++) {
            final DbCommand command = commands.get(i);
            if (command.listener != null) {
                command.listener.onInsertComplete(rowIds[i]);
            }
        }
    }

    /**
     * Updates the rows that match where with updateValues; when none matches, inserts
     * insertValues. Returns the row id of the updated or inserted row (-1 if none).
     */
    public final long insertOrUpdate(final SQLiteDatabase db, final ContentValues insertValues, final ContentValues updateValues,
                                     final String where, final String[] whereArgs) {
        if (db.update(tableName, updateValues, where, whereArgs) > 0) {
            try (Cursor cursor = db.query(tableName, new String[]{"_id"}, where, whereArgs, null, null, null)) {
                return cursor.moveToFirst() ? cursor.getLong(0) : -1L;
            }
        }
        return db.insert(tableName, null, insertValues);
    }
}
