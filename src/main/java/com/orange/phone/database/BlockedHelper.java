package com.orange.phone.database;

import android.content.Context;
import android.database.Cursor;
import java.util.HashMap;

/**
 * Blocked numbers of the SQLite blocked_table (ContactInfoDatabase): causes, column sets, and the
 * Room database that the blocks are mirrored to once it is open.
 */
public final class BlockedHelper {
    public static BlockedHelper instance;

    /** Set by CallLogRoomDatabase.CALLBACK when Room opens; null until then. */
    public volatile CallLogRoomDatabase roomDatabase;

    /** Set by MainApplication at start-up. */
    public BlockedDao dbHelper;

    public static synchronized BlockedHelper getInstance() {
        if (instance == null) {
            instance = new BlockedHelper();
        }
        return instance;
    }

    /** Why a number is blocked; stored by ordinal (blocked_cause, blocked_number_table.cause). */
    public enum BlockedCause {
        MANUAL, MALICIOUS_USER, TELEMARKETING_USER, MALICIOUS_COMMUNITY, TELEMARKETING_COMMUNITY, ELAPSED, NOT_BLOCKED;

        public static BlockedCause fromCode(int code) {
            BlockedCause[] causes = values();
            return code >= 0 && code < causes.length ? causes[code] : MANUAL;
        }
    }

    public static final class BlockedTableColumns {
        public static final String[] PROJECTION = {"id", "phone_number", "is_blocked", "last_update_time", "blocked_cause"};
    }

    public static final class BlockedRangeTableColumns {
        public static final String[] PROJECTION = {"id", "first_phone_number", "last_phone_number", "last_update_time"};
    }

    /**
     * Blocked flag of every number in blocked_table; with communityOnly, only the numbers whose
     * cause is a community report.
     */
    public static HashMap<String, Boolean> getAllBlocked(Context context, boolean communityOnly) {
        HashMap<String, Boolean> blocked = new HashMap<>();
        try (Cursor cursor = ContactInfoDatabase.getInstance(context).getReadableDatabase()
                .query("blocked_table", BlockedTableColumns.PROJECTION, null, null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                BlockedCause cause = BlockedCause.fromCode(cursor.getInt(cursor.getColumnIndexOrThrow("blocked_cause")));
                if (!communityOnly || cause == BlockedCause.MALICIOUS_COMMUNITY || cause == BlockedCause.TELEMARKETING_COMMUNITY) {
                    blocked.put(cursor.getString(cursor.getColumnIndexOrThrow("phone_number")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("is_blocked")) != 0);
                }
            }
        }
        return blocked;
    }
}
