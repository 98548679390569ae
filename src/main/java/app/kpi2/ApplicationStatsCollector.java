/*
 * Stores collected buckets as usage records and posts aggregated app statistics. The constructor
 * registers with the cube database as a listener and builds a statistics dispatcher, a record
 * converter and an aggregator from the sync settings; onConfigure later fetches the usage cube.
 * deliverResults converts each bucket in a batch and upserts it into that cube. It then fills a
 * battery KPI part, aggregates it into app-statistics KPIs and sends each one as a bundled
 * request. The cube's listeners are notified last.
 */
package app.kpi2;

import android.content.Context;

import com.v3d.zalveren.internal.kpi.base.EQApplicationStatisticsKpi;
import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import alerting.log.LogUtils;
import app.errors.CheckedFailureException;
import app.stats.StatisticsActionDispatcher;
import app.stats2.UsageQuery;
import kpi.UsageRecord;
import privacy.anonymous.AnonymousFilter2;

public abstract class ApplicationStatsCollector implements ExecutableTask, ResultsListener, CubeRegistry.RegistryListener {

    /**
     * Turns a filled battery KPI part and the settings version into app-statistics KPIs; it is
     * built from a stats cache, collection parameters, a connection holder and an interval
     * counter, all fed from the config.
     */
    public final AppStatisticsCollector kpiAggregator;

    public final KpiProviderHost kpiFactory;

    public final RecordConverter modelMapper;

    public final StatisticsActionDispatcher dispatcher;

    public final SyncSettings settings;

    public final CubeDatabase serviceLocator;

    /**
     * Stays null until onConfigure obtains it from serviceLocator, and batches that arrive while
     * it is null are dropped; it is not final because each onConfigure call assigns it again.
     */
    public UsageQuery cube;

    public ApplicationStatsCollector(Context context,
                                     CancellableExecutor scheduler,
                                     SyncSettings config,
                                     KpiProviderHost kpiFactory,
                                     CubeDatabase serviceLocator,
                                     AnonymousFilter2 anonymousFilter) {
        super();
        this.settings = config;
        this.kpiFactory = kpiFactory;
        // serviceLocator must be assigned before the registration below, because onConfigure reads
        // it.
        this.serviceLocator = serviceLocator;
        // After registration, onConfigure fills the cube. Until then deliverResults only logs
        // a warning and drops the buckets.
        serviceLocator.addListener(this);

        this.dispatcher = new StatisticsActionDispatcher(
                context,
                scheduler,
                config,
                kpiFactory,
                this
        );

        this.modelMapper = new RecordConverter();

        // maxBatchSize is passed scaled by 1000, so a configured 5 reaches CollectionParameters as
        // 5000; the cache and the connection holder each get their own SubscriptionResolver
        // instance.
        this.kpiAggregator = new AppStatisticsCollector(
                new AppStatsCache(
                        context,
                        new SubscriptionResolver(context, anonymousFilter)
                ),
                new CollectionParameters(
                        config.retryCount,
                        config.timeoutSeconds,
                        config.priority,
                        1000 * config.maxBatchSize,
                        config.excludedEntries
                ),
                new ConnectionHolder(
                        kpiFactory,
                        new SubscriptionResolver(context, anonymousFilter)
                ),
                new IntCounter(config.intervalSeconds)
        );
    }

    /**
     * With no cube, nothing is stored, posted or notified. With a cube, an empty list still runs
     * the aggregation, the posting and the notification.
     */
    @Override
    public final void deliverResults(ArrayList buckets) {
        LogUtils.logVerbose("V3D-APP-STATS", "On receive new data collected (Buckets number: " + buckets.size() + ")");

        // Reading the field once keeps the whole batch on one cube even if onConfigure
        // replaces it meanwhile.
        final UsageQuery statCube = cube;

        if (statCube != null) {
            for (SampleSource.Window2 bucket : (ArrayList<SampleSource.Window2>) buckets) {
                final UsageRecord model = RecordConverter.convert(bucket);
                // The converter returns null for buckets it cannot map; those are logged and
                // skipped, and the rest of the batch continues.
                if (model != null) {
                    LogUtils.logDebug("V3D-APP-STATS", "Insert a new model (" + model + ")");
                    statCube.upsert(true, model, "DATE", null);
                } else {
                    LogUtils.logInfo("V3D-APP-STATS", "Try to insert an unknown bucket (" + bucket.getClass().getName() + ")");
                }
            }

            // kpiFactory fills this fresh part, and the filled part it returns drives the
            // aggregation; each aggregated entry is then sent as its own request through the
            // factory's config manager.
            final EQBatteryKpiPart activityStateList = new EQBatteryKpiPart();
            final EQBatteryKpiPart kpi = (EQBatteryKpiPart) kpiFactory.fillKpi(activityStateList);
            final ArrayList<EQApplicationStatisticsKpi> collectedKpiList = kpiAggregator.collectAppStatistics(kpi, settings.version);
            for (final EQApplicationStatisticsKpi aggregatedStats : collectedKpiList) {
                JsonUtil.send(new BundledRequest(aggregatedStats), kpiFactory.configManager);
            }

            // Commit comes after every upsert and post. An exception earlier in the batch skips it.
            // Guess: the cube opens no transaction, so its commit is the listeners' change signal.
            statCube.notifyListeners();
        } else {
            LogUtils.logWarning("V3D-APP-STATS", "ApplicationStatisticsCube is null !");
        }
    }

    /**
     * Creating the database needs no work here; the cube is fetched in onConfigure instead.
     */
    @Override
    public final void onCreate(SQLiteDatabase database) {
    }

    @Override
    public final void onConfigure() {
        try {
            // A CheckedFailureException leaves cube as it was, so before any successful call it
            // stays null and deliverResults keeps dropping batches.
            cube = (UsageQuery) serviceLocator.getCube(UsageQuery.class);
        } catch (CheckedFailureException e) {
            LogUtils.logWarning("V3D-APP-STATS", e.getMessage());
        }
    }

}
