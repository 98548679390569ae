/*
 * Persists spam verdicts for phone numbers in spam_table and reads them back. save flattens a
 * SpamInfo, including its per-category ratios, into one row and upserts it. getByUserChoice
 * selects rows by their is_user_choice flag and rebuilds SpamInfo objects through
 * entityFromCursor, which turns positive category ratios back into a spamTypes list. When the
 * dbHelper field is set, save and remove also queue the matching status-table change on the Room
 * write executor, so that change lags the direct SQLite write. One shared instance comes from
 * getInstance.
 */
package directory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.orange.phone.database.CallLogRoomDatabase;

import app.lookup.LookupManager;
import app.lookup.NormalizedPhoneNumber;
import app.telemarketing.CallLegality;
import spam.SpamCategory;
import spam.SpamInfo;
import spam.SpamStatus;
import spam.StatusParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stores spam verdicts per formatted number in spam_table. When dbHelper is set, it also queues a
 * copy into the status table.
 */
public final class SpamDao {
    public String getTableName() {
        return "spam_table";
    }

    /** The columns SpamDao reads and writes (COLUMNS), keyed by phone_number. */
    public String getTableCreate() {
        // main_spam_time holds SpamInfo.mainSpamType, a string, not a time. The category_* columns
        // hold the float ratios, and range_type holds a CallLegality code.
        return "CREATE TABLE spam_table (id INTEGER PRIMARY KEY AUTOINCREMENT,phone_number TEXT,is_spam INTEGER,is_user_choice INTEGER,main_spam_time TEXT,positive_votes INTEGER,negative_votes INTEGER,positive_33700_votes INTEGER,positive_top_appelant INTEGER,positive_stop_secret INTEGER,category_telemarketing REAL,category_scam REAL,category_acceptable REAL,range_type INTEGER DEFAULT 0,summary TEXT DEFAULT NULL,last_update_time LONG);";
    }

    
    public interface SpamColumns {
        /**
         * getByUserChoice addresses columns 4 to 14 by position in this array, so reordering it
         * silently changes which column each index reads.
         */
        String[] COLUMNS = new String[]{"id", "phone_number", "is_spam", "is_user_choice", "main_spam_time", "positive_votes", "negative_votes", "positive_33700_votes", "positive_top_appelant", "positive_stop_secret", "category_telemarketing", "category_scam", "category_acceptable", "range_type", "summary", "last_update_time"};
    }

    /**
     * Only tested for null; setting it enables the queued status-table copies in save and remove.
     */
    public SpamDbHelper dbHelper;

    /**
     * Returns a map from stored phone number to rebuilt SpamInfo. Rows sharing a number keep the
     * last one read. The result is null only when the query gives no cursor, and an empty map when
     * nothing matches.
     */
    public static HashMap<String, SpamInfo> getByUserChoice(Context context, boolean isDefinitive) {
        HashMap<String, SpamInfo> result = new HashMap<>();
        SQLiteDatabase db = DatabaseHelper.getInstance(context.getApplicationContext()).getReadableDatabase();

        String selection = "last_update_time > ? AND is_user_choice = ?";

        long minTime = 0;
        // With minTime fixed at 0, only rows whose last_update_time is above 0 are kept, so a
        // verdict saved with lastUpdateTime 0 is never returned. isDefinitive true selects
        // is_user_choice 1, and false selects 0.
        String[] selectionArgs = new String[]{String.valueOf(minTime), String.valueOf(isDefinitive ? 1 : 0)};

        Cursor query = db.query("spam_table", SpamDao.SpamColumns.COLUMNS, selection, selectionArgs, null, null, null);
        if (query == null) {
            if (query != null) {
                query.close();
            }
            // Null, rather than an empty map, tells the caller that no cursor was produced.
            return null;
        }

        try {
            // Indexes are resolved once before the loop. getColumnIndexOrThrow throws
            // IllegalArgumentException for an absent column, and the catch below then closes the
            // cursor and rethrows.
            int columnIndexIsUserChoice = query.getColumnIndexOrThrow("is_user_choice");
            int columnIndexIsSpam = query.getColumnIndexOrThrow("is_spam");
            // By array position, COLUMNS[4] is main_spam_time, [10] is category_telemarketing,
            // [11] category_scam, [12] category_acceptable, [13] range_type and [14] summary.
            int columnIndexMainSpamTime = query.getColumnIndexOrThrow(SpamColumns.COLUMNS[4]);
            int columnIndexPositive = query.getColumnIndexOrThrow(SpamColumns.COLUMNS[5]);
            int columnIndexNegative = query.getColumnIndexOrThrow(SpamColumns.COLUMNS[6]);
            int columnIndexPositive33700 = query.getColumnIndexOrThrow(SpamColumns.COLUMNS[7]);
            int columnIndexPositiveTopAppelant = query.getColumnIndexOrThrow(SpamColumns.COLUMNS[8]);
            int columnIndexPositiveStopSecret = query.getColumnIndexOrThrow(SpamColumns.COLUMNS[9]);
            int columnIndexLastUpdateTime = query.getColumnIndexOrThrow("last_update_time");
            int columnIndexCategoryScam = query.getColumnIndexOrThrow(SpamColumns.COLUMNS[11]);
            int columnIndexCategoryAcceptable = query.getColumnIndexOrThrow(SpamColumns.COLUMNS[12]);
            int columnIndexCategoryTelemarketing = query.getColumnIndexOrThrow(SpamColumns.COLUMNS[10]);
            int columnIndexPhoneNumber = query.getColumnIndexOrThrow("phone_number");
            int columnIndexRangeType = query.getColumnIndexOrThrow(SpamColumns.COLUMNS[13]);
            int columnIndexSummary = query.getColumnIndexOrThrow(SpamColumns.COLUMNS[14]);

            while (query.moveToNext()) {
                String number = query.getString(columnIndexPhoneNumber);
                SpamInfo entity = entityFromCursor(
                    context,
                    number,
                    query,
                    columnIndexIsUserChoice,
                    columnIndexIsSpam,
                    columnIndexMainSpamTime,
                    columnIndexPositive,
                    columnIndexNegative,
                    columnIndexPositive33700,
                    columnIndexPositiveTopAppelant,
                    columnIndexPositiveStopSecret,
                    columnIndexLastUpdateTime,
                    columnIndexCategoryScam,
                    columnIndexCategoryAcceptable,
                    columnIndexCategoryTelemarketing,
                    columnIndexRangeType,
                    columnIndexSummary
                );
                result.put(number, entity);
            }
            query.close();
            return result;
        } catch (Throwable th) {
            try {
                query.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
    }

    /**
     * Upserts the verdict into spam_table, then queues the status-table copy when dbHelper is set.
     */
    public void save(Context context, NormalizedPhoneNumber normalizedPhoneNumber, SpamInfo spamInfo) {
        // Save in bdd
        String phoneNumber = normalizedPhoneNumber.formattedNumber;

        ContentValues values = new ContentValues();
        values.put("phone_number", phoneNumber);
        // Booleans are stored as 1 or 0, matching the == 1 tests in entityFromCursor.
        values.put("is_spam", spamInfo.isSpam ? 1 : 0);
        values.put("is_user_choice", spamInfo.userChoice ? 1 : 0);
        values.put("main_spam_time", spamInfo.mainSpamType);
        values.put("positive_votes", spamInfo.positive);
        values.put("negative_votes", spamInfo.negative);
        values.put("positive_33700_votes", spamInfo.positive33700);
        values.put("positive_top_appelant", spamInfo.positiveTopAppelant);
        values.put("positive_stop_secret", spamInfo.positiveStopSecret);

        List<SpamCategory> spamTypes = spamInfo.spamTypes;
        // Only categories that parse to SCAM, TELEMARKETING or ACCEPTABLE fill a column, and a
        // repeated status keeps its later ratio. A category absent from the list leaves its column
        // out of values, so an update keeps that column's old ratio while an insert leaves it
        // NULL.
        if (spamTypes != null) {
            for (SpamCategory spamCategory : spamTypes) {
                SpamStatus type = StatusParser.parseStatus(spamCategory.type);
                switch (type) {
                    case SCAM:
                        values.put("category_scam", spamCategory.ratio);
                        break;

                    case TELEMARKETING:
                        values.put("category_telemarketing", spamCategory.ratio);
                        break;

                    case ACCEPTABLE:
                        values.put("category_acceptable", spamCategory.ratio);
                        break;

                }
            }
        }
        // The numeric code is stored here, and entityFromCursor maps it back with
        // CallLegality.fromCode.
        values.put("range_type", spamInfo.rangeType.code);
        // The stored time is the SpamInfo's own lastUpdateTime, not the current clock.
        // getByUserChoice therefore returns this row only if that value is above 0.
        values.put("last_update_time", spamInfo.lastUpdateTime);
        values.put("summary", spamInfo.summary);

        SQLiteDatabase db = DatabaseHelper.getInstance(context.getApplicationContext()).getWritableDatabase();
        db.beginTransaction();

        try {
            // Update before insert keeps a single row per number. endTransaction in finally rolls
            // back if either step throws first.
            int affectedRows = db.update("spam_table", values, "phone_number=?", new String[]{phoneNumber});
            if (affectedRows == 0) {
                db.insert("spam_table", null, values);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Save into the status table
        if (dbHelper != null) {
            // The ratios are recomputed as doubles for the status entity, and categories absent
            // from the list stay at 0 instead of being left out. For example, a list holding only
            // TELEMARKETING with ratio 0.5 gives scam 0, telemarketing 0.5 and acceptable 0.
            List<SpamCategory> catlist = spamInfo.spamTypes;
            double scam = 0;
            double telemarketing = 0;
            double acceptable = 0;
            if (catlist != null) {
                for (SpamCategory cat : catlist) {
                    SpamStatus type1 = StatusParser.parseStatus(cat.type);
                    switch (type1){
                        case SCAM:
                            scam = cat.ratio;
                            break;
                        case TELEMARKETING:
                            telemarketing = cat.ratio;
                            break;
                        case ACCEPTABLE:
                            acceptable = cat.ratio;
                            break;
                    }
                }
            }


            // rangeType comes from resolveStatus(), not from spamInfo.rangeType. The arguments
            // follow the SpamStatusEntity constructor order; the adjacent ints and doubles could
            // be swapped without a compile error.
            SpamStatusEntity entity = new SpamStatusEntity(
                    normalizedPhoneNumber.formattedNumber,
                    spamInfo.resolveStatus(),
                    spamInfo.isSpam,
                    spamInfo.positive,
                    spamInfo.positive33700,
                    spamInfo.positiveTopAppelant,
                    spamInfo.positiveStopSecret,
                    spamInfo.negative,
                    spamInfo.userChoice,
                    scam,
                    telemarketing,
                    acceptable,
                    spamInfo.lastUpdateTime
            );

            BlockingRepository repository = BlockingRepository.getInstance();
            CallLogRoomDatabase.databaseWriteExecutor.execute(new SpamStatusUpdateTask(repository, entity));
        }

    }

    /**
     * Deletes this number's spam row, which is a no-op if none exists. When dbHelper is set, it
     * also queues removal of its status row.
     */
    public void remove(Context context, NormalizedPhoneNumber normalizedPhoneNumber) {
        String phoneNumber = normalizedPhoneNumber.formattedNumber;

        SQLiteDatabase db = DatabaseHelper.getInstance(context.getApplicationContext()).getWritableDatabase();
        db.beginTransaction();

        try {
            db.delete("spam_table", "phone_number=?", new String[]{phoneNumber});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        if (dbHelper != null) {
            BlockingRepository repository = BlockingRepository.getInstance();
            // The lambda captures the NormalizedPhoneNumber reference, so formattedNumber is read
            // when the task runs, not from the phoneNumber copy taken above.
            CallLogRoomDatabase.databaseWriteExecutor.execute(() -> repository.spamStatusDao.deleteByNumber(normalizedPhoneNumber.formattedNumber));
        }
    }

    public SpamDao() {
    }

    public static volatile SpamDao instance;

    public static SpamDao getInstance() {
        // Double-checked locking on the volatile field gives every thread the same instance. The
        // inner check stops a second construction when two threads pass the outer one together.
        if (instance == null) {
            synchronized (SpamDao.class) {
                if (instance == null) {
                    instance = new SpamDao();
                }
            }
        }

        return instance;
    }

    /**
     * Builds a SpamInfo from the cursor's current row without moving the cursor. Column positions
     * are passed in so that the loop in getByUserChoice resolves them only once. The stored number
     * is re-parsed through LookupManager before being handed to SpamInfo.
     */
    public static SpamInfo entityFromCursor(Context context, String phoneNumber, Cursor query, int columnIndexIsUserChoice, int columnIndexIsSpam, int columnIndexMainSpamTime, int columnIndexPositive, int columnIndexNegative, int columnIndexPositive33700, int columnIndexPositiveTopAppelant, int columnIndexPositiveStopSecret, int columnIndexLastUpdateTime, int columnIndexCategoryScam, int columnIndexCategoryAcceptable, int columnIndexCategoryTelemarketing, int columnIndexRangeType, int columnIndexSummary) {

        LookupManager m = LookupManager.getInstance(context);
        SpamInfo result = new SpamInfo(context, m.parseNumber(phoneNumber));
        result.isSpam = query.getInt(columnIndexIsSpam) == 1;
        result.userChoice = query.getInt(columnIndexIsUserChoice) == 1;
        result.mainSpamType = query.getString(columnIndexMainSpamTime);
        result.positive = query.getInt(columnIndexPositive);
        result.negative = query.getInt(columnIndexNegative);
        result.positive33700 = query.getInt(columnIndexPositive33700);
        result.positiveTopAppelant = query.getInt(columnIndexPositiveTopAppelant);
        result.positiveStopSecret = query.getInt(columnIndexPositiveStopSecret);
        result.rangeType = CallLegality.fromCode(query.getInt(columnIndexRangeType));
        result.lastUpdateTime = query.getLong(columnIndexLastUpdateTime);

        ArrayList<SpamCategory> cats = new ArrayList<>();
        float scam = query.getFloat(columnIndexCategoryScam);
        float acceptable = query.getFloat(columnIndexCategoryAcceptable);
        float telemarketing = query.getFloat(columnIndexCategoryTelemarketing);
        // NAMES[0], [1] and [2] serve as the scam, telemarketing and acceptable type strings, the
        // same positions SpamStatusEntity.toSpamStatus uses.
        String[] strings = StatusParser.NAMES;
        // A category is restored only when its ratio is above 0, in the fixed order scam,
        // telemarketing, acceptable. For example, scam 0, telemarketing 0.5 and acceptable 0.25
        // yield two categories. If none is above 0, spamTypes keeps whatever the SpamInfo
        // constructor gave it.
        if (scam > 0) {
            SpamCategory cat = new SpamCategory();
            cat.ratio = scam;
            cat.type = strings[0];
            cats.add(cat);
        }
        if (telemarketing > 0) {
            SpamCategory cat = new SpamCategory();
            cat.ratio = telemarketing;
            cat.type = strings[1];
            cats.add(cat);
        }
        if (acceptable > 0) {
            SpamCategory cat = new SpamCategory();
            cat.ratio = acceptable;
            cat.type = strings[2];
            cats.add(cat);
        }
        if (!cats.isEmpty()) {
            result.spamTypes = cats;
        }

        result.summary = query.getString(columnIndexSummary);
        return result;
    }
}
