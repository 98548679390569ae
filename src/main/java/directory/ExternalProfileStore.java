package directory;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.lookup.NormalizedPhoneNumber;

import com.orange.phone.database.CallLogRoomDatabase;
import com.orange.phone.database.ContactInfoDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class ExternalProfileStore {
    public interface ExternalProfileColumns {
        String[] columns = {"id", "phone_number", "name", "contact_uri", "ext_dir_type", "ext_dir_name",
                "photo_uri", "phones", "emails", "title", "department", "locations", "company", "upd_time",
                "first_name", "last_name"};
    }

    /**
     * Les ressources de cette classe
     */
    public ExternalProfileDbHelper dbHelper;

    /**
     * Le singleton
     */
    public static volatile ExternalProfileStore instance;

    static {
        List<Object> categories = new ArrayList<>(1);
        categories.add(Objects.requireNonNull("Nouvelles locales"));
        new HashSet<>(Collections.unmodifiableList(categories));
    }

    /**
     * Methode static utilisée pour obtenir l'unique instance de cette classe
     *
     * @return Instance of the current store
     */
    public static synchronized ExternalProfileStore getInstance() {
        if (instance == null) {
            synchronized (ExternalProfileStore.class) {
                if (instance == null) {
                    instance = new ExternalProfileStore();
                }
            }
        }
        return instance;
    }

    /**
     * Deletes the stored profile rows for the formatted number. Only when dbHelper is set, it then
     * queues removal of the number from the blocking repository.
     */
    public void deleteExternalProfile(Context context, NormalizedPhoneNumber phoneNumber) {
        String number = phoneNumber.formattedNumber;
        SQLiteDatabase db = ContactInfoDatabase.getInstance(context).getWritableDatabase();
        // The delete is committed only if setTransactionSuccessful is reached. endTransaction in
        // finally always closes the transaction, rolling it back if delete threw.
        db.beginTransaction();
        try {
            db.delete("external_profile_table",
                    "phone_number=?", /* where */
                    new String[]{number} /* where args */);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (dbHelper != null) {
            BlockingRepository repository = BlockingRepository.getInstance();
            // Runs asynchronously on the Room executor, so this method returns before the
            // repository removal has happened.
            CallLogRoomDatabase.databaseWriteExecutor.execute(() -> repository.callInfoStateDao.removeNumber(number));
        }
    }
}
