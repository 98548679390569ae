/*
 * Stores premium-number records in a SQLite table through DatabaseHelper and can mirror changes to
 * a Room-backed store through BlockingRepository. save writes a record as an update-then-insert
 * keyed by formatted number, flattening its price arrays to text with Arrays.toString.
 * readPremiumNumbers reads rows back and rebuilds those arrays with parseInts and parseDoubles.
 * The Room mirroring runs on CallLogRoomDatabase.databaseWriteExecutor and only happens when
 * dbHelper has been set. One shared instance comes from getInstance.
 */
package directory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lookup.NormalizedPhoneNumber;
import com.orange.phone.database.CallLogRoomDatabase;
import com.orange.phone.premiumnumber.PremiumNumberInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

/**
 * Reads and writes premium number records.
 */
public final class PremiumNumberStore {
    /**
     * The table name is also hard-coded in save and delete, so all three must change together.
     */
    public String getTableName() {
        return "premium_number_table";
    }

    /** The columns of PremiumNumberColumnsV2, keyed by phone_number. */
    public String getTableCreate() {
        // increment_cost defaults to 0 for rows inserted without it; the statement has no IF NOT
        // EXISTS, so it fails when the table already exists.
        return "CREATE TABLE premium_number_table (id INTEGER PRIMARY KEY AUTOINCREMENT,phone_number TEXT,last_update_time LONG,is_premium INTEGER,is_for_france INTEGER,tariff TEXT,editor TEXT,category TEXT,color TEXT,op_call_charged REAL,prices_slices TEXT,prices_per_slice TEXT,fixed_fee_slices TEXT,fixed_fees_per_slice TEXT,increment_cost INTEGER DEFAULT 0,type TEXT,currency TEXT);";
    }


    /**
     * Column names for this table, including increment_cost and type, which
     * PremiumNumberMapper.PremiumNumberColumns does not list.
     */
    public interface PremiumNumberColumnsV2 {
        String PHONE_NUMBER = "phone_number";
        /**
         * If this number is premium
         */
        String IS_PREMIUM = "is_premium";
        String IS_FOR_FRANCE = "is_for_france";
        String TARIFF = "tariff";
        String EDITOR = "editor";
        String CATEGORY = "category";
        String COLOR = "color";
        String OPERATOR_CALL_CHARGED = "op_call_charged";

        String PRICES_SLICES = "prices_slices";
        String PRICES_PER_SLICE = "prices_per_slice";
        String FIXED_FEE_SLICES = "fixed_fee_slices";
        String FIXED_FEE_PER_SLICE = "fixed_fees_per_slice";

        String INCREMENT_COST = "increment_cost";

        String TYPE = "type";
        String CURRENCY = "currency";
        String LAST_UPDATE_TIME = "last_update_time";

        /**
         * Projection in table-creation order, row id first.
         */
        String[] COLUMNS = {
                "id",
                PHONE_NUMBER,
                LAST_UPDATE_TIME,
                IS_PREMIUM,
                IS_FOR_FRANCE,
                TARIFF,
                EDITOR,
                CATEGORY,
                COLOR,
                OPERATOR_CALL_CHARGED,
                PRICES_SLICES,
                PRICES_PER_SLICE,
                FIXED_FEE_SLICES,
                FIXED_FEE_PER_SLICE,
                INCREMENT_COST,
                TYPE,
                CURRENCY
        };
    }

    /**
     * Only checked for null: while it stays null, save and delete touch only the SQLite table and
     * skip the Room mirroring.
     */
    public PremiumNumberDbHelper dbHelper;

    /**
     * volatile so that a thread reading a non-null instance outside the lock sees it fully
     * constructed.
     */
    public static volatile PremiumNumberStore instance;

    /**
     * Double-checked lazy initialisation: the unlocked check skips synchronisation once the
     * instance is set, and the second check inside the lock stops two racing threads from each
     * creating one.
     */
    @NonNull
    public static PremiumNumberStore getInstance() {

        if (instance == null) {
            synchronized (PremiumNumberStore.class) {
                if (instance == null) {
                    instance = new PremiumNumberStore();
                }
            }
        }
        return instance;
    }

    /**
     * Same parsing as PremiumNumberMapper.parseDoubles, and it accepts what save writes.
     * Arrays.toString of [0.5, 1.0] is "[0.5, 1.0]", which parses back to the same values, and a
     * null array is written as "null", which parses back to null.
     */
    @Nullable
    public static double[] parseDoubles(@Nullable String doublesString) {
        if (TextUtils.isEmpty(doublesString) || doublesString.equals("null")) {
            return null;
        }
        String[] slices = doublesString.replace("[", "").replace("]", "").split(", ");
        double[] result = new double[slices.length];
        for (int i = 0; i < slices.length; ++i) {
            try {
                result[i] = Double.parseDouble(slices[i]);
            } catch (NumberFormatException e) {
                result[i] = 0;
            }
        }
        return result;
    }

    /**
     * Integer counterpart: "[60, 120]" parses to [60, 120], "null" to null, and an item that is
     * not an integer to 0.
     */
    @Nullable
    public static int[] parseInts(@Nullable String intString) {
        if (TextUtils.isEmpty(intString) || intString.equals("null")) {
            return null;
        }

        String[] slices = intString.replace("[", "").replace("]", "").split(", ");
        int[] result = new int[slices.length];
        for (int i = 0; i < slices.length; ++i) {
            try {
                result[i] = Integer.parseInt(slices[i]);
            } catch (NumberFormatException e) {
                result[i] = 0;
            }
        }
        return result;
    }

    /**
     * Reads all rows from the cursor's current position into a map keyed by phone number, with
     * later rows overwriting earlier ones for the same number. Unlike
     * PremiumNumberMapper.readPremiumNumbers, an empty tariff does not null the entry, and
     * increment_cost and type are also read.
     */
    public static HashMap<String, PremiumNumberInfo> readPremiumNumbers(Cursor cursor) {
        HashMap<String, PremiumNumberInfo> numbersMap = new HashMap<>();

        int isForFranceIndex = cursor.getColumnIndexOrThrow(PremiumNumberColumnsV2.IS_FOR_FRANCE);
        int isPremiumIndex = cursor.getColumnIndexOrThrow(PremiumNumberColumnsV2.IS_PREMIUM);
        int lastUpdateIndex = cursor.getColumnIndexOrThrow(PremiumNumberColumnsV2.LAST_UPDATE_TIME);
        int tariffIndex = cursor.getColumnIndexOrThrow(PremiumNumberColumnsV2.TARIFF);
        int editorIndex = cursor.getColumnIndexOrThrow(PremiumNumberColumnsV2.EDITOR);
        int categoryIndex = cursor.getColumnIndexOrThrow(PremiumNumberColumnsV2.CATEGORY);
        int colorIndex = cursor.getColumnIndexOrThrow(PremiumNumberColumnsV2.COLOR);
        int operatorCallChargedIndex = cursor.getColumnIndexOrThrow(PremiumNumberColumnsV2.OPERATOR_CALL_CHARGED);
        int phoneNumberIndex = cursor.getColumnIndexOrThrow(PremiumNumberColumnsV2.PHONE_NUMBER);
        // These two use getColumnIndex, which returns -1 instead of throwing when the column is
        // missing from the cursor.
        int incrementCostIndex = cursor.getColumnIndex(PremiumNumberColumnsV2.INCREMENT_COST);
        int typeIndex = cursor.getColumnIndex(PremiumNumberColumnsV2.TYPE);

        // The cursor is consumed to its end and not closed here.
        while (cursor.moveToNext()) {
            PremiumNumberInfo premiumNumberInfo = new PremiumNumberInfo();
            premiumNumberInfo.isForFrance = cursor.getInt(isForFranceIndex) == 1;
            premiumNumberInfo.isPremium = cursor.getInt(isPremiumIndex) == 1;
            premiumNumberInfo.creationTime = cursor.getLong(lastUpdateIndex);
            premiumNumberInfo.tariff = cursor.getString(tariffIndex);
            premiumNumberInfo.editor = cursor.getString(editorIndex);
            premiumNumberInfo.category = cursor.getString(categoryIndex);
            premiumNumberInfo.color = cursor.getString(colorIndex);
            premiumNumberInfo.operatorCallCharged = cursor.getDouble(operatorCallChargedIndex);
            premiumNumberInfo.incrementCost = cursor.getInt(incrementCostIndex);
            premiumNumberInfo.type = cursor.getString(typeIndex);

            String slicesString = cursor.getString(cursor.getColumnIndexOrThrow(PremiumNumberColumnsV2.PRICES_SLICES));
            if (!TextUtils.isEmpty(slicesString)) {
                premiumNumberInfo.slices = parseInts(slicesString);
            }

            String pricesString = cursor.getString(cursor.getColumnIndexOrThrow(PremiumNumberColumnsV2.PRICES_PER_SLICE));
            if (!TextUtils.isEmpty(pricesString)) {
                premiumNumberInfo.prices = parseDoubles(pricesString);
                // Example: prices "[-1.0]" leaves prices as [-1.0] and clears slices.
                if ((premiumNumberInfo.prices != null) && ((premiumNumberInfo.prices.length == 0 || (premiumNumberInfo.prices[0] == -1)))) {
                    premiumNumberInfo.slices = null;
                }
            }

            String fixedFeeString = cursor.getString(cursor.getColumnIndexOrThrow(PremiumNumberColumnsV2.FIXED_FEE_SLICES));
            if (!TextUtils.isEmpty(fixedFeeString)) {
                premiumNumberInfo.fixedFeeSlices = parseInts(fixedFeeString);
            }

            String FixedFeesString = cursor.getString(cursor.getColumnIndexOrThrow(PremiumNumberColumnsV2.FIXED_FEE_PER_SLICE));
            if (!TextUtils.isEmpty(FixedFeesString)) {
                premiumNumberInfo.fixedFeePrices = parseDoubles(FixedFeesString);
                // Here the fixed-fee prices themselves are cleared; fixedFeeSlices keeps what was
                // parsed.
                if ((premiumNumberInfo.fixedFeePrices != null) && ((premiumNumberInfo.fixedFeePrices.length == 0 || (premiumNumberInfo.fixedFeePrices[0] == -1)))) {
                    premiumNumberInfo.fixedFeePrices = null;
                }
            }

            premiumNumberInfo.currency = cursor.getString(cursor.getColumnIndexOrThrow(PremiumNumberColumnsV2.CURRENCY));

            numbersMap.put(cursor.getString(phoneNumberIndex), premiumNumberInfo);

        }
        return numbersMap;
    }

    /**
     * Upserts the record keyed by the formatted number. When dbHelper is set, it also queues the same
     * data for the Room store.
     */
    public final void save(@NonNull Context context, @NonNull NormalizedPhoneNumber phoneNumber, @NonNull PremiumNumberInfo premiumNumberInfo) {
        // The formatted number is both the stored phone_number and the key matched by the update
        // below, so save and delete must format numbers the same way.
        String str = phoneNumber.formattedNumber;
        Objects.toString(premiumNumberInfo);
        ContentValues values = new ContentValues();
        values.put(PremiumNumberColumnsV2.PHONE_NUMBER, str);
        values.put(PremiumNumberColumnsV2.IS_FOR_FRANCE, premiumNumberInfo.isForFrance ? 1 : 0);
        values.put(PremiumNumberColumnsV2.IS_PREMIUM, premiumNumberInfo.isPremium ? 1 : 0);
        values.put(PremiumNumberColumnsV2.LAST_UPDATE_TIME, premiumNumberInfo.creationTime);
        values.put(PremiumNumberColumnsV2.TARIFF, premiumNumberInfo.tariff);
        values.put(PremiumNumberColumnsV2.EDITOR, premiumNumberInfo.editor);
        values.put(PremiumNumberColumnsV2.CATEGORY, premiumNumberInfo.category);
        values.put(PremiumNumberColumnsV2.INCREMENT_COST, premiumNumberInfo.incrementCost);
        values.put(PremiumNumberColumnsV2.COLOR, premiumNumberInfo.color);
        values.put(PremiumNumberColumnsV2.TYPE, premiumNumberInfo.type);
        values.put(PremiumNumberColumnsV2.OPERATOR_CALL_CHARGED, premiumNumberInfo.operatorCallCharged);
        // Arrays.toString gives "[10, 20]" for an array and "null" for a null one, which is the
        // form parseInts and parseDoubles read back.
        values.put(PremiumNumberColumnsV2.PRICES_SLICES, Arrays.toString(premiumNumberInfo.slices));
        values.put(PremiumNumberColumnsV2.PRICES_PER_SLICE, Arrays.toString(premiumNumberInfo.prices));
        values.put(PremiumNumberColumnsV2.FIXED_FEE_SLICES, Arrays.toString(premiumNumberInfo.fixedFeeSlices));
        values.put(PremiumNumberColumnsV2.FIXED_FEE_PER_SLICE, Arrays.toString(premiumNumberInfo.fixedFeePrices));
        values.put(PremiumNumberColumnsV2.CURRENCY, premiumNumberInfo.currency);

        // The writable database comes from DatabaseHelper, not from the dbHelper field.
        SQLiteDatabase database = DatabaseHelper.getInstance(context).getWritableDatabase();
        database.beginTransaction();
        try {
            // Update runs first; it rewrites every row with this number and returns how many
            // matched.
            int updated = database.update("premium_number_table", values, PremiumNumberColumnsV2.PHONE_NUMBER + "=?", new String[]{str});
            // No row matched, so the record is new and is inserted; both steps commit together in
            // the surrounding transaction.
            if (updated == 0) {
                database.insert("premium_number_table", null, values);
            }
            // Without this mark, endTransaction rolls back the update or insert.
            database.setTransactionSuccessful();
        } finally {
            // Runs even when a write throws, so the transaction is always closed.
            database.endTransaction();
        }

        // Room mirroring starts only after the SQLite transaction has ended.
        if (this.dbHelper != null) {
            // The entity carries the same values, arrays included, under the same formatted
            // number.
            PremiumStatusEntity premiumStatusEntity = new PremiumStatusEntity(phoneNumber.formattedNumber,
                    premiumNumberInfo.isPremium,
                    premiumNumberInfo.isForFrance, premiumNumberInfo.type,
                    premiumNumberInfo.creationTime, premiumNumberInfo.tariff,
                    premiumNumberInfo.editor, premiumNumberInfo.category, premiumNumberInfo.color,
                    premiumNumberInfo.operatorCallCharged, premiumNumberInfo.incrementCost,
                    premiumNumberInfo.currency, premiumNumberInfo.slices, premiumNumberInfo.prices,
                    premiumNumberInfo.fixedFeeSlices, premiumNumberInfo.fixedFeePrices);
            BlockingRepository blockingRepository = BlockingRepository.getInstance();
            blockingRepository.getClass();
            Objects.toString(premiumStatusEntity);
            // The write is queued on the Room write executor, so it runs on another thread and
            // save can return before it completes.
            CallLogRoomDatabase.databaseWriteExecutor.execute(new PremiumStatusUpdateTask(blockingRepository, premiumStatusEntity));
        }

    }

    /**
     * Deletes the number from the table and, when dbHelper is set, queues its removal from the Room
     * store. An absent number deletes nothing.
     */
    public final void delete(@NonNull Context context, @NonNull NormalizedPhoneNumber phoneNumber) {
        // This is the same formatted number save uses as the key.
        String phoneNumber2 = phoneNumber.formattedNumber;
        SQLiteDatabase database = DatabaseHelper.getInstance(context).getWritableDatabase();
        database.beginTransaction();
        try {
            // Deletes every row with this number; zero matches is not an error.
            database.delete("premium_number_table", PremiumNumberColumnsV2.PHONE_NUMBER + "=?", new String[]{phoneNumber2});
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        if (this.dbHelper != null) {
            BlockingRepository blockingRepository = BlockingRepository.getInstance();
            blockingRepository.getClass();
            // Removal from the Room store is queued asynchronously, after the SQLite transaction
            // ends.
            CallLogRoomDatabase.databaseWriteExecutor.execute(new ClearNumberTask(blockingRepository, phoneNumber2));
        }
    }
}
