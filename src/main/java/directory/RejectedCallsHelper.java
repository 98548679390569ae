package directory;

import android.content.ContentValues;
import android.content.Context;

import com.orange.phone.database.ContactInfoDatabase;

/**
 * History of the calls the screening service rejected: rejected_calls_history_table of
 * ContactInfoDatabase, one row per rejected call.
 */
public final class RejectedCallsHelper {
    public static RejectedCallsHelper instance;

    public static synchronized RejectedCallsHelper getInstance() {
        if (instance == null) {
            instance = new RejectedCallsHelper();
        }
        return instance;
    }

    /** Why a call was rejected; stored by ordinal in rejected_type. */
    public enum Reason {
        BLOCKED_LIST, COUNTRY, PRIVATE, NOT_IN_AB, MALICIOUS_COMMUNITY, TELEMARKETING_COMMUNITY, MALICIOUS_USER, TELEMARKETING_USER
    }

    /** Adds one row for a call from number, rejected now for the given reason. */
    public void record(Context context, String number, Reason reason) {
        ContentValues values = new ContentValues();
        values.put("phone_number", number);
        values.put("timestamp", System.currentTimeMillis());
        values.put("rejected_type", reason.ordinal());
        // The value the sphere_id migration gives the rows that had none.
        values.put("sphere_id", "default");
        ContactInfoDatabase.getInstance(context).getWritableDatabase().insert("rejected_calls_history_table", null, values);
    }
}
