/*
 * Fetches the public LRD list from the backend and mirrors it into the local reverse-directory
 * table, recording fetch times and the country code in the preferences store named by
 * getPrefsName. A 304 only refreshes timestamps, and a 200 replaces the whole table with the
 * parsed entries. Any other code is returned unchanged for the caller.
 */
package app.lrd;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.settings.BasePrefs;

import java.util.HashMap;
import java.util.HashSet;

import app.carrier.CallScreening;
import app.carrier.CarrierInfo;
import app.MainApplication;
import directory.DatabaseHelper;
import directory.LocalDirectoryReader;

import org.json.JSONException;

import app.lookup.ServerRequest;
import app.settings2.BackendResponse;

public final class LrdListRepository extends BasePrefs {
    public final Context appContext;

    /**
     * Not assigned in this class, and callers read it without a null check.
     */
    public static LrdListRepository instance;

    @Override
    public final String getPrefsName() {
        return "LocalReverseDirectoryList";
    }

    public LrdListRepository(MainApplication context) {
        super(context);
        appContext = context.getApplicationContext();
    }

    public final BackendResponse fetchAndStore(Context context, CarrierInfo carrierInfo) {
        if (!CallScreening.isScreeningEnabled()) {
            // With screening off, no request is made and code −11 comes back, which the fetch task
            // treats as a failure that is not rescheduled.
            return new BackendResponse("getPublicLrdList", -11, null, null);
        }
        BackendResponse response = ServerRequest.sendGet(context, "getPublicLrdList", carrierInfo, new HashMap<>(), true);
        long currentTimeMillis = System.currentTimeMillis();
        int code = response.code;
        // A 304 means the server list is unchanged. The stored time and every row's
        // last_update_time are set to now, with the update done inside a transaction while holding
        // LocalDirectoryReader.lock.
        if (code == 304) {
            putLong(currentTimeMillis, "time");
            SQLiteDatabase writableDatabase = DatabaseHelper.getInstance(context).getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("last_update_time", Long.valueOf(System.currentTimeMillis()));
            synchronized (LocalDirectoryReader.lock) {
                writableDatabase.beginTransaction();
                try {
                    writableDatabase.update("local_reverse_directory_list_table", contentValues, null, null);
                    writableDatabase.setTransactionSuccessful();
                } finally {
                    writableDatabase.endTransaction();
                }
            }

            return response;
        }

        if (code == 200) {
            try {
                String operatorCode = carrierInfo.operatorCode;
                // Uses the same country-code rule as the job service: the first three characters
                // of a code five or more characters long, otherwise −1.
                String substring = operatorCode.length() >= 5 ? operatorCode.substring(0, 3) : "";
                int mcc;
                try {
                    mcc = Integer.parseInt(substring);
                } catch (NumberFormatException unused) {
                    mcc = -1;
                }
                // Parsing happens before the delete, so a JSONException leaves the old table
                // untouched.
                HashSet entries = LrdResponseParser.parseLrdResponse(context, response.payload);
                // clear the stored list before inserting the new one
                SQLiteDatabase sQLiteDatabase = DatabaseHelper.getInstance(context).getWritableDatabase();
                sQLiteDatabase.beginTransaction();
                try {
                    sQLiteDatabase.delete("local_reverse_directory_list_table",null,null);
                    sQLiteDatabase.setTransactionSuccessful();
                }finally {
                    sQLiteDatabase.endTransaction();
                }
                // Time and mcc are zeroed while the table is empty and only set to the new values
                // after insertAll returns. If insertAll throws a runtime exception, the zeros
                // remain.
                putLong(0, "time");
                putInt2(0, "mcc");

                LocalDirectoryReader.insertAll(context, entries);
                entries.size();
                putLong(currentTimeMillis, "time");
                putLong(currentTimeMillis, "time_download");
                putInt2(mcc, "mcc");

            } catch (JSONException e) {
                // A JSON error replaces the 200 with an error response.
                return new BackendResponse("getPublicLrdList", e);
            }
        }
        return response;
    }
}
