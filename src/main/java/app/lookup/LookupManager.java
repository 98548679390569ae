/*
 * Caches lookup results for phone numbers in concurrent maps keyed by the number's
 * formattedNumber, backed by SQLite tables. The results are spam or service status, premium-number
 * info, reverse-directory and local-directory entries, spammer text and range legality. One shared
 * instance comes from getInstance, and when the device user is unlocked it starts a background
 * CacheRefreshTask that reloads each cache from the database and deletes rows older than the
 * TimerPrefs relevance windows. Callers first turn raw dial strings into a NormalizedPhoneNumber
 * with parseNumber, then call getters that check freshness against TimerPrefs and can evict stale
 * entries from both memory and database. The cache methods store new results in memory and walk
 * the registered listeners.
 */
package app.lookup;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.UserManager;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.ShortNumberInfo;
import com.orange.phone.premiumnumber.PremiumNumberInfo;
import com.orange.phone.settings.multiservice.AnonymousConfig;
import com.orange.phone.settings.multiservice.MultiServiceManager;

import app.settings.TimerPrefs;

import app.lrd.NumberedEntry;

import app.spam.TopSpamListManager;

import app.telemarketing.CallLegality;

import app.carrier.UserUnlockState;

import common.AppHolder;

import directory.ReverseDirectoryEntry;

import country.CountryCodeProvider;

import directory.DatabaseHelper;
import directory.DirectoryColumns;
import directory.LocalDirectoryReader;
import directory.PremiumNumberStore;
import directory.RangeTypeSeeder;
import directory.ReverseDirectoryDao;
import directory.SpamDao;

import spam.SpamInfo;
import spam.SpamStatus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

public final class LookupManager {
    // Marker stored for numbers that have no local directory entry.
    public static final Object lock = new Object();
    /**
     * Shared instance, assigned only inside getInstance.
     */
    public static LookupManager instance;
    public final Context context;
    public final CopyOnWriteArrayList listeners;
    /**
     * Maps each raw input string to its parsed result, so repeated parsing of the same string
     * returns the same object.
     */
    public final ConcurrentHashMap parsedNumbers;
    public final ConcurrentHashMap premiumCache;
    /**
     * Per-number legality already resolved, either from service info or from the range patterns.
     */
    public final ConcurrentHashMap rangeTypeCache;
    /**
     * Regex pattern strings from range_type_table mapped to their CallLegality; rebuilt as a whole
     * by loadRangeTypes.
     */
    public final ConcurrentHashMap rangeTypes;
    public final ConcurrentHashMap reverseCache;
    /**
     * Set once the background refresh has been submitted, so this instance submits it at most
     * once.
     */
    public boolean refreshStarted;
    public final ConcurrentHashMap serviceInfoCache;
    /**
     * Spammer text per number; "" records that the table had no row, so later calls skip the
     * query.
     */
    public final ConcurrentHashMap spammerInfo;
    /**
     * Each value is either a NumberedEntry or the lock marker, and getLocalDirectoryEntry treats
     * the two differently.
     */
    public final ConcurrentHashMap localDirectoryCache;

    public interface LookupListener {
    }

    public LookupManager(Context context) {
        this.parsedNumbers = new ConcurrentHashMap();
        this.serviceInfoCache = new ConcurrentHashMap();
        this.premiumCache = new ConcurrentHashMap();
        this.reverseCache = new ConcurrentHashMap();
        this.localDirectoryCache = new ConcurrentHashMap();
        this.rangeTypes = new ConcurrentHashMap();
        this.rangeTypeCache = new ConcurrentHashMap();
        this.spammerInfo = new ConcurrentHashMap();
        this.listeners = new CopyOnWriteArrayList();
        // Keeps the application context rather than the caller's context, since this object is
        // shared and long-lived.
        this.context = context.getApplicationContext();
        UserManager userManager = (UserManager) this.context.getSystemService("user");
        // The refresh runs only when the user is unlocked; otherwise the caches start empty and
        // fill on demand from the getters.
        if (userManager.isUserUnlocked() && !this.refreshStarted) {
            CacheRefreshTask cacheRefreshTask = new CacheRefreshTask(this.context);
            Executor threadPoolExecutor = AsyncTask.THREAD_POOL_EXECUTOR;
            try {
                // A RuntimeException from submitting the task, such as a rejected execution, is
                // swallowed, and refreshStarted is still set afterwards.
                cacheRefreshTask.executeOnExecutor(threadPoolExecutor, new Void[0]);
            } catch (RuntimeException e) {
                e.getMessage();
            }
            this.refreshStarted = true;
        }
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; the refresh task's own
     * getInstance call waits on this lock until construction returns.
     */
    public static synchronized LookupManager getInstance(Context context) {
        if (instance == null) {
            instance = new LookupManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Tries three sources in order: the per-number cache, then the service info's rangeType, then
     * the first regex in rangeTypes that matches. A hit from either of the last two is cached.
     * When nothing matches it returns null, which is not cached, so the search runs again on the
     * next call.
     */
    public final CallLegality getRangeType(NormalizedPhoneNumber normalizedPhoneNumber) {
        CallLegality rangeTypeFromServer;
        String formattedNumber = normalizedPhoneNumber.formattedNumber;
        if (TextUtils.isEmpty(formattedNumber)) {
            return null;
        }
        CallLegality rangeType = (CallLegality) this.rangeTypeCache.get(formattedNumber);
        if (rangeType != null) {
            return rangeType;
        }
        SpamInfo serviceInfo = getServiceInfo(normalizedPhoneNumber);
        if (serviceInfo != null) {
            rangeTypeFromServer = serviceInfo.rangeType;
        } else {
            rangeTypeFromServer = null;
        }
        // UNDEFINED from service info counts as no answer, so the code falls through to the stored
        // patterns.
        if (rangeTypeFromServer != null && rangeTypeFromServer != CallLegality.UNDEFINED) {
            this.rangeTypeCache.put(formattedNumber, rangeTypeFromServer);
            notifyListeners();
            return rangeTypeFromServer;
        }
        // String.matches needs the whole number to match, so pattern "12.*" matches "1234" but
        // "23" does not. ConcurrentHashMap iteration order is unspecified, so when several
        // patterns match, which one wins is not fixed.
        for (Map.Entry entry : (Set<Map.Entry>) this.rangeTypes.entrySet()) {
            if (formattedNumber.matches((String) entry.getKey())) {
                CallLegality value = (CallLegality) entry.getValue();
                this.rangeTypeCache.put(formattedNumber, value);
                notifyListeners();
                return value;
            }
        }
        return null;
    }

    /**
     * Reads with the premium relevance window and eviction on; returns the info only when it is
     * marked isPremium, and returns null on a cache miss.
     */
    public final PremiumNumberInfo getValidPremiumInfo(NormalizedPhoneNumber normalizedPhoneNumber) {
        if (TextUtils.isEmpty(normalizedPhoneNumber.formattedNumber)) {
            return null;
        }
        PremiumNumberInfo premiumNumberInfo = getPremiumInfo(normalizedPhoneNumber, TimerPrefs.instance.premiumRelevantTime, true);
        if (premiumNumberInfo == null || premiumNumberInfo.isPremium) {
            return premiumNumberInfo;
        }
        return null;
    }

    /**
     * Prefers a reverse-directory entry with a non-empty name when that service is enabled, and
     * otherwise uses localDirectoryCache. A cached NumberedEntry is checked for age. The marker
     * returns null without touching the database. An absent key triggers a database query, but
     * only while the user is unlocked.
     */
    public final ReverseDirectoryEntry getLocalDirectoryEntry(NormalizedPhoneNumber normalizedPhoneNumber) {
        ReverseDirectoryEntry reverseEntry;
        ReverseDirectoryEntry localEntry;
        if (TextUtils.isEmpty(normalizedPhoneNumber.formattedNumber)) {
            return null;
        }
        // Eviction is on here, so an expired reverse entry is removed from memory and the database
        // by getReverseEntry.
        reverseEntry = MultiServiceManager.instance.isReverseDirectoryEnabled() ? getReverseEntry(normalizedPhoneNumber, TimerPrefs.instance.reverseDirectoryRelevantTime, true) : null;
        if (reverseEntry != null && TextUtils.isEmpty(reverseEntry.name)) {
            reverseEntry = null;
        }
        if (reverseEntry != null) {
            return reverseEntry;
        }
        String str2 = normalizedPhoneNumber.formattedNumber;
        Object obj = this.localDirectoryCache.get(str2);
        Object obj2 = lock;
        if (obj instanceof NumberedEntry) {
            localEntry = (NumberedEntry) obj;
            // An entry older than lrdRelevantTime is replaced by the marker. With a one-day
            // window, an entry updated two days ago turns into the marker, and later calls return
            // null without a query until cacheReverseEntry stores a new entry.
            if (localEntry.lastUpdateTime < System.currentTimeMillis() - TimerPrefs.instance.lrdRelevantTime) {
                this.localDirectoryCache.put(str2, obj2);
                localEntry = null;
            }
        } else if (obj != obj2 && UserUnlockState.isUserUnlocked(this.context)) {
            String[] selectionArgs = new String[2];
            String number = selectionArgs[0] = normalizedPhoneNumber.formattedNumber;
            // The second argument limits the query to rows updated within the window, so a stale
            // row is treated as absent.
            selectionArgs[1] = String.valueOf(System.currentTimeMillis() - TimerPrefs.instance.lrdRelevantTime);
            // Holds LocalDirectoryReader.lock around the query and the read, so this work is
            // serialized with other holders of that lock.
            synchronized (LocalDirectoryReader.lock) {
                Cursor query = DatabaseHelper.getInstance(this.context).getReadableDatabase().query("local_reverse_directory_list_table", ReverseDirectoryDao.ReverseDirectoryColumns.COLUMNS, "phone_number=? AND last_update_time > ?", selectionArgs, null, null, null);
                try {
                    // Takes this number's entry from what readEntries builds out of the cursor;
                    // the cursor is closed on both the normal and the exception path.
                    localEntry = (NumberedEntry) LocalDirectoryReader.readEntries(query).get(number);
                } catch (Throwable th) {
                    if (query != null) {
                        try {
                            query.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                if (query != null) {
                    query.close();
                }
            }
            // A miss is cached as the marker so the table is not queried again for this number.
            if (localEntry != null) {
                this.localDirectoryCache.put(str2, localEntry);
            } else {
                this.localDirectoryCache.put(str2, obj2);
            }
        } else {
            localEntry = null;
        }
        // An entry with an empty name is hidden from the caller but stays in the cache.
        return (localEntry == null || !TextUtils.isEmpty(localEntry.name)) ? localEntry : null;
    }

    /**
     * The parameter j is the relevance window in milliseconds and z decides whether stale entries
     * are evicted. There are two expiry rules: entries older than j, and flagged entries older
     * than one day (86400000 ms). For example, with j at seven days, a flagged entry created two
     * days ago returns null, while an unflagged one is returned.
     */
    public final PremiumNumberInfo getPremiumInfo(NormalizedPhoneNumber normalizedPhoneNumber, long j, boolean z) {
        PremiumNumberInfo premiumNumberInfo;
        String str = normalizedPhoneNumber.formattedNumber;
        if (!TextUtils.isEmpty(str) && (premiumNumberInfo = (PremiumNumberInfo) this.premiumCache.get(str)) != null) {
            // Eviction calls removePremiumInfo, which deletes the entry from the map and from
            // PremiumNumberStore.
            if (z && System.currentTimeMillis() - j > premiumNumberInfo.creationTime) {
                removePremiumInfo(normalizedPhoneNumber);
                return null;
            }
            // When z is false an expired flagged entry still returns null, but it stays cached.
            if (premiumNumberInfo.flagged && System.currentTimeMillis() - 86400000 > premiumNumberInfo.creationTime) {
                if (z) {
                    removePremiumInfo(normalizedPhoneNumber);
                    return null;
                }
                return null;
            }
            return premiumNumberInfo;
        }
        return null;
    }

    public final SpamInfo getServiceInfo(NormalizedPhoneNumber normalizedPhoneNumber) {
        if (TextUtils.isEmpty(normalizedPhoneNumber.formattedNumber)) {
            return null;
        }
        // Uses spamRelevantTime with eviction on.
        return getCachedServiceInfo(normalizedPhoneNumber, TimerPrefs.instance.spamRelevantTime, true);
    }

    /**
     * On a cache miss it falls back to the top spam list. Entries the user chose are aged against
     * spamDoneByUserRelevantTime instead of j. Both checks use >=, so an entry exactly as old as
     * its window is already stale: with j at 30 days, an entry updated exactly 30 days ago returns
     * null.
     */
    public final SpamInfo getCachedServiceInfo(NormalizedPhoneNumber normalizedPhoneNumber, long j, boolean z) {
        String str = normalizedPhoneNumber.formattedNumber;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        SpamInfo spamInfo = (SpamInfo) this.serviceInfoCache.get(str);
        if (spamInfo == null) {
            // 61 days
            return fetchServiceInfo(normalizedPhoneNumber, 5270400000L);
        }
        if (spamInfo.userChoice) {
            if (System.currentTimeMillis() - TimerPrefs.instance.spamDoneByUserRelevantTime >= spamInfo.lastUpdateTime) {
                if (z) {
                    removeServiceInfo(normalizedPhoneNumber);
                }
                return null;
            }
        } else if (System.currentTimeMillis() - j >= spamInfo.lastUpdateTime) {
            if (z) {
                removeServiceInfo(normalizedPhoneNumber);
            }
            return null;
        }
        return spamInfo;
    }

    /**
     * Returns the cached entry when it is absent, fresh or persistent, so persistent entries never
     * expire here. An age exactly equal to j still counts as fresh. A stale entry returns null,
     * and when z is true it is also removed from the cache and from ReverseDirectoryDao.
     */
    public final ReverseDirectoryEntry getReverseEntry(NormalizedPhoneNumber normalizedPhoneNumber, long j, boolean z) {
        String str = normalizedPhoneNumber.formattedNumber;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        ReverseDirectoryEntry reverseDirectoryEntry = (ReverseDirectoryEntry) this.reverseCache.get(str);
        if (reverseDirectoryEntry == null || reverseDirectoryEntry.lastUpdateTime >= System.currentTimeMillis() - j || reverseDirectoryEntry.persistent) {
            return reverseDirectoryEntry;
        }
        if (z) {
            // Eviction runs under this instance's monitor, the same lock used by parseNumber and
            // the synchronized remove methods.
            synchronized (this) {
                String str2 = normalizedPhoneNumber.formattedNumber;
                if (!TextUtils.isEmpty(str2)) {
                    this.reverseCache.remove(str2);
                    ReverseDirectoryDao.getInstance().remove(this.context, normalizedPhoneNumber);
                }
            }
            return null;
        }
        return null;
    }

    /**
     * A cached non-empty string is returned directly, and a cached "" returns null without a
     * query. An uncached number queries spammer_table, but only while the user is unlocked. It
     * returns null when formattedNumber is null or the user is locked, and neither case is cached.
     * An empty formattedNumber still reaches the query, because only null is checked.
     */
    public final String getSpammerInfo(NormalizedPhoneNumber normalizedPhoneNumber) {
        String str = null;
        String formattedNumber = normalizedPhoneNumber.formattedNumber;
        if (formattedNumber != null) {
            String str2 = (String) this.spammerInfo.get(formattedNumber);
            if (str2 != null) {
                if (!str2.isEmpty()) {
                    return str2;
                }
            } else if (UserUnlockState.isUserUnlocked(this.context)) {
                SQLiteDatabase readableDatabase = DatabaseHelper.getInstance(this.context).getReadableDatabase();
                Cursor query = readableDatabase.query("spammer_table", DirectoryColumns.columns, "number=?", new String[]{formattedNumber}, null, null, null);
                if (query != null) {
                    try {
                        if (query.moveToFirst()) {
                            // Only the first matching row's info column is read.
                            str = query.getString(query.getColumnIndex("info"));
                        }
                    } catch (Throwable th) {
                        try {
                            query.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                }
                if (query != null) {
                    query.close();
                }
                // A missing row is stored as "" because ConcurrentHashMap rejects null values; the
                // next call then returns null without querying.
                this.spammerInfo.put(formattedNumber, str == null ? "" : str);
            }
        }
        return str;
    }

    /**
     * Synchronized, and memoized per raw input string, including inputs that failed to parse. It
     * strips the anonymous prefix, drops a leading "#...#" segment and cuts at the last '#'. It
     * then strips separators and asks libphonenumber whether the result is a possible short number
     * for the country from CountryCodeProvider.
     */
    public final synchronized NormalizedPhoneNumber parseNumber(String str) {
        if (str == null) {
            // Null input yields an empty number with the current country and is not memoized.
            return new NormalizedPhoneNumber("", CountryCodeProvider.resolveCountryCode(this.context));
        }
        NormalizedPhoneNumber normalizedPhoneNumber = (NormalizedPhoneNumber) this.parsedNumbers.get(str);
        if (this.parsedNumbers.containsKey(str) && normalizedPhoneNumber != null) {
            return normalizedPhoneNumber;
        }
        MultiServiceManager multiServiceManager = MultiServiceManager.instance;
        String number = null;
        AnonymousConfig anonymousConfig = multiServiceManager != null ? multiServiceManager.anonymousConfig : null;
        // Without an anonymous config the prefix is "", and every string starts with "", so the
        // input passes through unchanged.
        String prefix = anonymousConfig != null ? anonymousConfig.anonymousPrefix : "";
        String str2 = str.startsWith(prefix) ? str.substring(prefix.length()) : str;
        if (str2 != null) {
            // For example, "#12#5551234" becomes "12#5551234", then everything after the first '#'
            // gives "5551234"; with no '#' left, the cut below keeps it whole.
            if (str2.startsWith("#")) {
                String substring = str2.substring(1);
                str2 = substring.substring(substring.indexOf("#") + 1);
            }
            int lastIndexOf = str2.lastIndexOf("#");
            // Everything from the last '#' on is dropped, so "5551234#" becomes "5551234".
            number = lastIndexOf != -1 ? str2.substring(0, lastIndexOf) : str2;
        }
        String stripSeparators = PhoneNumberUtils.stripSeparators(number);
        String resolveCountryCode = CountryCodeProvider.resolveCountryCode(this.context);
        if (TextUtils.isEmpty(stripSeparators)) {
            if (stripSeparators == null) {
                stripSeparators = "";
            }
        } else {
            try {
                PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
                Phonenumber.PhoneNumber parse = phoneNumberUtil.parse(stripSeparators, resolveCountryCode);
                // A short number keeps the raw input, with prefix, '#' parts and separators, as
                // formattedNumber. The exception is input starting with "+33", which is
                // reformatted to national format with region "FR".
                if (ShortNumberInfo.getInstance().isPossibleShortNumber(parse)) {
                    NormalizedPhoneNumber normalizedPhoneNumber2;
                    if (str.startsWith("+33")) {
                        normalizedPhoneNumber2 = new NormalizedPhoneNumber(phoneNumberUtil.format(parse, PhoneNumberUtil.PhoneNumberFormat.NATIONAL), "FR");
                    } else {
                        normalizedPhoneNumber2 = new NormalizedPhoneNumber(str, resolveCountryCode);
                    }
                    this.parsedNumbers.put(str, normalizedPhoneNumber2);
                    return normalizedPhoneNumber2;
                }
            } catch (NumberParseException | RuntimeException unused) {
            }
        }
        // Numbers that are not short, empty input and parse failures all use the
        // separator-stripped string with the resolved country.
        NormalizedPhoneNumber normalizedPhoneNumber4 = new NormalizedPhoneNumber(stripSeparators, resolveCountryCode);
        this.parsedNumbers.put(str, normalizedPhoneNumber4);
        return normalizedPhoneNumber4;
    }

    /**
     * Rows are collected into a local HashMap and copied in after the cursor closes; a duplicate
     * pattern string keeps the last row's value. An invalid stored regex makes Pattern.compile
     * throw, and after the cursor is closed the exception propagates with rangeTypes left empty.
     */
    public final void loadRangeTypes() {
        this.rangeTypes.clear();
        ConcurrentHashMap concurrentHashMap = this.rangeTypes;
        // Opens the database through AppHolder's application context rather than this instance's
        // context.
        SQLiteDatabase readableDatabase = DatabaseHelper.getInstance(AppHolder.instance.context.getApplicationContext()).getReadableDatabase();
        HashMap hashMap = new HashMap();
        Cursor query = readableDatabase.query("range_type_table", RangeTypeSeeder.COLUMNS, null, null, null, null, null);
        try {
            while (query != null && query.moveToNext()) {
                // Compiling checks that the stored range is a valid pattern.
                hashMap.put(Pattern.compile(query.getString(query.getColumnIndexOrThrow("range"))).pattern(),
                        CallLegality.fromCode(query.getInt(query.getColumnIndexOrThrow("range_type"))));
            }
        } catch (Throwable th) {
            try {
                query.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        if (query != null) {
            query.close();
        }
        concurrentHashMap.putAll(hashMap);
        notifyListeners();
    }

    public final void notifyListeners() {
        // CopyOnWriteArrayList iterates over a snapshot, so listeners added or removed meanwhile
        // do not disturb the loop.
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((LookupListener) it.next()).getClass();
        }
    }

    /**
     * Stores the entry in reverseCache and also wraps it in a NumberedEntry in
     * localDirectoryCache, replacing any marker so getLocalDirectoryEntry can see it. The entry
     * must be non-null because ConcurrentHashMap rejects null values. A null formattedNumber is
     * skipped, but "" is stored as a key.
     */
    public final void cacheReverseEntry(NormalizedPhoneNumber normalizedPhoneNumber, ReverseDirectoryEntry reverseDirectoryEntry) {
        String str = normalizedPhoneNumber.formattedNumber;
        Objects.toString(reverseDirectoryEntry);
        if (str != null) {
            this.reverseCache.put(str, reverseDirectoryEntry);
            this.localDirectoryCache.put(str, new NumberedEntry(normalizedPhoneNumber, reverseDirectoryEntry));
            notifyListeners();
        }
    }

    /**
     * Removes the entry from memory and deletes it from PremiumNumberStore, under this instance's
     * monitor.
     */
    public final synchronized void removePremiumInfo(NormalizedPhoneNumber normalizedPhoneNumber) {
        String str = normalizedPhoneNumber.formattedNumber;
        if (!TextUtils.isEmpty(str)) {
            this.premiumCache.remove(str);
            PremiumNumberStore.getInstance().delete(this.context, normalizedPhoneNumber);
        }
    }

    /**
     * Removes the entry from memory and from SpamDao, under this instance's monitor.
     */
    public final synchronized void removeServiceInfo(NormalizedPhoneNumber normalizedPhoneNumber) {
        String str = normalizedPhoneNumber.formattedNumber;
        if (!TextUtils.isEmpty(str)) {
            this.serviceInfoCache.remove(str);
            SpamDao.getInstance().remove(this.context, normalizedPhoneNumber);
        }
    }

    /**
     * Only the in-memory map is updated; the info must be non-null for the same ConcurrentHashMap
     * reason.
     */
    public final void cachePremiumInfo(NormalizedPhoneNumber normalizedPhoneNumber, PremiumNumberInfo premiumNumberInfo) {
        String str = normalizedPhoneNumber.formattedNumber;
        Objects.toString(premiumNumberInfo);
        if (str != null) {
            this.premiumCache.put(str, premiumNumberInfo);
            notifyListeners();
        }
    }

    public final void cacheServiceInfo(NormalizedPhoneNumber normalizedPhoneNumber, SpamInfo spamInfo) {
        String str = normalizedPhoneNumber.formattedNumber;
        Objects.toString(spamInfo);
        if (str != null) {
            this.serviceInfoCache.put(str, spamInfo);
            notifyListeners();
        }
    }

    /**
     * Consults the top spam list only when its "time" falls within j of now. With j at 61 days, a
     * list fetched 10 days ago is used and one fetched 70 days ago is not. When no time is stored
     * the default of 0 is always outside the window, so the result is null.
     */
    public final SpamInfo fetchServiceInfo(NormalizedPhoneNumber normalizedPhoneNumber, long j) {
        TopSpamListManager topSpamListManager = TopSpamListManager.instance;
        long listTime = topSpamListManager.getLong(0L, "time");
        if (System.currentTimeMillis() - j < listTime) {
            SpamStatus findSpamType = topSpamListManager.findSpamType(this.context, normalizedPhoneNumber);
            if (findSpamType != null && findSpamType != SpamStatus.NO_DATA) {
                findSpamType.toString();
                // The result is stamped with the list's time rather than now, so
                // getCachedServiceInfo measures its age from when the list was obtained.
                SpamInfo spamInfo = new SpamInfo(findSpamType, listTime);
                cacheServiceInfo(normalizedPhoneNumber, spamInfo);
                return spamInfo;
            }
            // Null or NO_DATA is not cached, so the next call checks the list again.
            return null;
        }
        return null;
    }

    /**
     * An inner class, so it writes straight into the enclosing instance's maps. It rebuilds four
     * caches in turn: service info, range types, reverse directory and premium numbers.
     */
    public final class CacheRefreshTask extends AsyncTask {
        public final Context context;

        public CacheRefreshTask(Context context) {
            this.context = context;
        }

        @Override
        public final Object doInBackground(Object[] objArr) {
            LookupManager lookupManager = LookupManager.getInstance(this.context);
            long currentTimeMillis = System.currentTimeMillis();
            LookupManager.this.serviceInfoCache.clear();
            TimerPrefs timerPrefs = TimerPrefs.instance;
            SpamDao spamDao = SpamDao.getInstance();
            // Non-user entries are kept for spamRelevantTime. User-chosen entries are added second
            // with spamDoneByUserRelevantTime, so they overwrite a non-user entry for the same
            // number.
            HashMap filterFreshEntries = filterFreshEntries(SpamDao.getByUserChoice(this.context, false), timerPrefs.spamRelevantTime, currentTimeMillis, lookupManager, spamDao);
            LookupManager.this.serviceInfoCache.putAll(filterFreshEntries);
            LookupManager.this.serviceInfoCache.putAll(filterFreshEntries(SpamDao.getByUserChoice(this.context, true), timerPrefs.spamDoneByUserRelevantTime, currentTimeMillis, lookupManager, spamDao));
            // Range patterns are reloaded on this background thread; a bad stored pattern throws
            // here and ends the rest of the refresh.
            LookupManager.this.loadRangeTypes();
            LookupManager.this.reverseCache.clear();
            ReverseDirectoryDao reverseDirectoryDao = ReverseDirectoryDao.getInstance();
            long reverseDirectoryRelevantTime = timerPrefs.reverseDirectoryRelevantTime;
            Cursor query = DatabaseHelper.getInstance(this.context).getReadableDatabase()
                    .query("reverse_directory_table", ReverseDirectoryDao.ReverseDirectoryColumns.COLUMNS, null, null, null, null, null);
            HashMap reverseEntries;
            try {
                reverseEntries = ReverseDirectoryDao.entriesFromCursor(query);
            } catch (Throwable th) {
                if (query != null) {
                    try {
                        query.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            if (query != null) {
                query.close();
            }
            reverseEntries.isEmpty();
            HashMap freshReverseEntries = new HashMap();
            for (Map.Entry entry : (Set<Map.Entry>) reverseEntries.entrySet()) {
                ReverseDirectoryEntry reverseDirectoryEntry = (ReverseDirectoryEntry) entry.getValue();
                // The comparison is strict, so an entry exactly as old as the window is deleted.
                // Persistent entries are kept whatever their age.
                if (reverseDirectoryEntry.lastUpdateTime > currentTimeMillis - reverseDirectoryRelevantTime || reverseDirectoryEntry.persistent) {
                    freshReverseEntries.put((String) entry.getKey(), reverseDirectoryEntry);
                    continue;
                }
                // Deletion needs a NormalizedPhoneNumber, so the stored key is parsed again, which
                // also fills parsedNumbers.
                reverseDirectoryDao.remove(this.context, lookupManager.parseNumber((String) entry.getKey()));
            }
            LookupManager.this.reverseCache.putAll(freshReverseEntries);
            LookupManager.this.premiumCache.clear();
            PremiumNumberStore premiumNumberStore = PremiumNumberStore.getInstance();
            Cursor query2 = DatabaseHelper.getInstance(this.context).getReadableDatabase()
                    .query("premium_number_table", PremiumNumberStore.PremiumNumberColumnsV2.COLUMNS, null, null, null, null, null);
            Map premiumEntries;
            try {
                // A null cursor gives an empty map, so the premium cache just ends up empty.
                if (query2 == null) {
                    premiumEntries = new HashMap();
                } else {
                    premiumEntries = PremiumNumberStore.readPremiumNumbers(query2);
                }
            } catch (Throwable th) {
                if (query2 != null) {
                    try {
                        query2.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            if (query2 != null) {
                query2.close();
            }
            HashMap freshPremiumEntries = new HashMap();
            long premiumRelevantTime = timerPrefs.premiumRelevantTime;
            for (Map.Entry entry : (Set<Map.Entry>) premiumEntries.entrySet()) {
                PremiumNumberInfo premiumNumberInfo = (PremiumNumberInfo) entry.getValue();
                // Only creationTime is checked here; the one-day rule for flagged entries is
                // applied later by getPremiumInfo.
                if (premiumNumberInfo.creationTime > currentTimeMillis - premiumRelevantTime) {
                    freshPremiumEntries.put((String) entry.getKey(), premiumNumberInfo);
                    continue;
                }
                premiumNumberStore.delete(this.context, lookupManager.parseNumber((String) entry.getKey()));
            }
            LookupManager.this.premiumCache.putAll(freshPremiumEntries);
            return null;
        }

        /**
         * Keeps entries whose lastUpdateTime is strictly after now minus timeToLive, and deletes
         * the rest from SpamDao. With timeToLive at seven days, an entry updated three days ago is
         * kept and one updated eight days ago is deleted.
         */
        public final HashMap filterFreshEntries(HashMap hashMap, long timeToLive, long currentTimeMillis, LookupManager lookupManager, SpamDao spamDao) {
            HashMap hashMap2 = new HashMap();
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                SpamInfo spamInfo = (SpamInfo) entry.getValue();
                if (spamInfo.lastUpdateTime > currentTimeMillis - timeToLive) {
                    hashMap2.put((String) entry.getKey(), spamInfo);
                } else {
                    spamDao.remove(this.context, lookupManager.parseNumber((String) entry.getKey()));
                }
            }
            return hashMap2;
        }

        @Override
        public final void onPostExecute(Object obj) {
            Iterator it = LookupManager.this.listeners.iterator();
            while (it.hasNext()) {
                ((LookupListener) it.next()).getClass();
            }
        }
    }
}
