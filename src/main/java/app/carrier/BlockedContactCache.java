/*
 * Keeps process-wide in-memory copies of external directory profiles, block flags and causes,
 * blocked number ranges and blocked countries, so lookups need not query SQLite each time.
 * getInstance creates the shared instance and submits LoadCacheTask once the user is unlocked.
 * Until that task sets initialized, the maps may be empty or partly filled. Reads go through the
 * caches with expiry checks: stale profiles are deleted, and community block causes are re-read
 * from blocked_table. setBlocked updates the caches first, then blocked_table in a transaction,
 * then queues the Room write on the Room write executor.
 */
package app.carrier;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.orange.phone.database.BlockedHelper;
import com.orange.phone.database.BlockedNumberEntity;
import com.orange.phone.database.CallLogRoomDatabase;
import com.orange.phone.database.ContactInfoDatabase;

import contacts.ExternalProfileInfo;
import directory.BlockedCountryEntity;
import directory.BlockingRepository;
import directory.ExternalProfileStore;
import directory.RemoveFromDaoTask;
import directory.TextHolder;

import app.lookup.LookupManager;
import app.lookup.NormalizedPhoneNumber;
import app.settings.SendNumberPrefs;
import app.settings.TimerPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BlockedContactCache {
    /**
     * Shared instance, created by getInstance under the class lock and returned to every later
     * caller.
     */
    public static BlockedContactCache instance;
    
    // ========== IN-MEMORY CACHES ==========
    
    /** Per-number results of CallerInfoCache's lookups, keyed by (name, number), e.g. (null, number) for the voicemail check. */
    public final ConcurrentHashMap<android.util.Pair<String, String>, Boolean> nameCache = new ConcurrentHashMap<>();
    
    /**
     * External profiles keyed by formatted number. The load task fills it only with profiles
     * younger than the relevance window, and getCachedProfile removes an entry once its timestamp
     * plus that window has passed.
     */
    public final ConcurrentHashMap<String, ExternalProfileInfo> profileCache = new ConcurrentHashMap<>();
    
    /**
     * Block state per formatted number. The load task replaces it wholesale from
     * BlockedHelper.getAllBlocked(context, false), and setBlocked changes single entries.
     * isBlocked reads it.
     */
    public final ConcurrentHashMap<String, Boolean> blockedFlags = new ConcurrentHashMap<>();
    
    /**
     * Filled by the load task the same way as blockedFlags, but from getAllBlocked called with
     * true.
     */
    public final ConcurrentHashMap<String, Boolean> blockedCauses = new ConcurrentHashMap<>();
    
    /** Cause cache with validity check */
    public final ConcurrentHashMap<String, BlockedHelper.BlockedCause> causeCache = new ConcurrentHashMap<>();
    
    /**
     * Blocked ranges: the key is the first number of a range and the holder's text is its last
     * number. Keys are kept in string order, and the load task rebuilds the whole map.
     */
    public final TreeMap<String, TextHolder> blockedRanges = new TreeMap<>();

    /** Whether a formatted number falls in a blocked range, memoised per number until the ranges reload. */
    public final ConcurrentHashMap<String, Boolean> rangeCheckCache = new ConcurrentHashMap<>();
    
    /** Region codes of blocked_countries_table, kept in step with the table once the cache has loaded. */
    public final ConcurrentHashMap<String, Boolean> blockedCountries = new ConcurrentHashMap<>();

    public final ConcurrentHashMap<String, Long> loadedNumbers = new ConcurrentHashMap<>();
    
    /**
     * Set to true only at the end of LoadCacheTask.doInBackground. While it is false, getInstance
     * keeps checking whether a load still has to be submitted.
     */
    public boolean initialized;
    
    /**
     * Set once a load has been submitted, so neither the constructor nor getInstance submits a
     * second one.
     */
    public boolean loadStarted;
    
    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    
    public interface Listener {
    }
    
    /**
     * Returns the shared cache, creating it on the first call with the application context. If the
     * constructor could not start a load, for example because the user was still locked, the load
     * is submitted here on a later call once the user is unlocked. Being synchronized, only one
     * caller can submit it.
     */
    public static synchronized BlockedContactCache getInstance(Context context) {
        if (instance == null) {
            instance = new BlockedContactCache(context.getApplicationContext());
        }
        BlockedContactCache cache = instance;
        if (!cache.initialized) {
            // Retry when a previous attempt did not start because the user was locked
            Context applicationContext = context.getApplicationContext();
            if (!cache.loadStarted && UserUnlockState.isUserUnlocked(applicationContext)) {
                // The outer.new form is required because LoadCacheTask is an inner class that
                // fills this instance's maps.
                LoadCacheTask loadTask = cache.new LoadCacheTask(applicationContext);
                try {
                    // The thread-pool executor lets this load run alongside other AsyncTasks
                    // rather than queue behind them on the default serial executor.
                    loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } catch (RuntimeException e) {
                    // The load is not retried
                }
                cache.loadStarted = true;
            }
        }
        return instance;
    }
    
    /**
     * Submits the load at once when the user is unlocked. Otherwise loadStarted stays false, and a
     * later getInstance call submits it.
     */
    public BlockedContactCache(Context context) {
        // Start loading only when the user is unlocked
        if (UserUnlockState.isUserUnlocked(context) && !loadStarted && UserUnlockState.isUserUnlocked(context)) {
            LoadCacheTask loadTask = new LoadCacheTask(context);
            try {
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (RuntimeException e) {
                // The load is not retried
            }
            loadStarted = true;
        }
    }
    
    // ========== PUBLIC ACCESS METHODS ==========
    
    /**
     * Get profile data from cache (null if not found or expired).
     */
    public ExternalProfileInfo getCachedProfile(Context context, NormalizedPhoneNumber number) {
        String normalized = number.formattedNumber;
        if (TextUtils.isEmpty(normalized)) return null;
        ExternalProfileInfo profile = profileCache.get(normalized);
        long extDirRelevantTime = TimerPrefs.instance.extDirRelevantTime;
        // A profile expires once its timestamp plus the relevance window lies in the past. For
        // example, with a window of 86400000 ms and a timestamp of 1000, any read after 86401000
        // deletes the stored profile, drops the cache entry and returns null.
        if (profile != null && profile.timestamp + extDirRelevantTime < System.currentTimeMillis()) {
            ExternalProfileStore.getInstance().deleteExternalProfile(context, number);
            profileCache.remove(normalized);
            return null;
        }
        return profile;
    }
    

    /**
     * True when the number's flag is true. When phone numbers may not be sent, a number whose
     * cause is one of the two community causes is reported as not blocked, while any other cause
     * keeps it blocked. Empty numbers and numbers with no flag are not blocked.
     */
    public boolean isBlocked(Context context, NormalizedPhoneNumber phoneNumber) {
        String normalized = phoneNumber.formattedNumber;
        if (!TextUtils.isEmpty(normalized)) {
            Boolean ret = blockedFlags.get(normalized);
            if (Boolean.TRUE.equals(ret) && !SendNumberPrefs.getInstance(context.getApplicationContext()).canSendPhoneNumbers()) {
                switch (getBlockedCause(context, phoneNumber)) {
                    case MALICIOUS_COMMUNITY:
                    case TELEMARKETING_COMMUNITY:
                        return false;
                    default:
                }
                return true;
            } else if (ret != null && ret) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a cached non-community cause directly. Otherwise it takes the cause from the newest
     * blocked_table row, or NOT_BLOCKED when there is no row. Whatever it finds, including
     * NOT_BLOCKED and ELAPSED, is stored back in causeCache.
     */
    public BlockedHelper.BlockedCause getBlockedCause(final Context appContext, NormalizedPhoneNumber phoneNumber) {
        String normalized = phoneNumber.formattedNumber;
        if (TextUtils.isEmpty(normalized)) return BlockedHelper.BlockedCause.NOT_BLOCKED;
        // Check cache first; community causes are checked again against the database
        BlockedHelper.BlockedCause cause = causeCache.get(normalized);
        // Community causes are never served from the cache because they can expire. A cached
        // TELEMARKETING_COMMUNITY falls through to the query, so its age is checked again on every
        // call.
        if (cause != null && cause != BlockedHelper.BlockedCause.MALICIOUS_COMMUNITY && cause != BlockedHelper.BlockedCause.TELEMARKETING_COMMUNITY) {
            return cause;
        }
        // The query runs on the caller's thread. Ordering by last_update_time descending makes
        // moveToNext land on the latest row when a number has several.
        try (Cursor cursor = ContactInfoDatabase.getInstance(appContext).getReadableDatabase()
                .query("blocked_table", BlockedHelper.BlockedTableColumns.PROJECTION, "phone_number=?",
                        new String[]{normalized}, null, null, "last_update_time DESC")) {
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    int causeCode = cursor.getInt(cursor.getColumnIndexOrThrow("blocked_cause"));
                    cause = BlockedHelper.BlockedCause.fromCode(causeCode);

                    long lastUpdateTime = cursor.getLong(cursor.getColumnIndexOrThrow("last_update_time"));
                    // Community causes expire after the validity period
                    long spamBlockAutoValidity = TimerPrefs.instance.spamBlockAutoValidity;
                    // Example: with a validity of 1000 ms, a last update at 5000 and now at 6500,
                    // the difference of 1500 exceeds 1000 and the cause becomes ELAPSED. ELAPSED
                    // is not a community cause, so later calls take it from the cache without
                    // querying.
                    if ((cause == BlockedHelper.BlockedCause.MALICIOUS_COMMUNITY || cause == BlockedHelper.BlockedCause.TELEMARKETING_COMMUNITY)
                        && System.currentTimeMillis() - lastUpdateTime > spamBlockAutoValidity) {
                        cause = BlockedHelper.BlockedCause.ELAPSED;
                    }
                } else {
                    cause = BlockedHelper.BlockedCause.NOT_BLOCKED;
                }
            } else {
                cause = BlockedHelper.BlockedCause.NOT_BLOCKED;
            }
        }

        // Update cache
        causeCache.put(normalized, cause);
        return cause;
    }

    /**
     * Add or remove number to/from blocklist (caches + databases)
     *
     * @param context The context
     * @param phoneNumber normalized phone number
     * @param blocked Whether to block or unblock
     * @param cause Cause stored with the entry
     */
    public void setBlocked(Context context, NormalizedPhoneNumber phoneNumber, boolean blocked, BlockedHelper.BlockedCause cause) {
        String normalized = phoneNumber.formattedNumber;
        // A null formatted number makes the call do nothing. An empty one is still cached and
        // written.
        if (normalized != null) {
            // Update in-memory cache
            blockedFlags.put(normalized, blocked);
            
            // Update cause cache
            if (blocked) {
                // When blocking, also cache the cause
                causeCache.put(normalized, cause);
            } else {
                // When unblocking, clear the cause cache
                causeCache.remove(normalized);
            }
            
            // Update old DB first
            BlockedHelper blockedHelper = BlockedHelper.getInstance();
            ContentValues values = new ContentValues();
            values.put("phone_number", normalized);
            values.put("is_blocked", blocked ? 1 : 0);
            // This timestamp decides which row getBlockedCause reads first and when a community
            // cause turns ELAPSED.
            values.put("last_update_time", System.currentTimeMillis());
            values.put("blocked_cause", cause.ordinal());
            SQLiteDatabase db = ContactInfoDatabase.getInstance(context).getWritableDatabase();
            // Update-then-insert inside one transaction acts as an upsert keyed on phone_number.
            // The insert runs only when no row matched, and if a step throws, endTransaction rolls
            // back without the success mark.
            db.beginTransaction();
            try {
                if (db.update("blocked_table", values, "phone_number=?", new String[]{normalized}) == 0) {
                    db.insert("blocked_table", null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            
            // Then update ROOM database asynchronously
            if (blockedHelper.roomDatabase != null) {
                if (blocked) {
                    // The entity takes its own timestamp here, a little later than the one written
                    // to blocked_table.
                    BlockedNumberEntity entity = new BlockedNumberEntity(normalized, cause, System.currentTimeMillis());
                    BlockingRepository repository = BlockingRepository.getInstance();
                    CallLogRoomDatabase.databaseWriteExecutor.execute(() -> repository.blockedNumberDao.insert(entity));
                } else {
                    BlockingRepository repository = BlockingRepository.getInstance();
                    CallLogRoomDatabase.databaseWriteExecutor.execute(new RemoveFromDaoTask(repository, normalized));
                }
            }
        }
    }

    /**
     * Background load that rebuilds every cache of the enclosing instance from the databases and
     * then sets initialized. Nothing runs on the main thread except the country observer it posts.
     */
    public final class LoadCacheTask extends AsyncTask<Void, Void, Void> {
        public final Context context;

        public LoadCacheTask(Context context) {
            this.context = context;
        }

        /**
         * Load all profile data and blocked flags into memory.
         */
        @Override
        protected Void doInBackground(Void... aVoid) {
            // nameCache is only emptied here. profileCache is refilled below once expired profiles
            // have been filtered out, so profile lookups miss while the load is running.
            nameCache.clear();
            profileCache.clear();

            // Données de profil
            ExternalProfileStore profileStore = ExternalProfileStore.getInstance();
            Map<String, ExternalProfileInfo> profiles = new HashMap<>();
            // Rows are first gathered in a local map, so expired profiles can be deleted before
            // anything is published to profileCache.
            try (Cursor cursor = ContactInfoDatabase.getInstance(context).getReadableDatabase()
                    .query("external_profile_table", ExternalProfileStore.ExternalProfileColumns.columns, null, null, null, null, null)) {
                if (cursor != null) {
                    int phoneNumberIndex = cursor.getColumnIndex("phone_number");
                    int nameIndex = cursor.getColumnIndex("name");
                    int contactUriIndex = cursor.getColumnIndex("contact_uri");
                    int extDirTypeIndex = cursor.getColumnIndex("ext_dir_type");
                    int extDirNameIndex = cursor.getColumnIndex("ext_dir_name");
                    int photoUriIndex = cursor.getColumnIndex("photo_uri");
                    int phonesIndex = cursor.getColumnIndex("phones");
                    int emailsIndex = cursor.getColumnIndex("emails");
                    int locationsIndex = cursor.getColumnIndex("locations");
                    int titleIndex = cursor.getColumnIndex("title");
                    int departmentIndex = cursor.getColumnIndex("department");
                    int companyIndex = cursor.getColumnIndex("company");
                    int updTimeIndex = cursor.getColumnIndex("upd_time");
                    int firstNameIndex = cursor.getColumnIndex("first_name");
                    int lastNameIndex = cursor.getColumnIndex("last_name");
                    while (cursor.moveToNext()) {
                        String phoneNumber = cursor.getString(phoneNumberIndex);
                        String name = cursor.getString(nameIndex);
                        Uri contactUri = Uri.parse(cursor.getString(contactUriIndex));
                        String extDirType = cursor.getString(extDirTypeIndex);
                        String extDirName = cursor.getString(extDirNameIndex);
                        String photoUriString = cursor.getString(photoUriIndex);
                        Uri photoUri = photoUriString == null ? null : Uri.parse(photoUriString);
                        ArrayList<ExternalProfileInfo.PhoneNumber> phones = ExternalProfileInfo.PhoneNumber.parseList(cursor.getString(phonesIndex));

                        // Emails are dropped entirely when their JSON is invalid
                        String emailsJson = cursor.getString(emailsIndex);
                        // A null column gives null and a valid empty array gives an empty list.
                        // One entry lacking address or type throws and discards the whole list.
                        ArrayList<ExternalProfileInfo.EmailAddress> emails = null;
                        if (emailsJson != null) {
                            emails = new ArrayList<>();
                            try {
                                JSONArray array = new JSONArray(emailsJson);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject email = array.getJSONObject(i);
                                    String address = email.getString("address");
                                    int type = email.getInt("type");
                                    emails.add(new ExternalProfileInfo.EmailAddress(address, type));
                                }
                            } catch (JSONException e) {
                                emails = null;
                            }
                        }

                        // Locations are dropped entirely when their JSON is invalid
                        String locationsJson = cursor.getString(locationsIndex);
                        // The same three outcomes apply to locations: null for a null column, an
                        // empty list for an empty array, null for any bad entry.
                        ArrayList<ExternalProfileInfo.PostalAddress2> locations = null;
                        if (locationsJson != null) {
                            locations = new ArrayList<>();
                            try {
                                JSONArray array = new JSONArray(locationsJson);
                                for (int i = 0; i < array.length(); i++) {
                                    locations.add(ExternalProfileInfo.PostalAddress2.fromJson(array.getJSONObject(i)));
                                }
                            } catch (JSONException e) {
                                locations = null;
                            }
                        }

                        String title = cursor.getString(titleIndex);
                        String department = cursor.getString(departmentIndex);
                        String company = cursor.getString(companyIndex);
                        long updTime = cursor.getLong(updTimeIndex);
                        String firstName = cursor.getString(firstNameIndex);
                        String lastName = cursor.getString(lastNameIndex);
                        // Keyed by the stored phone_number, so if two rows share a number, only
                        // the last one read survives.
                        profiles.put(phoneNumber, new ExternalProfileInfo(name, phoneNumber, contactUri, extDirType, extDirName,
                                photoUri, phones, emails, locations, title, department, company, updTime, firstName, lastName));
                    }
                }
            }

            Map<String, ExternalProfileInfo> upToDateProfiles = new HashMap<>();
            long now = System.currentTimeMillis();
            LookupManager lm = LookupManager.getInstance(context);
            final long extDirRelevantTime = TimerPrefs.instance.extDirRelevantTime;
            for (Map.Entry<String, ExternalProfileInfo> e : profiles.entrySet()) {
                ExternalProfileInfo data = e.getValue();
                // A profile is kept when it is newer than the window. With now at 10000 and a
                // window of 3000, timestamps above 7000 are kept, and 7000 or older are deleted
                // from the store through a re-parsed number.
                if (data.timestamp > now - extDirRelevantTime) {
                    upToDateProfiles.put(e.getKey(), data);
                } else {
                    profileStore.deleteExternalProfile(context, lm.parseNumber(e.getKey()));
                }
            }
            profileCache.putAll(upToDateProfiles);

            // Flags de blocage
            blockedFlags.clear();
            // Between clear and putAll, isBlocked finds no flags and reports every number as not
            // blocked.
            blockedFlags.putAll(BlockedHelper.getInstance().getAllBlocked(context, false));
            blockedCauses.clear();
            blockedCauses.putAll(BlockedHelper.getAllBlocked(context, true));

            // Blocked ranges, keyed by first phone number
            blockedRanges.clear();
            // blockedRanges was emptied just above, and it is refilled only after the whole table
            // has been read into this local map.
            TreeMap<String, TextHolder> ranges = new TreeMap<>();
            try (Cursor rangeCursor = ContactInfoDatabase.getInstance(context).getReadableDatabase()
                    .query("blocked_range_table", BlockedHelper.BlockedRangeTableColumns.PROJECTION, null, null, null, null,
                            "first_phone_number,last_phone_number")) {
                if (rangeCursor != null) {
                    int firstNumberIndex = rangeCursor.getColumnIndexOrThrow("first_phone_number");
                    int lastNumberIndex = rangeCursor.getColumnIndexOrThrow("last_phone_number");
                    // Fails early when the column is missing
                    rangeCursor.getColumnIndexOrThrow("last_update_time");
                    while (rangeCursor.moveToNext()) {
                        String firstNumber = rangeCursor.getString(firstNumberIndex);
                        String lastNumber = rangeCursor.getString(lastNumberIndex);
                        // A second row with the same first number replaces the earlier one. Rows
                        // arrive ordered by first then last number, so the range with the largest
                        // last number is kept.
                        TextHolder range = new TextHolder();
                        range.text = lastNumber;
                        ranges.put(firstNumber, range);
                    }
                }
            }
            blockedRanges.putAll(ranges);
            // Memoised answers are dropped because they were computed against the old ranges.
            rangeCheckCache.clear();

            // Blocked countries: the DAO only offers LiveData, observed for the life of the process.
            new Handler(Looper.getMainLooper()).post(() -> BlockingRepository.getInstance().blockedCountryDao.getAll().observeForever(countries -> {
                // Runs on the main thread with the table's content and again after each change.
                // Clearing first makes the map mirror the table, including removals.
                blockedCountries.clear();
                for (BlockedCountryEntity country : countries) {
                    blockedCountries.put(country.getCountryCode(), Boolean.TRUE);
                }
            }));

            // Set after the ranges are published, possibly before the country observer first runs,
            // so blockedCountries can still be empty while initialized is true.
            initialized = true;
            return null;
        }
    }

}
