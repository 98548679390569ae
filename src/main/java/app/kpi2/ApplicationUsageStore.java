/*
 * Stores and reads per-application usage events in an SQLCipher table named ApplicationUsage. The
 * constructor fetches one writable database from the helper and keeps it for the life of the
 * store. Every method locks on that database object and does nothing when it is closed. Events are
 * written column by column from an EventRecord, read back through UsageEventMapper over a time
 * window, and pruned by age.
 */
package app.kpi2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import network.Generation;

public final class ApplicationUsageStore implements EventColumns {
    public final UsageDatabaseHelper dbHelper;
    public final UsageEventMapper usageMapper;
    public final SQLiteDatabase database;

    public ApplicationUsageStore(Context context, UsageDatabaseHelper usageDatabaseHelper) {
        this.dbHelper = usageDatabaseHelper;
        this.usageMapper = new UsageEventMapper(context);
        // Opened once here and shared by all methods, so each call needs no connection of its own.
        this.database = usageDatabaseHelper.getWritableDatabase();
    }

    /**
     * The window is open at from and closed at to, so adjacent windows such as (0,100] and
     * (100,200] never return the same row. A closed database or no match gives an empty list.
     */
    public ArrayList<EventRecord> getUsageBetween(long from, long to, boolean ascending) {
        ArrayList<EventRecord> arrayList;
        synchronized (this.database) {
            arrayList = new ArrayList<>();
            if (this.database.isOpen()) {
                Cursor query = this.database.query("ApplicationUsage", EventColumns.columnNames, "DATE > ? AND DATE <= ?", new String[]{String.valueOf(from), String.valueOf(to)}, null, null, "DATE " + (ascending ? "ASC" : "DESC"));
                // The count check is needed because the do-while maps the first row before it
                // tests anything, and mapping an empty cursor would fail.
                if (query.getCount() > 0) {
                    query.moveToFirst();
                    do {
                        arrayList.add(this.usageMapper.mapCursorEvent(query));
                    } while (query.moveToNext());
                }
                query.close();
            }
        }
        return arrayList;
    }

    public void deleteOldUsage() {
        synchronized (this.database) {
            if (this.database.isOpen()) {
                // Drop rows older than 30 days
                this.database.rawExecSQL("DELETE FROM ApplicationUsage WHERE DATE<" + (System.currentTimeMillis() - 2592000000L) + ";");
            }
        }
    }

    public void insertUsage(EventRecord eventRecord) {
        synchronized (this.database) {
            if (this.database.isOpen()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("UID", Integer.valueOf(eventRecord.application.uid));
                contentValues.put("PACKAGE_NAME", eventRecord.application.packageName);
                contentValues.put("APP_NAME", eventRecord.application.applicationName);
                contentValues.put("APP_VERSION", eventRecord.application.applicationVersion);
                contentValues.put("EVENT_ID", Integer.valueOf(eventRecord.eventType));
                contentValues.put("DATE", Long.valueOf(eventRecord.timestamp));
                Generation networkGeneration = eventRecord.technology;
                // A null technology is stored as -1, otherwise as the enum ordinal, so reordering
                // the Generation constants changes the meaning of rows already stored.
                contentValues.put("NETWORK_GENERATION", Integer.valueOf(networkGeneration != null ? networkGeneration.ordinal() : -1));
                contentValues.put("ROAMING", Integer.valueOf(eventRecord.roaming));
                contentValues.put("SUBSCRIBER_ID", eventRecord.subscriberId);
                contentValues.put("SUBSCRIPTION_ID", eventRecord.subscriptionId);
                this.database.insert("ApplicationUsage", null, contentValues);
            }
        }
    }
}
