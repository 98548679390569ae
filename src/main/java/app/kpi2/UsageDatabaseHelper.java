package app.kpi2;

import android.content.Context;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Opens the application usage database: one ApplicationUsage table holding the foreground and
 * background events that ApplicationUsageStore writes and reads (columns of EventColumns).
 */
public final class UsageDatabaseHelper extends DatabaseConfig {

    public UsageDatabaseHelper(Context context) {
        super(context, "ApplicationUsage.db", 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS ApplicationUsage (DATE INTEGER, UID INTEGER, PACKAGE_NAME TEXT, "
                + "APP_VERSION TEXT, APP_NAME TEXT, EVENT_ID INTEGER, NETWORK_GENERATION INTEGER, ROAMING INTEGER, "
                + "SUBSCRIBER_ID TEXT, SUBSCRIPTION_ID INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
