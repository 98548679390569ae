/*
 * Collects per-application data volume statistics on a dedicated handler thread, stores them in
 * the ApplicationVolume table and reads them back. startKpi creates a worker thread, a
 * StatsActionHandler and a StatsManager whose triggers come from CollectorFactory, then posts one
 * message per SIM identifier. stopKpi posts one message per identifier and quits the thread, and
 * start2 posts a request per identifier and blocks until each has been handled. onConfigure
 * fetches the table into store, and onNewDataCollected2 inserts collected buckets into it and,
 * when volumeSync is set, also dispatches app volume events. samplesBetween reads a date range
 * back, merging summed duration rows into each volume row's time span.
 */
package app.volume;

import android.content.Context;
import android.database.Cursor;
import android.os.HandlerThread;
import android.os.Looper;


import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import alerting.log.LogUtils;

import app.errors.CheckedFailureException;
import app.kpi2.Api29AwareFactory;
import app.kpi2.ApplicationVolumeBucket;
import app.kpi2.AppDatabases;
import app.kpi2.CubeRegistry;
import app.kpi2.CubeTable;
import app.kpi2.DelayedRunnable;
import app.kpi2.DelayedTaskRunnable;
import app.kpi2.KpiProvider;
import app.kpi2.KpiProviderHost;
import app.kpi2.LifecycleListener;
import app.kpi2.RecordMapper;
import app.kpi2.RequestRetryRunnable;
import app.kpi2.SampleSource;
import app.kpi2.ScenarioListener;
import app.kpi2.ScheduledTask;
import app.kpi2.CubeDatabase;
import app.kpi2.DateStatsStoreHolder;
import app.kpi2.ServiceSettings;
import app.kpi2.SubscriptionResolver;
import app.kpi2.SubscriptionIdResolver;
import app.kpi2.TestResultFactory;
import app.kpi2.UsageStatsProvider;
import app.kpi2.VolumeBucket;
import app.kpi2.VolumeDataFileFactory;
import app.listener.Pair2;
import app.location.client.LocationClient;
import app.rx.BaseObservable;
import app.sim.SimIdentifier;
import app.speedtest.AppVolumeTable;
import app.stats2.DateStatsStore;
import alerting.util.VolumePerApplicationChangedEvent;
import event.model.EventType2;
import app.usage.UsageRepository;
import network.Generation;
import privacy.anonymous.AnonymousFilter2;
import validation.range.NonNegativeEnumValidator;
import stats.SimNetworkState;
import stats.StatsManager;
import stats.StatsMapFactory;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import androidx.collection.LongSparseArray;

public final class AppVolumeProvider extends KpiProvider
        implements CubeRegistry.RegistryListener, SampleSource {

    /**
     * Tag for every log line of this class except the duration bucket dump in samplesBetween.
     */
    private static final String TAG = "V3D-APP-STATS";

    /**
     * Serves as the SubscriptionResolver in getSimIdentifiers and is also handed to
     * CollectorFactory, StatsMapFactory and StatsManager.
     */
    public final Api29AwareFactory bucketStore;

    /**
     * SDK database, with this provider registered as a listener so that its onConfigure callback
     * can fetch the table into store.
     */
    public final CubeDatabase registry;

    /**
     * volumeMapper turns a VolumeBucket into a VolumePerApplicationChangedEvent, and kpiMapper
     * builds the result saved through volumeSync; only onNewDataCollected2 uses them.
     */
    public final RecordMapper volumeMapper;
    public final TestResultFactory kpiMapper;

    /**
     * SimIdentifier values filled on each startKpi and cleared by stopKpi after its stop messages
     * are posted; start2 falls back to getSimIdentifiers when it is empty.
     */
    public final ArrayList providers = new ArrayList();

    /**
     * Asked for its usage stats source in startKpi; a null source keeps the provider from
     * starting.
     */
    public final UsageStatsProvider dataSource;

    /**
     * The same host handed to the superclass, reused for triggers and for the stats value map.
     */
    public final KpiProviderHost eventSource;

    /**
     * Replaced on each startKpi call; it is quit either in startKpi when the provider stays
     * disabled or in stopKpi.
     */
    public VolumeThread thread;

    public StatsActionHandler handler;

    /**
     * Null until onConfigure succeeds, and set back to null by stopKpi when the worker thread is
     * alive; while null, nothing is inserted, samplesBetween returns an empty list and reset does
     * nothing.
     */
    public AppVolumeTable store;

    /**
     * Only created when the verbose setting is on at cube database configuration; while null,
     * collected buckets go to store alone and no events are dispatched.
     */
    public DateStatsStoreHolder volumeSync;

    /**
     * Rebuilt by each startKpi; start2 does nothing while it is null.
     */
    public StatsManager collector;

    /**
     * Builds the helpers that live as long as the provider; the worker thread, handler and
     * collector are only created by startKpi.
     */
    public AppVolumeProvider(Context context,
            ServiceSettings state,
            ScenarioListener scenario,
            KpiProviderHost.HostMarker listener,
            KpiProviderHost volume,
            LocationClient location,
            Looper owner) {

        super(context, state, scenario, volume, location, owner, listener, 2);

        this.eventSource = volume;

        AnonymousFilter2 anonymousFilter = new AnonymousFilter2(
                Collections.EMPTY_LIST, false);

        bucketStore = new Api29AwareFactory(context, anonymousFilter);

        // Obtain connection to the SDK database
        registry = AppDatabases.getInstance().sdkDatabase;

        // Register for database callbacks
        registry.addListener(this);

        // Created but not kept
        new SubscriptionIdResolver(context);

        volumeMapper = new RecordMapper();

        kpiMapper = new TestResultFactory();

        // Create data source for application volume statistics
        dataSource = new UsageStatsProvider(context);
    }

    /**
     * Returns at once if already started, so repeated calls do not create a second worker thread.
     */
    @Override
    public final synchronized void startKpi() {
        if (started.get()) return;

        registry.addListener(this);

        // Create and start the worker thread used by the handler
        thread = new VolumeThread("ApplicationVolumeProvider");
        // The thread must be started before the handler is built, because HandlerThread.getLooper
        // returns null for a thread that has not been started.
        thread.start();

        VolumeDataFileFactory files = new VolumeDataFileFactory(
                context.getFilesDir());

        handler = new StatsActionHandler(thread.getLooper(), context, files,
                ((ServiceSettings) state).secure, this);

        UsageRepository source = dataSource.getUsageStatsSource();

        // The settings' secure flag and slot become CollectorFactory's enabled flag and mode,
        // which decide the radio bearer and screen polling triggers.
        CollectorFactory triggers = new CollectorFactory(context, eventSource,
                ((ServiceSettings) state).secure, ((ServiceSettings) state).slot, bucketStore);

        providers.clear();
        // Identifiers are resolved afresh on each start; the list is never empty because
        // getSimIdentifiers falls back to UNKNOWN_SIM.
        providers.addAll(getSimIdentifiers());

        ConcurrentHashMap values = StatsMapFactory.create(context, eventSource, bucketStore);

        // Live stats collector
        collector = new StatsManager(triggers, values, bucketStore,
                providers, handler);

        // Starting needs both the active setting and a usage stats source; otherwise started stays
        // false and stopKpi will return at once.
        if (((ServiceSettings) state).active && source != null) {

            // Post one start message per SIM identifier
            for (Object provider : providers) {

                // Each message is built by the collector for one identifier and wrapped in a
                // DelayedRunnable before being queued on the worker thread.
                handler.post(new DelayedRunnable(handler,
                        collector.createMessage((SimIdentifier) provider)));
            }

            // Reset all listeners of the collector
            for (Object listener : collector.listeners) {

                ((LifecycleListener) listener).reset();
            }

            // stopKpi does nothing until this flag is set.
            started.set(true);

            LogUtils.logInfo(TAG, "Service is started");
        } else {

            // Not started, so stopKpi will not end this worker thread; end it here.
            thread.quitSafely();

            LogUtils.logInfo(TAG, "Service is disabled");
        }
    }

    /**
     * Only logs the failure with its reason and the exception text; collection is not stopped.
     */
    public final void onCollectError(Exception exception, String reason) {

        LogUtils.logWarning(TAG, "Error happens during collect: " +
                reason + "(" + exception + ")");
    }

    /**
     * Does nothing unless startKpi fully started; started is cleared at the end even when the
     * thread has already died, so a later startKpi builds a fresh thread.
     */
    @Override
    public final synchronized void stopKpi() {
        if (started.get() == false) return;

        LogUtils.logVerbose(TAG, "stopProvider()");

        // Obtain reference to worker thread
        VolumeThread current = thread;

        // The active setting is read again here; if it is off now, listeners are not released and
        // no stop messages are posted, but the thread is still quit below.
        if (((ServiceSettings) state).active) {

            if (collector != null) {

                // Release all listeners of the collector
                for (Object listener : collector.listeners) {

                    ((LifecycleListener) listener).release();
                }
            }

            // Messages are only posted to a thread that is still alive.
            boolean healthy = current != null &&
                    current.isAlive();

            if (healthy) {

                if (handler != null) {

                    // Post one stop message per SIM identifier
                    for (Object provider : providers) {

                        // The same createMessage call as at start; this time the message is
                        // wrapped in a DelayedTaskRunnable.
                        SimNetworkState message = collector.createMessage((SimIdentifier) provider);

                        handler.post(new DelayedTaskRunnable(handler, message));
                    }
                }

                // Cleared only when the thread was alive, after the stop messages for these
                // identifiers were queued.
                providers.clear();
            }
        }

        // Let the current thread die if there is any
        if (current != null && current.isAlive()) {

            // Stops once the messages already queued are processed
            current.quitSafely();

            // Drop the reference to the table
            store = null;
        }

        started.set(false);
    }

    /**
     * Refreshes volume data one identifier at a time, blocking the caller until the handler
     * releases the latch for each request; it must not run on the worker thread, or the wait could
     * never end. Returns early if collector or handler is not yet set.
     */
    @Override
    public final void start2() {

        LogUtils.logVerbose(TAG, "update volume information");

        if (collector == null) return;

        // After stopKpi cleared providers, fresh identifiers are resolved here but not stored back
        // into the field.
        ArrayList active = providers;

        if (active.isEmpty()) {

            active = getSimIdentifiers();
        }

        // Read once so the null check and every post below use the same handler.
        StatsActionHandler handler = this.handler;

        if (handler == null) return;

        LogUtils.logVerbose(TAG, "sim identifier: " + active);

        for (Object provider : active) {

            SimNetworkState message = collector.createMessage(
                    (SimIdentifier) provider);

            LogUtils.logDebug(TAG, "update value sync");

            // Released by the handler once the message is processed
            CountDownLatch latch = new CountDownLatch(1);

            // Handler.post returns false when the looper is quitting or gone; the latch is then
            // released here so that await does not block forever.
            if (handler.post(new RequestRetryRunnable(handler, message,
                    new CountDownLatchHolder(latch))) == false) {

                LogUtils.logWarning(TAG, "Message could not have been delivered, " +
                        "release the lock, is thread alive? " + handler.getLooper().
                        getThread().isAlive());

                latch.countDown();
            }

            try {

                // An interrupt ends the wait for this identifier only; the loop goes on to the
                // next one.
                latch.await();
            } catch (InterruptedException exception) {
            }
        }
    }

    /**
     * Returns the table insert result, or false when store is not configured yet.
     */
    public final synchronized boolean onNewDataCollected2(ActionList actions) {

        LogUtils.logVerbose(TAG, "onNewDataCollected()");

        boolean dispatched = false;

        AppVolumeTable store = this.store;

        if (store == null) return dispatched;

        LogUtils.logDebug(TAG, "Insert new buckets: " + actions);

        dispatched = this.store.insert(actions);

        if (volumeSync != null) {

            // List of application volume buckets to save
            ArrayList buckets = new ArrayList();

            for (Object object : actions) {

                // Each element of actions is cast to VolumeBucket.
                VolumeBucket bucket = (VolumeBucket) object;

                // Ignore the buckets that contain duration information
                if ("DURATION".equals(bucket.appName)) continue;

                VolumePerApplicationChangedEvent e = volumeMapper.map(bucket);

                buckets.add(kpiMapper.buildResult(e));

                // One event per non-duration bucket, stamped with the current wall-clock time and
                // an empty snapshot.
                dispatchEvent(EventType2.EVENT_APP_VOLUME, e,
                        System.currentTimeMillis(), new EQSnapshotKpi());
            }

            // Saved in a single batch after the loop; the list is empty when every bucket was a
            // duration bucket.
            volumeSync.service.insertAll(buckets);
        }

        return dispatched;
    }

    /**
     * Returns the active subscriptions, but if any has no IMEI value the whole list is replaced by
     * UNKNOWN_SIM. Example: two SIMs with one IMEI missing give [UNKNOWN_SIM], and no
     * subscriptions also give [UNKNOWN_SIM], so the result is never empty.
     */
    public final ArrayList getSimIdentifiers() {

        SubscriptionResolver resolver = bucketStore;

        ArrayList identifiers = new ArrayList(resolver.
                listActiveSubscriptions());

        for (Object object : identifiers) {

            SimIdentifier identifier = (SimIdentifier) object;

            if (resolver.getImei(identifier).value == null) {

                // The loop breaks right after clearing, so it does not keep iterating over the
                // modified list.
                identifiers.clear();

                break;
            }
        }

        // Fall back to a single default identifier
        if (identifiers.isEmpty()) {

            identifiers.add(SimIdentifier.UNKNOWN_SIM);
        }

        return identifiers;
    }

    /**
     * Once store is set, later callbacks return at once, so the cube database listener is
     * registered once per successful fetch; if getCube throws, store stays null and the next
     * callback retries.
     */
    @Override
    public final void onConfigure() {

        if (store != null) return;

        try {

            // Acquire handle to the table used by this provider
            store = (AppVolumeTable) registry.getCube(AppVolumeTable.class);

            // The daily stats store lives in a second database, so volumeSync is only set from
            // that database's own configure callback.
            ScheduledTask task = AppDatabases.getInstance().cubeDatabase;

            task.addListener(new CubeRegistry.RegistryListener() {
                @Override
                public final void onConfigure() {

                    try {

                        DateStatsStore daily = (DateStatsStore) task.getCube(DateStatsStore.class);

                        if (((ServiceSettings) state).verbose) {

                            volumeSync = new DateStatsStoreHolder(daily);
                        }
                    } catch (CheckedFailureException exception) {

                        LogUtils.logError(TAG, exception + " " + exception.getMessage());
                    }
                }

                @Override
                public final void onCreate(SQLiteDatabase database) {
                }
            });
        } catch (CheckedFailureException exception) {

            LogUtils.logError(TAG, exception + " " + exception.getMessage());
        }
    }

    /**
     * Returns a new set on each call, holding only EVENT_APP_VOLUME.
     */
    @Override
    public final HashSet getRequiredEvents() {

        return new AppVolumeEventSet();
    }

    /**
     * Both paths are guarded by the started flag, so repeated permission changes in the same
     * direction do nothing.
     */
    @Override
    public final void permissionsChanged() {

        LogUtils.logInfo(TAG, "alertPermissionsChange()");

        if (storage.hasPermissions(getPermissions())) startKpi();
        else {
            stopKpi();
        }
    }

    @Override
    public final ArrayList getDependencies() {
        return null;
    }

    /**
     * Reads rows with DATE in [start, end). A volume row with a matching duration group takes that
     * group's begin, and its end becomes begin plus the summed duration; otherwise end is its own
     * begin plus its own duration. Example: duration rows for date D and subscription 3 with
     * durations 200 and 300 and begin 1000 give the pair (1000, 500), so a volume row for D and 3
     * spans 1000 to 1500.
     */
    @Override
    public final ArrayList samplesBetween(long start, long end) {

        // The French locale only affects how the two dates appear in this log line.
        LogUtils.logInfo(TAG, "Select bucket from application volume between " +
                BaseObservable.formatDateTime(start, Locale.FRENCH) + " and " +
                BaseObservable.formatDateTime(end, Locale.FRENCH));

        // Obtain a handle to the table used by this provider
        CubeTable table = store;

        if (table == null) return new ArrayList(0);

        // Obtain a handle to the database used by this table
        SQLiteDatabase database = table.database;

        // Duration buckets grouped by date and subscription
        String DURATION_BUCKETS = "SELECT DATE, BEGIN_DATE, SUM(DURATION) as DURATION, SUBSCRIPTION_ID " +
                "FROM ApplicationVolume " +
                "WHERE DATE >= ? AND DATE < ? AND " +
                "APP_NAME='DURATION' " +
                "GROUP BY DATE, SUBSCRIPTION_ID;";

        // BEGIN_DATE in this grouped query is a bare column, so SQLite takes it from one of the
        // rows in each date and subscription group.
        Cursor cursor = database.rawQuery(DURATION_BUCKETS,
                new String[]{String.valueOf(start), String.valueOf(end)});

        // Map from subscription ID to a map from date to the pair (begin, summed duration).
        LongSparseArray<LongSparseArray<Pair2<Long, Long>>> durationBuckets = new LongSparseArray<LongSparseArray<Pair2<Long, Long>>>();
        {

            while (cursor.moveToNext()) {

                long subscription = cursor.getLong(cursor.getColumnIndex("SUBSCRIPTION_ID"));

                // get with a default does not store the new map, hence the put below.
                LongSparseArray<Pair2<Long, Long>> durations = durationBuckets.get(
                        subscription, new LongSparseArray<Pair2<Long, Long>>());

                long date = cursor.getLong(cursor.getColumnIndex("DATE"));
                Long begin = cursor.getLong(cursor.getColumnIndex("BEGIN_DATE"));
                Long duration = cursor.getLong(cursor.getColumnIndex("DURATION"));

                // Stores the duration as the second element of a tuple, the date is used as key
                durations.put(date, new Pair2<Long, Long>(begin, duration));

                durationBuckets.put(subscription, durations);
            }
        }
        cursor.close();

        LogUtils.logVerbose("AppVolRequestCube", "Duration buckets => " +
                durationBuckets);

        // SQL query used to find buckets with application volume information in the date range
        String SELECT_BUCKETS = "SELECT * FROM ApplicationVolume WHERE DATE >= ? AND DATE < ? AND " +
                "APP_NAME != 'DURATION';";

        cursor = database.rawQuery(SELECT_BUCKETS,
                new String[]{String.valueOf(start), String.valueOf(end)});

        // Holds the list of application volume buckets
        ArrayList buckets = new ArrayList(cursor.getCount());
        {

            while (cursor.moveToNext()) {

                long subscription = cursor.getLong(cursor.getColumnIndex("SUBSCRIPTION_ID"));

                // Subscriptions without duration rows get an empty map, so pair is null and the
                // row's own begin and duration are used.
                LongSparseArray<Pair2<Long, Long>> durations = durationBuckets.get(
                        subscription, new LongSparseArray<Pair2<Long, Long>>());

                long date = cursor.getLong(cursor.getColumnIndex("DATE"));
                Pair2<Long, Long> pair = durations.get(date);

                long begin = cursor.getLong(cursor.getColumnIndex("BEGIN_DATE"));

                if (pair != null) {

                    begin = (Long) pair.first;
                }

                int method = cursor.getInt(cursor.getColumnIndex("PARSING_METHOD"));

                // Only parsing methods 1 to 4 are known, anything else becomes -1
                switch (method) {

                    case 1:

                        method = 1;

                        break;
                    case 2:

                        method = 2;

                        break;
                    case 3:

                        method = 3;

                        break;

                    case 4:

                        method = 4;

                        break;
                    default:

                        method = -1;
                }

                String identifier = cursor.getString(cursor.getColumnIndex("PACKAGE_NAME"));
                String version = cursor.getString(cursor.getColumnIndex("APP_VERSION"));
                String name = cursor.getString(cursor.getColumnIndex("APP_NAME"));
                int foreground = cursor.getInt(cursor.getColumnIndex("FOREGROUND"));

                // FOREGROUND, ROAMING and DATA_ACTIVITY each keep only 1 or 2, and any other
                // stored value becomes -1.
                switch (foreground) {

                    case 1:
                        foreground = 1;
                        break;

                    case 2:
                        foreground = 2;
                        break;

                    default:
                        foreground = -1;
                        break;
                }

                int roaming = cursor.getInt(cursor.getColumnIndex("ROAMING"));

                switch (roaming) {

                    case 1:
                        roaming = 1;
                        break;

                    case 2:
                        roaming = 2;
                        break;

                    default:
                        roaming = -1;
                        break;
                }

                // AGGREGATE_BEARER holds an index that NonNegativeEnumValidator turns into a
                // Generation.
                Generation generation = NonNegativeEnumValidator.fromIndex(cursor.
                        getInt(cursor.getColumnIndex("AGGREGATE_BEARER")));

                int activity = cursor.getInt(cursor.getColumnIndex("DATA_ACTIVITY"));

                switch (activity) {

                    case 1:
                        activity = 1;
                        break;

                    case 2:
                        activity = 2;
                        break;

                    default:
                        activity = -1;
                        break;
                }

                // Only the exact value 1 counts as screen on.
                boolean screen = cursor.getInt(cursor.getColumnIndex("SCREEN_ON")) == 1;

                String identity = cursor.getString(cursor.getColumnIndex("SUBSCRIBER_ID"));

                long duration = cursor.getLong(cursor.getColumnIndex("DURATION"));

                // When a pair exists, begin was already replaced by its first element, so end2 is
                // the group begin plus the summed duration.
                long end2 = pair == null ? begin + duration :
                        (Long) pair.second + begin;

                long down = cursor.getLong(cursor.getColumnIndex("DOWNLOADED_VOLUME"));
                long up = cursor.getLong(cursor.getColumnIndex("UPLOADED_VOLUME"));

                long upload, download;

                upload = cursor.getLong(cursor.getColumnIndex("UPLOAD_DATA_ACTIVITY_TIME"));
                download = cursor.getLong(cursor.getColumnIndex("DOWNLOAD_DATA_ACTIVITY_TIME"));

                double s, r;

                // s is the maximum downlink throughput and r the maximum uplink throughput.
                s = cursor.getDouble(cursor.getColumnIndex("MAX_THROUGHPUT_DL"));
                r = cursor.getDouble(cursor.getColumnIndex("MAX_THROUGHPUT_UL"));

                // Each direction has ten percentile columns, numbered 0 to 9.
                int downThroughput[] = new int[10], upThroughput[] = new int[10];
                {

                    for (int i = 0; i < 10; i++) {

                        downThroughput[i] = cursor.getInt(cursor.getColumnIndex(
                                "PERCENTILE_DOWNLOAD_" + i));
                    }

                    for (int i = 0; i < 10; i++) {

                        upThroughput[i] = cursor.getInt(cursor.getColumnIndex(
                                "PERCENTILE_UPLOAD_" + i));
                    }
                }

                ApplicationVolumeBucket item = new ApplicationVolumeBucket(
                        method, identifier, version, name,
                        foreground, roaming, generation, activity, screen, identity,
                        begin, end2, down, up, upload, download, s, r,
                        downThroughput, upThroughput);

                buckets.add(item);
            }
        }
        cursor.close();

        return buckets;
    }

    /**
     * Not supported by this provider; each of these three calls throws
     * UnsupportedOperationException.
     */
    @Override
    public final boolean accept(EQKpiInterface kpi) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final EQKpiInterface enrich(EQKpiInterface kpi) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean matches3(EQKpiInterface kpi) {
        throw new UnsupportedOperationException();
    }

    /**
     * Nothing to do when the database is created.
     */
    @Override
    public final void onCreate(SQLiteDatabase database) {
    }

    /**
     * Deletes every row of the table. It does nothing before onConfigure has set store.
     */
    @Override
    public final void reset() {

        CubeTable cube = store;

        if (cube != null) {

            String name = "DELETE FROM " + cube.tableName + ';';

            cube.database.execSQL(name);
        }
    }

    /**
     * The looper of this thread backs the StatsActionHandler built in startKpi.
     */
    public static final class VolumeThread extends HandlerThread {

        public VolumeThread(String name) {
            super(name);
        }
    }
}
