/*
 * Creates and maintains the SQLCipher message database, which has a single message table. onCreate
 * builds the table, onOpen turns on foreign-key enforcement for writable connections, and
 * onUpgrade drops and recreates the table, so any version change discards every stored message.
 */
package app.kpi2;

import android.content.Context;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import alerting.log.LogUtils;

public final class MessageDatabaseHelper extends DatabaseConfig {

    public MessageDatabaseHelper(Context context, String databaseName, int databaseVersion) {
        super(context, databaseName, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.logInfo("V3D-EQ-DB", "onCreate");
        db.execSQL("create table message (_id integer primary key autoincrement, message_identifier long,message_title string, message_content string,message_read_status integer,read_kpi_sent integer,reception_kpi_sent integer,message_expiration_date string,message_reception_date string);");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        LogUtils.logInfo("V3D-EQ-DB", "onOpen");
        super.onOpen(db);
        if (!db.isReadOnly()) {
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.logInfo("V3D-EQ-DB", "onUpgrade");
        db.execSQL("DROP TABLE IF EXISTS message");
        onCreate(db);
    }
}
