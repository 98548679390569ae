package database;

import android.content.Context;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

import app.network4.ApplicationContextHolder;

/**
 * Holds the chat's SQLCipher database, lp_infra_tables.db, with its tables of conversations,
 * dialogs, messages, users and files. One instance, until logout drops it.
 */
public final class DatabaseManager {

    public static volatile DatabaseManager instance;

    public final SQLiteOpenHelper database;

    private DatabaseManager(final Context context) {
        System.loadLibrary("sqlcipher");
        this.database = new SQLiteOpenHelper(context, "lp_infra_tables.db", "", null, 1, 0, null, null, false) {
            @Override
            public void onCreate(final SQLiteDatabase db) {
                db.execSQL("CREATE TABLE conversations (_id INTEGER PRIMARY KEY AUTOINCREMENT, conversation_id TEXT UNIQUE,"
                        + " brand_id TEXT, target_id TEXT, state INTEGER, ttr_type INTEGER, request_id INTEGER, close_reason INTEGER,"
                        + " csat_status INTEGER, start_timestamp INTEGER, end_timestamp INTEGER, unread_msg_count INTEGER,"
                        + " concurrent_requests_counter INTEGER)");
                db.execSQL("CREATE TABLE dialogs (_id INTEGER PRIMARY KEY AUTOINCREMENT, dialog_id TEXT UNIQUE, conversation_id TEXT,"
                        + " brand_id TEXT, target_id TEXT, dialog_type TEXT, channel_type INTEGER, state INTEGER, request_id INTEGER,"
                        + " last_server_sequence INTEGER, assigned_agent_id TEXT, ttr_type INTEGER, csat_status INTEGER,"
                        + " start_timestamp INTEGER, end_timestamp INTEGER, close_reason INTEGER, unread_msg_count INTEGER,"
                        + " concurrent_requests_counter INTEGER)");
                db.execSQL("CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, eventId TEXT UNIQUE, dialogId TEXT,"
                        + " originatorId TEXT, text TEXT, timeStamp INTEGER, type INTEGER, status INTEGER, serverSequence INTEGER,"
                        + " encryptVer INTEGER)");
                db.execSQL("CREATE TABLE users (_id INTEGER PRIMARY KEY AUTOINCREMENT, originatorId TEXT UNIQUE, brandId TEXT, encryptVer INTEGER,"
                        + " nickname TEXT, description TEXT, firstName TEXT, lastName TEXT, phoneNumber TEXT, userType INTEGER,"
                        + " email TEXT, profileImage TEXT, coverImage TEXT)");
                db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, relatedMessageRowID INTEGER, fileType TEXT,"
                        + " preview TEXT, localUrl TEXT, localUrlTimestamp INTEGER, loadStatus INTEGER, swiftPath TEXT)");
            }

            @Override
            public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            }
        };
    }

    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(ApplicationContextHolder.applicationContext);
                }
            }
        }
        return instance;
    }
}
