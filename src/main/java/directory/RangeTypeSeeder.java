/*
 * Creates and fills range_type_table, which maps a number pattern to a CallLegality code.
 * createRangeTable must run on a database that does not yet have the table; it inserts a built-in
 * set of ranges and then calls insertPremiumRanges. saveRanges adds further ranges through
 * DatabaseHelper, then has LookupManager reload range types so that lookups see them.
 */
package directory;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.HashSet;

import app.lookup.LookupManager;
import app.telemarketing.CallLegality;
import app.telemarketing.NumberRange;
import org.json.JSONException;

public final class RangeTypeSeeder {
    /**
     * Column names of range_type_table, in the order the literal INSERT statements below rely on.
     */
    public static final String[] COLUMNS = {"range", "range_type"};

    /**
     * Every range added here is tagged LEGAL_TELEMARKETING. A JSONException from the NumberRange
     * constructor is swallowed, so that pattern is simply left out of the set.
     */
    public static void addRange(HashSet<NumberRange> hashSet, String numberRange) {
        CallLegality legality = CallLegality.LEGAL_TELEMARKETING;
        try {
            hashSet.add(new NumberRange(numberRange, legality));
        } catch (JSONException e) {
        }
    }

    /**
     * Create the range type table and fill it with the default ranges
     *
     * @param db the database in which to create the table
     */
    public static void createRangeTable(@NonNull SQLiteDatabase db) {
        // range is the primary key, so each pattern may appear only once in the table.
        db.execSQL("CREATE TABLE range_type_table (range TEXT NOT NULL PRIMARY KEY,range_type INTEGER);");


        // Ranges are collected in a HashSet first, so the insert order follows the set's iteration
        // order, not the order of the calls below.
        HashSet<NumberRange> hashSet = new HashSet<>();

        addRange(hashSet, "+33162*");
        addRange(hashSet, "+33163*");

        addRange(hashSet, "+33270*");
        addRange(hashSet, "+33271*");
        addRange(hashSet, "+33377*");
        addRange(hashSet, "+33378*");
        addRange(hashSet, "+33424*");
        addRange(hashSet, "+33425*");
        addRange(hashSet, "+33568*");
        addRange(hashSet, "+33569*");
        addRange(hashSet, "+33948*");
        addRange(hashSet, "+33949*");

        // These three patterns get LEGAL_DELIVERY instead of the telemarketing tag that addRange
        // applies.
        CallLegality legality = CallLegality.LEGAL_DELIVERY;
        try {
            hashSet.add(new NumberRange("+33937*", legality));
        } catch (JSONException e) {
        }
        try {
            hashSet.add(new NumberRange("+33938*", legality));
        } catch (JSONException e) {
        }
        try {
            hashSet.add(new NumberRange("+33939*", legality));
        } catch (JSONException e) {
        }

        // All built-in rows go in one transaction, so a failure leaves none of them.
        db.beginTransaction();
        try {
            for (NumberRange numberRange : hashSet) {
                // Values are inserted by position: the pattern goes into range and the legality
                // code into range_type.
                db.execSQL("INSERT INTO range_type_table VALUES('" + numberRange.pattern + "'," + numberRange.legality.code + ")");
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Runs in its own transaction after the first one, so the built-in ranges stay even if
        // this step fails.
        insertPremiumRanges(db);
    }

    /**
     * Add ranges to the (db) range table.
     *
     * @param context The context
     * @param ranges  The ranges to add
     */
    public static void saveRanges(@NonNull Context context, @NonNull HashSet<NumberRange> ranges) {
        // A single ContentValues is reused; each pass overwrites both keys before inserting.
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase db = DatabaseHelper.getInstance(context.getApplicationContext()).getWritableDatabase();

        db.beginTransaction();
        try {
            for (NumberRange numberRange : ranges) {
                contentValues.put("range", numberRange.pattern);
                contentValues.put("range_type", numberRange.legality.code);
                // SQLiteDatabase.insert returns -1 instead of throwing when a row fails, for
                // example a pattern already in the table, so the loop continues and the
                // transaction still commits.
                db.insert("range_type_table", null, contentValues);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        LookupManager lookupManager = LookupManager.getInstance(context);
        // The reload runs after the transaction ends, so it reads the new rows.
        lookupManager.loadRangeTypes();
    }

    /**
     * Adds the premium pattern set, each tagged LEGAL_TELEMARKETING by addRange, in a separate
     * transaction; a pattern already in the table breaks the primary key, and execSQL then throws.
     */
    public static void insertPremiumRanges(@NonNull SQLiteDatabase db) {

        HashSet<NumberRange> ranges = new HashSet<>();

        addRange(ranges, "+339475*");
        addRange(ranges, "+5909475*");
        addRange(ranges, "+339476*");
        addRange(ranges, "+5949476*");
        addRange(ranges, "+339477*");
        addRange(ranges, "+5969477*");

        addRange(ranges, "+339478*");
        addRange(ranges, "+2629478*");
        addRange(ranges, "+339479*");
        addRange(ranges, "+2629479*");

        db.beginTransaction();

        try {
            for (NumberRange numberRange : ranges) {
                db.execSQL("INSERT INTO range_type_table VALUES('" + numberRange.pattern + "'," + numberRange.legality.code + ")");
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
