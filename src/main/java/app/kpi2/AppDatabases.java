/*
 * Builds and holds the app's databases: a settings manager whose writable database is opened at
 * once, an alert database, a subscription-id resolver and three cube databases. Each cube database
 * is constructed, opened, then given a CubeRegistry.RegistryListener. Its onCreate builds the cube
 * tables on the supplied SQLiteDatabase and gives most of them a key list and a value list through
 * addFields. It then registers each table with addCube on that same database object and ends with
 * finish(). The alerting listener reads the eventStore field, so that resolver is created before
 * it. One shared instance is read through getInstance, guarded by lock.
 */
package app.kpi2;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;

import app.cube.dimension.CubeEventRecorder;
import app.cube.dimension.CubeDimensions;
import app.cube.dimension.KpiAggregates;
import app.speedtest.SpeedMetricColumns;
import app.speedtest.SpeedMetrics;
import app.speedtest.AppVolumeTable;
import app.stats2.AppUsageMetrics;
import app.stats2.NetworkMetrics;
import app.stats2.StatsColumns;
import app.stats2.UsageMetricList;
import app.stats2.UsageMetrics;
import app.stats2.UsageQuery;
import app.stats2.DateStatsStore;
import alerting.volume.AlertAppsVolumeTable;
import bearer.BestCustomerBearerColumns;
import bearer.BestCustomerBearerMetricCube;
import bearer.BestCustomerBearerMetrics;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public final class AppDatabases extends ContextWrapper {
    /**
     * Shared instance read by getInstance; it stays null until something assigns it, and the
     * constructor below does not.
     */
    public static AppDatabases instance;
    /**
     * Monitor for reads of instance; a write to instance made while holding it is visible to the
     * next getInstance.
     */
    public static final Object lock = new Object();
    /**
     * SubscriptionIdResolver handed to the VoiceAlertCube and AlertAppsVolumeTable of the alerting
     * database.
     */
    public final SubscriptionIdResolver eventStore;
    public final AlertDatabase deviceInfo;
    public final DatabaseManager settings;
    /**
     * Alerting cube database, opened without DatabaseConfig; its cubes are built from the context,
     * the db and eventStore rather than from addFields lists.
     */
    public final DatabaseOpenHelper alertingDatabase;
    /**
     * Cube database in SDKCubeDatabase.db that registers the RAT, DAT, ApplicationVolume,
     * ApplicationStatisticsCube, BestCustomerBearerMetricCube and PSC_COUNT cubes.
     */
    public final CubeDatabase sdkDatabase;
    /**
     * Cube database in CubeDatabase.db that registers the user-interface statistics, Voice,
     * Coverage, Techno, CellularNetwork and DataPerformance cubes.
     */
    public final ScheduledTask cubeDatabase;

    /**
     * Order matters: each cube database field is assigned before its listener is attached, so the
     * listener's AppDatabases.this lookup finds it. eventStore is also created before any listener
     * that reads it.
     */
    public AppDatabases(Context context) {
        super(context);
        this.settings = new DatabaseManager(context);
        // Opens the settings database eagerly during construction instead of on first access.
        this.settings.contextHelper.getWritableDatabase();
        this.deviceInfo = new AlertDatabase(context);
        this.eventStore = new SubscriptionIdResolver(context);
        // The string is the database file name; the same DatabaseConfig.get() value is passed
        // again for CubeDatabase.db below.
        this.sdkDatabase = new CubeDatabase(context, "SDKCubeDatabase.db", 410, DatabaseConfig.get());
        // Opened before the listener is attached; tables are registered only inside the listener's
        // onCreate, not here.
        this.sdkDatabase.open(context);
        this.sdkDatabase.addListener(new CubeRegistry.RegistryListener() {
            @Override
            public final void onCreate(SQLiteDatabase db) {
                // The database registers into itself: cubes are added to the same object the
                // listener is attached to.
                CubeRegistry cubeRegistry = AppDatabases.this.sdkDatabase;
                // billZoomFragment holds a RatCube; it is keyed by date, network state, aggregate
                // bearer and slot id, and measures duration and events.
                RatCube billZoomFragment = new RatCube(db, "RAT", Long.valueOf(32));
                ArrayList arrayList = new ArrayList(3);
                ArrayList arrayList2 = new ArrayList(3);
                arrayList.add(DataSource.DATE);
                arrayList.add(DataSource.NETSTATE);
                arrayList.add(DataSource.AGGBEARER);
                arrayList.add(DataSource.SLOT_ID);
                arrayList2.add(RatMetrics.durationMetric);
                arrayList2.add(RatMetrics.eventMetric);
                // Every addFields call in this class passes the key columns (date, bearer, slot
                // and the like) first and the measured values second.
                billZoomFragment.addFields(arrayList, arrayList2);
                // Fields are set before addCube, so the registry receives a cube whose columns are
                // already declared; keep that order for new cubes.
                cubeRegistry.addCube(billZoomFragment);
                // DAT follows RAT but is keyed by data state instead of network state and uses
                // DataProperties instead of RatMetrics.
                DatabaseEntry databaseEntry = new DatabaseEntry(db, "DAT", Long.valueOf(32));
                ArrayList arrayList3 = new ArrayList();
                ArrayList arrayList4 = new ArrayList(2);
                arrayList3.add(Dimensions.DATE_DIM);
                arrayList3.add(Dimensions.AGG_BEARER_DIM);
                arrayList3.add(Dimensions.DATA_STATE_DIM);
                arrayList3.add(Dimensions.SLOT_ID_DIM);
                arrayList4.add(DataProperties.durationProperty);
                arrayList4.add(DataProperties.eventTriggerProperty);
                databaseEntry.addFields(arrayList3, arrayList4);
                cubeRegistry.addCube(databaseEntry);
                // uploadMetricList is the first addFields argument and holds the eleven
                // SpeedMetricColumns keys; downloadMetricList is the second and holds the
                // SpeedMetrics values.
                AppVolumeTable speedTable = new AppVolumeTable(db, "ApplicationVolume", Long.valueOf(30));
                ArrayList uploadMetricList = new ArrayList();
                uploadMetricList.add(SpeedMetricColumns.DATE);
                uploadMetricList.add(SpeedMetricColumns.PACKAGE_NAME);
                uploadMetricList.add(SpeedMetricColumns.APP_VERSION);
                uploadMetricList.add(SpeedMetricColumns.APP_NAME);
                uploadMetricList.add(SpeedMetricColumns.FOREGROUND);
                uploadMetricList.add(SpeedMetricColumns.ROAMING);
                uploadMetricList.add(SpeedMetricColumns.AGGREGATE_BEARER);
                uploadMetricList.add(SpeedMetricColumns.DATA_ACTIVITY);
                uploadMetricList.add(SpeedMetricColumns.SCREEN_ON);
                uploadMetricList.add(SpeedMetricColumns.SUBSCRIBER_ID);
                uploadMetricList.add(SpeedMetricColumns.SUBSCRIPTION_ID);
                ArrayList downloadMetricList = new ArrayList();
                downloadMetricList.add(SpeedMetrics.downloadedVolume);
                downloadMetricList.add(SpeedMetrics.uploadedVolume);
                downloadMetricList.add(SpeedMetrics.duration);
                downloadMetricList.add(SpeedMetrics.beginDate);
                downloadMetricList.add(SpeedMetrics.maxDownloadThroughput);
                downloadMetricList.add(SpeedMetrics.maxUploadThroughput);
                // addAll flattens both percentile collections into the same list, so their entries
                // sit between the maximum throughputs and the activity times, download before
                // upload.
                downloadMetricList.addAll(SpeedMetrics.downloadPercentiles);
                downloadMetricList.addAll(SpeedMetrics.uploadPercentiles);
                downloadMetricList.add(SpeedMetrics.downloadActivityTime);
                downloadMetricList.add(SpeedMetrics.uploadActivityTime);
                downloadMetricList.add(SpeedMetrics.parsingMethod);
                speedTable.addFields(uploadMetricList, downloadMetricList);
                cubeRegistry.addCube(speedTable);
                // Hourly-keyed application statistics; CubeDatabase.db holds a daily-keyed
                // counterpart built from an identical value list.
                UsageQuery usageQuery = new UsageQuery(db, "ApplicationStatisticsCube", Long.valueOf(30));
                UsageMetricList usageMetricList = new UsageMetricList(8);
                usageMetricList.add(UsageMetrics.hourly);
                usageMetricList.add(UsageMetrics.packageName);
                usageMetricList.add(UsageMetrics.packageVersion);
                usageMetricList.add(UsageMetrics.appName);
                usageMetricList.add(UsageMetrics.aggregateBearer);
                usageMetricList.add(UsageMetrics.roaming);
                usageMetricList.add(UsageMetrics.subscriberId);
                usageMetricList.add(UsageMetrics.subscriptionId);
                // Values: six StatsColumns entries, usage duration and launches, the usage
                // percentiles, eight NetworkMetrics values, then the download and upload
                // percentile groups.
                ArrayList arrayList5 = new ArrayList(3);
                arrayList5.add(StatsColumns.UPLOADED_FOREGROUND_VOLUME);
                arrayList5.add(StatsColumns.DOWNLOADED_FOREGROUND_VOLUME);
                arrayList5.add(StatsColumns.UPLOADED_BACKGROUND_VOLUME);
                arrayList5.add(StatsColumns.DOWNLOADED_BACKGROUND_VOLUME);
                arrayList5.add(StatsColumns.MEASURE_TIME);
                arrayList5.add(StatsColumns.PARSING_METHOD);
                arrayList5.add(AppUsageMetrics.duration);
                arrayList5.add(AppUsageMetrics.launches);
                arrayList5.addAll(AppUsageMetrics.percentileUsage);
                arrayList5.add(NetworkMetrics.screenOnDownloadedVolume);
                arrayList5.add(NetworkMetrics.screenOnUploadedVolume);
                arrayList5.add(NetworkMetrics.volumeDownloaded);
                arrayList5.add(NetworkMetrics.maximumDownloadThroughput);
                arrayList5.add(NetworkMetrics.volumeUploaded);
                arrayList5.add(NetworkMetrics.maximumUploadThroughput);
                arrayList5.add(NetworkMetrics.downloadDataActivityTime);
                arrayList5.add(NetworkMetrics.uploadDataActivityTime);
                arrayList5.addAll(NetworkMetrics.percentileDownload);
                arrayList5.addAll(NetworkMetrics.percentileUpload);
                usageQuery.addFields(usageMetricList, arrayList5);
                cubeRegistry.addCube(usageQuery);
                BestCustomerBearerMetricCube bestCustomerBearerMetricCube = new BestCustomerBearerMetricCube(db, "BestCustomerBearerMetricCube", Long.valueOf(30));
                ArrayList arrayList6 = new ArrayList(1);
                arrayList6.add(BestCustomerBearerColumns.BEARER);
                ArrayList arrayList7 = new ArrayList(1);
                arrayList7.add(BestCustomerBearerMetrics.BEARER_METRIC);
                bestCustomerBearerMetricCube.addFields(arrayList6, arrayList7);
                cubeRegistry.addCube(bestCustomerBearerMetricCube);
                // PSC_COUNT is keyed by date, cell id, LAC and PSC with one count value; its third
                // constructor argument is 15, where the other cubes here pass 30 or 32.
                PscCountQuery pscCountQuery = new PscCountQuery(db, "PSC_COUNT", Long.valueOf(15));
                ArrayList arrayList8 = new ArrayList();
                ArrayList arrayList9 = new ArrayList();
                arrayList8.add(TriggerKey.DATE);
                arrayList8.add(TriggerKey.CELL_ID);
                arrayList8.add(TriggerKey.LAC);
                arrayList8.add(TriggerKey.PSC);
                arrayList9.add(CountKpis.countKpi);
                pscCountQuery.addFields(arrayList8, arrayList9);
                cubeRegistry.addCube(pscCountQuery);
                // Ends the registration pass after all six cubes; new cubes for this database
                // belong above this call.
                cubeRegistry.finish();
            }

            @Override
            public final void onConfigure() {
            }
        });
        // Same construct, open and attach-listener sequence as SDKCubeDatabase.db, for the file
        // CubeDatabase.db.
        this.cubeDatabase = new ScheduledTask(context, "CubeDatabase.db", 15, DatabaseConfig.get());
        this.cubeDatabase.open(context);
        this.cubeDatabase.addListener(new CubeRegistry.RegistryListener() {
            @Override
            public final void onCreate(SQLiteDatabase db) {
                CubeRegistry cubeRegistry = AppDatabases.this.cubeDatabase;
                // Daily-keyed counterpart of ApplicationStatisticsCube; here the keys run version,
                // app name, package name, unlike the hourly cube's package name first.
                DateStatsStore usageQuery = new DateStatsStore(db, "ApplicationStatisticsCubeUserInterface", Long.valueOf(30));
                ArrayList arrayList = new ArrayList(6);
                arrayList.add(UsageMetrics.daily);
                arrayList.add(UsageMetrics.packageVersion);
                arrayList.add(UsageMetrics.appName);
                arrayList.add(UsageMetrics.packageName);
                arrayList.add(UsageMetrics.aggregateBearer);
                arrayList.add(UsageMetrics.roaming);
                arrayList.add(UsageMetrics.subscriberId);
                arrayList.add(UsageMetrics.subscriptionId);
                ArrayList arrayList2 = new ArrayList(3);
                arrayList2.add(StatsColumns.UPLOADED_FOREGROUND_VOLUME);
                arrayList2.add(StatsColumns.DOWNLOADED_FOREGROUND_VOLUME);
                arrayList2.add(StatsColumns.UPLOADED_BACKGROUND_VOLUME);
                arrayList2.add(StatsColumns.DOWNLOADED_BACKGROUND_VOLUME);
                arrayList2.add(StatsColumns.MEASURE_TIME);
                arrayList2.add(StatsColumns.PARSING_METHOD);
                arrayList2.add(AppUsageMetrics.duration);
                arrayList2.add(AppUsageMetrics.launches);
                arrayList2.addAll(AppUsageMetrics.percentileUsage);
                arrayList2.add(NetworkMetrics.screenOnDownloadedVolume);
                arrayList2.add(NetworkMetrics.screenOnUploadedVolume);
                arrayList2.add(NetworkMetrics.volumeDownloaded);
                arrayList2.add(NetworkMetrics.maximumDownloadThroughput);
                arrayList2.add(NetworkMetrics.volumeUploaded);
                arrayList2.add(NetworkMetrics.maximumUploadThroughput);
                arrayList2.add(NetworkMetrics.downloadDataActivityTime);
                arrayList2.add(NetworkMetrics.uploadDataActivityTime);
                arrayList2.addAll(NetworkMetrics.percentileDownload);
                arrayList2.addAll(NetworkMetrics.percentileUpload);
                usageQuery.addFields(arrayList, arrayList2);
                cubeRegistry.addCube(usageQuery);
                // Voice is keyed by date, CubeEventTypes.CONTACT and subscription id, with eleven
                // call values: in and out durations and counts, connection outcome counts, and the
                // last failure's date, latitude and longitude.
                DbStore dbStore = new DbStore(db, "Voice", Long.valueOf(32));
                ArrayList arrayList3 = new ArrayList(2);
                ArrayList arrayList4 = new ArrayList(8);
                arrayList3.add(CubeDimension.dateDimension);
                arrayList3.add(CubeEventTypes.CONTACT);
                arrayList3.add(CubeDimension.subscriptionIdDimension);
                arrayList4.add(CallKpiDefinitions.inDuration);
                arrayList4.add(CallKpiDefinitions.outDuration);
                arrayList4.add(CallKpiDefinitions.inCount);
                arrayList4.add(CallKpiDefinitions.outCount);
                arrayList4.add(CallKpiDefinitions.connectedCount);
                arrayList4.add(CallKpiDefinitions.notConnectedCount);
                arrayList4.add(CallKpiDefinitions.speechCount);
                arrayList4.add(CallKpiDefinitions.failedCount);
                arrayList4.add(CallKpiDefinitions.lastFailedDate);
                arrayList4.add(CallKpiDefinitions.lastFailedLatitude);
                arrayList4.add(CallKpiDefinitions.lastFailedLongitude);
                dbStore.addFields(arrayList3, arrayList4);
                cubeRegistry.addCube(dbStore);
                // Coverage stores a single duration per date, techno mode and subscription.
                ScanKpi scanKpi = new ScanKpi(db, "Coverage", Long.valueOf(32));
                ArrayList arrayList5 = new ArrayList(3);
                ArrayList arrayList6 = new ArrayList(1);
                arrayList5.add(CubeDimension.dateDimension);
                arrayList5.add(TechnoModes.techno);
                arrayList5.add(CubeDimension.subscriptionIdDimension);
                arrayList6.add(DurationKpis.DURATION);
                scanKpi.addFields(arrayList5, arrayList6);
                cubeRegistry.addCube(scanKpi);
                // The third argument is TechnoTable's retention. It holds one column each for
                // NET_2G, NET_3G, NET_4G, NET_5G and NET_NC, keyed by date, quadkey and
                // subscription, and TechnoTable.record decides which events are written.
                TechnoTable technoTable = new TechnoTable(db, "Techno", Long.valueOf(32));
                ArrayList arrayList7 = new ArrayList(2);
                ArrayList arrayList8 = new ArrayList(4);
                arrayList7.add(CubeDimension.dateDimension);
                arrayList7.add(CubeDimension.quadkeyDimension);
                arrayList7.add(CubeDimension.subscriptionIdDimension);
                arrayList8.add(NetworkType.NET_2G);
                arrayList8.add(NetworkType.NET_3G);
                arrayList8.add(NetworkType.NET_4G);
                arrayList8.add(NetworkType.NET_5G);
                arrayList8.add(NetworkType.NET_NC);
                technoTable.addFields(arrayList7, arrayList8);
                cubeRegistry.addCube(technoTable);
                // CellularNetwork takes its keys from CubeDimensions in app.cube.dimension rather
                // than this package's CubeDimension, adding type and techno keys, and stores sum
                // and total aggregates.
                CubeEventRecorder cellKpi = new CubeEventRecorder(db, "CellularNetwork", Long.valueOf(32));
                ArrayList arrayList9 = new ArrayList(2);
                ArrayList arrayList10 = new ArrayList(4);
                arrayList9.add(CubeDimensions.dateDimension);
                arrayList9.add(CubeDimensions.quadKeyDimension);
                arrayList9.add(CubeDimensions.subscriptionDimension);
                arrayList9.add(CubeDimensions.typeDimension);
                arrayList9.add(CubeDimensions.technoDimension);
                arrayList10.add(KpiAggregates.sumAggregate);
                arrayList10.add(KpiAggregates.totalAggregate);
                cellKpi.addFields(arrayList9, arrayList10);
                cubeRegistry.addCube(cellKpi);
                // DataPerformance places Dimensions2.TECHNOLOGY between quadkey and subscription
                // and stores throughput, latency and packet loss.
                KpiTable dataPerformanceCube = new KpiTable(db, "DataPerformance", Long.valueOf(32));
                ArrayList arrayList11 = new ArrayList(3);
                ArrayList arrayList12 = new ArrayList(3);
                arrayList11.add(CubeDimension.dateDimension);
                arrayList11.add(CubeDimension.quadkeyDimension);
                arrayList11.add(Dimensions2.TECHNOLOGY);
                arrayList11.add(CubeDimension.subscriptionIdDimension);
                arrayList12.add(DataPerformanceColumns.THROUGHPUT);
                arrayList12.add(DataPerformanceColumns.LATENCY);
                arrayList12.add(DataPerformanceColumns.PACKET_LOSS);
                dataPerformanceCube.addFields(arrayList11, arrayList12);
                cubeRegistry.addCube(dataPerformanceCube);
                cubeRegistry.finish();
            }

            @Override
            public final void onConfigure() {
            }
        });
        // Unlike the two cube databases, this one is given null instead of
        // DatabaseConfig.get().
        this.alertingDatabase = new DatabaseOpenHelper(context, "AlertingCubeDatabase.db", 15, null);
        // Opened and given its listener in the same order as the two other cube databases.
        this.alertingDatabase.open(context);
        this.alertingDatabase.addListener(new CubeRegistry.RegistryListener() {
            @Override
            public final void onCreate(SQLiteDatabase db) {
                CubeRegistry cubeRegistry = AppDatabases.this.alertingDatabase;
                // The battery cube takes the constructor's Context; the other two take eventStore,
                // read through AppDatabases.this when onCreate runs.
                cubeRegistry.addCube(new BatteryAlertTable(context, db));
                cubeRegistry.addCube(new VoiceAlertCube(db, AppDatabases.this.eventStore));
                cubeRegistry.addCube(new AlertAppsVolumeTable(db, AppDatabases.this.eventStore));
                cubeRegistry.finish();
            }

            @Override
            public final void onConfigure() {
            }
        });
    }

    public static AppDatabases getInstance() {
        AppDatabases appDatabases;
        // Reading under lock pairs with any write to instance made under the same monitor; the
        // result is null until instance has been assigned.
        synchronized (lock) {
            appDatabases = instance;
        }
        return appDatabases;
    }
}
