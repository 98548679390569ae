/*
 * Persists reverse-directory lookups for a phone number. save first upserts the row into
 * reverse_directory_table, then upserts the same number into local_reverse_directory_list_table
 * under LocalDirectoryReader's lock, and only when dbHelper is non-null queues a status-table
 * write on the Room write executor. entriesFromCursor turns query rows back into entries keyed by
 * the stored phone number. remove deletes the main row and, under the same dbHelper condition,
 * queues the status clear. One shared instance comes from getInstance, and dbHelper must be set on
 * it before save or remove for the status steps to run.
 */
package directory;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.orange.phone.database.CallLogRoomDatabase;

import app.lookup.NormalizedPhoneNumber;
import app.lrd.NumberedEntry;
import country.CountryCodeProvider;

import java.util.HashMap;

/**
 * Stores reverse-directory entries keyed by formatted phone number in SQLite. When dbHelper is
 * set, it also mirrors them to a status table through a background executor. Range lint is
 * suppressed because getColumnIndex can return -1.
 */
@SuppressLint("Range")
public final class ReverseDirectoryDao {
    public String getTableName() {
        return "reverse_directory_table";
    }

    /** Same columns as the local reverse directory list (DatabaseHelper), keyed by phone_number. */
    public String getTableCreate() {
        // The schema has no UNIQUE constraint on phone_number, so save keeps one row per number by
        // trying an update before any insert. The column defaults apply only to rows inserted
        // without those columns. save always supplies them, so a null normalizedCategory is stored
        // as NULL rather than 'UNKNOWN'.
        return "CREATE TABLE reverse_directory_table (id INTEGER PRIMARY KEY AUTOINCREMENT,phone_number TEXT,name TEXT,street TEXT,zip_code TEXT,city TEXT,category TEXT,normalized_category TEXT DEFAULT 'UNKNOWN',is_business INTEGER,is_person INTEGER DEFAULT 0,is_caller_presentation INTEGER DEFAULT 0,provider TEXT,provider_icon_url TEXT,last_update_time LONG,modified_by_user INTEGER DEFAULT 0,small_profile_image_url TEXT DEFAULT NULL,medium_profile_image_url TEXT DEFAULT NULL,reason_for_call TEXT DEFAULT NULL,square_logo TEXT DEFAULT NULL,avatar_logo TEXT DEFAULT NULL);";
    }

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile ReverseDirectoryDao instance;

    /**
     * Only ever tested for null here; a non-null value switches on the queued status-table writes
     * in save and remove.
     */
    public CountryCodeProvider dbHelper;

    public static ReverseDirectoryDao getInstance() {
        if (instance == null) {
            synchronized (ReverseDirectoryDao.class) {
                // The second null check inside the lock stops two threads that both saw null
                // outside it from each creating an instance.
                if (instance == null) {
                    instance = new ReverseDirectoryDao();
                }
            }
        }
        return instance;
    }

    /**
     * Reads every remaining row from the cursor's current position and leaves the cursor open for
     * the caller to close. A null cursor yields an empty map. Rows sharing a phone_number
     * overwrite each other, so the last one read wins.
     */
    public static HashMap<String, ReverseDirectoryEntry> entriesFromCursor(Cursor cursor) {
        HashMap<String, ReverseDirectoryEntry> entries = new HashMap<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ReverseDirectoryEntry entry = new ReverseDirectoryEntry();

                String name = cursor.getString(cursor.getColumnIndex("name"));

                // Only a stored value of exactly 1 counts as true; any other value gives false.
                boolean modifiedByUser = cursor.getInt(cursor.getColumnIndex("modified_by_user")) == 1;

                if (modifiedByUser) {
                    entry.name = name;
                    entry.modifiedByUser = true;
                    entry.providerIconUrl = null;
                    entry.provider = null;
                } else {
                    entry.name = name;
                }
                entry.street = cursor.getString(cursor.getColumnIndex("street"));
                entry.zipCode = cursor.getString(cursor.getColumnIndex("zip_code"));
                entry.city = cursor.getString(cursor.getColumnIndex("city"));
                entry.category = cursor.getString(cursor.getColumnIndex("category"));
                entry.normalizedCategory = cursor.getString(cursor.getColumnIndex("normalized_category"));
                entry.provider = cursor.getString(cursor.getColumnIndex("provider"));
                entry.providerIconUrl = cursor.getString(cursor.getColumnIndex("provider_icon_url"));
                entry.smallProfileImageUrl = cursor.getString(cursor.getColumnIndex("small_profile_image_url"));
                entry.mediumProfileImageUrl = cursor.getString(cursor.getColumnIndex("medium_profile_image_url"));
                entry.reasonForCall = cursor.getString(cursor.getColumnIndex("reason_for_call"));
                entry.squareLogoUrl = cursor.getString(cursor.getColumnIndex("square_logo"));
                entry.avatarLogoUrl = cursor.getString(cursor.getColumnIndex("avatar_logo"));
                entry.isBusiness = cursor.getInt(cursor.getColumnIndex("is_business")) == 1;
                entry.isPerson = cursor.getInt(cursor.getColumnIndex("is_person")) == 1;
                entry.isCallerPresentation = cursor.getInt(cursor.getColumnIndex("is_caller_presentation")) == 1;
                // This is the millisecond time that save wrote from System.currentTimeMillis, not
                // the entry's own lastUpdateTime at saving.
                entry.lastUpdateTime = cursor.getLong(cursor.getColumnIndex("last_update_time"));

                // The number is used only as the map key; no field of the entry is set from it
                // here.
                String phoneNumber = cursor.getString(cursor.getColumnIndex("phone_number"));

                entries.put(phoneNumber, entry);
            }
        }
        return entries;
    }

    public void save(Context context, NormalizedPhoneNumber normalizedPhoneNumber, ReverseDirectoryEntry reverseDirectoryEntry) {
        // Save in bdd
        String phoneNumber = normalizedPhoneNumber.formattedNumber;
        ContentValues values = new ContentValues();
        values.put("phone_number", phoneNumber);
        values.put("name", reverseDirectoryEntry.name);
        values.put("street", reverseDirectoryEntry.street);
        values.put("zip_code", reverseDirectoryEntry.zipCode);
        values.put("city", reverseDirectoryEntry.city);
        values.put("category", reverseDirectoryEntry.category);
        values.put("small_profile_image_url", reverseDirectoryEntry.smallProfileImageUrl);
        values.put("medium_profile_image_url", reverseDirectoryEntry.mediumProfileImageUrl);
        values.put("reason_for_call", reverseDirectoryEntry.reasonForCall);
        values.put("square_logo", reverseDirectoryEntry.squareLogoUrl);
        values.put("avatar_logo", reverseDirectoryEntry.avatarLogoUrl);
        values.put("normalized_category", reverseDirectoryEntry.normalizedCategory);
        values.put("is_business", reverseDirectoryEntry.isBusiness ? 1 : 0);
        values.put("is_person", reverseDirectoryEntry.isPerson ? 1 : 0);
        values.put("is_caller_presentation", reverseDirectoryEntry.isCallerPresentation ? 1 : 0);
        values.put("provider", reverseDirectoryEntry.provider);
        values.put("provider_icon_url", reverseDirectoryEntry.getProviderIconUrl());
        // The stored time is the moment of saving. The entry's own lastUpdateTime is not written
        // to this table, but it is what the status-table copy receives further down.
        values.put("last_update_time", System.currentTimeMillis());
        values.put("modified_by_user", reverseDirectoryEntry.modifiedByUser ? 1 : 0);

        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        db.beginTransaction();

        try {
            // Update first and insert only when no row matched, inside one transaction, so a
            // stored number has its row rewritten instead of duplicated. endTransaction in finally
            // rolls back if a step throws before setTransactionSuccessful.
            int affectedRows = db.update("reverse_directory_table", values, "phone_number=?", new String[]{phoneNumber});
            if (affectedRows == 0) {
                db.insert("reverse_directory_table", null, values);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Save local number
        NumberedEntry numberedEntry = new NumberedEntry(normalizedPhoneNumber, reverseDirectoryEntry);
        String localPhoneNumber = numberedEntry.number.formattedNumber;
        ContentValues localValues = LocalDirectoryReader.toContentValues(localPhoneNumber, numberedEntry);
        // Serializes writes to the local table with LocalDirectoryReader through its shared lock.
        synchronized (LocalDirectoryReader.lock) {
            SQLiteDatabase localDb = DatabaseHelper.getInstance(context).getWritableDatabase();
            localDb.beginTransaction();

            try {
                // This is the same upsert pattern in its own transaction. A failure here does not
                // undo the reverse_directory_table write, which has already been committed.
                int localAffectedRows = localDb.update("local_reverse_directory_list_table", localValues, "phone_number=?", new String[]{localPhoneNumber});
                if (localAffectedRows == 0) {
                    localDb.insert("local_reverse_directory_list_table", null, localValues);
                }

                localDb.setTransactionSuccessful();
            } finally {
                localDb.endTransaction();
            }
        }

        // Save into the status table
        if (dbHelper != null) {
            // Runs only when dbHelper is set. The write is queued on an executor, so it may not
            // have happened yet when save returns.
            String formattedNumber = normalizedPhoneNumber.formattedNumber;
            // The entry is copied field by field. Many arguments are adjacent Strings or booleans,
            // so a swapped pair would still compile; keep the order in step with the constructor's
            // parameters.
            DirectoryStatusEntity entity = new DirectoryStatusEntity(
                    formattedNumber,
                    reverseDirectoryEntry.name,
                    reverseDirectoryEntry.category,
                    reverseDirectoryEntry.smallProfileImageUrl,
                    reverseDirectoryEntry.mediumProfileImageUrl,
                    reverseDirectoryEntry.reasonForCall,
                    reverseDirectoryEntry.squareLogoUrl,
                    reverseDirectoryEntry.avatarLogoUrl,
                    reverseDirectoryEntry.normalizedCategory,
                    reverseDirectoryEntry.street,
                    reverseDirectoryEntry.city,
                    reverseDirectoryEntry.zipCode,
                    reverseDirectoryEntry.isBusiness,
                    reverseDirectoryEntry.isPerson,
                    reverseDirectoryEntry.isCallerPresentation,
                    reverseDirectoryEntry.getProviderIconUrl(),
                    reverseDirectoryEntry.provider,
                    reverseDirectoryEntry.lastUpdateTime,
                    reverseDirectoryEntry.modifiedByUser
            );

            BlockingRepository repository = BlockingRepository.getInstance();
            // Uses the same BlockingRepository singleton and write executor that SpamDao uses for
            // its status writes.
            CallLogRoomDatabase.databaseWriteExecutor.execute(new SaveStatusTask(repository, entity));
        }

    }

    /**
     * Deletes this number's row, which is a no-op if none exists. When dbHelper is set, it also
     * queues clearing the number's status row.
     */
    public void remove(Context context, NormalizedPhoneNumber normalizedPhoneNumber) {
        String phoneNumber = normalizedPhoneNumber.formattedNumber;

        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        db.beginTransaction();

        try {
            // Removes every row with this phone_number, so any duplicates go as well.
            db.delete("reverse_directory_table", "phone_number=?", new String[]{phoneNumber});

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // The clear is queued whether or not the delete removed anything, since the delete count
        // is not checked.
        if (dbHelper != null) {
            BlockingRepository repository = BlockingRepository.getInstance();
            CallLogRoomDatabase.databaseWriteExecutor.execute(new ClearStatusTask(repository, phoneNumber));
        }
    }

    public interface ReverseDirectoryColumns {
        /**
         * Lists the table's columns in schema order, id first; keep it in step with getTableCreate
         * when a column is added.
         */
        String[] COLUMNS = new String[]{"id", "phone_number", "name", "street", "zip_code", "city", "category", "normalized_category", "is_business", "is_person", "is_caller_presentation", "provider", "provider_icon_url", "last_update_time", "modified_by_user", "small_profile_image_url", "medium_profile_image_url", "reason_for_call", "square_logo", "avatar_logo"};
    }
}
