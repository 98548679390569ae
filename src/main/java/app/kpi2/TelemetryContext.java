/*
 * Holds the services and settings one telemetry session shares, all fixed at construction. Most
 * are passed in unchanged. The anonymization filter, the SubscriptionResolver and the
 * TransitionEvaluator are built here from the given config, context, schedule provider and file
 * store.
 */
package app.kpi2;

import android.content.Context;
import android.os.Looper;

import privacy.anonymous.AnonymousFilter2;

public final class TelemetryContext {
    public final Context context;
    public final SdkConfig config;
    public final ManagerRegistry2 fileStore;
    public final KpiProviderHost scheduleProvider;
    public final ApiClientSet eventBus;
    public final KpiSpoolFolders configLoader;
    public final ConfigurationManager2 taskExecutor;
    public final PluginList notifier;
    public final Looper looper;
    public final BroadcastSender serviceLocator;
    public final TransitionEvaluator taskPipeline;
    public final SubscriptionResolver volumeRepository;
    public final AnonymousFilter2 volumeConfig;
    /**
     * Both flags are copied at construction and do not follow later changes in the device or
     * config.
     */
    public final boolean isDebugEnabled;
    public final boolean isRoaming;

    public TelemetryContext(final Context context, final SdkConfig config, final ManagerRegistry2 fileStore, final KpiProviderHost scheduleProvider, final LockPool lockPool, final ApiClientSet eventBus, final KpiSpoolFolders configLoader, final ConfigurationManager2 taskExecutor, final PluginList notifier, final Looper looper, final BroadcastSender serviceLocator, final boolean isDebugEnabled, final boolean isRoaming) {
        this.context = context;
        this.config = config;
        this.fileStore = fileStore;
        this.scheduleProvider = scheduleProvider;
        this.eventBus = eventBus;
        this.configLoader = configLoader;
        this.taskExecutor = taskExecutor;
        this.notifier = notifier;
        this.looper = looper;
        this.serviceLocator = serviceLocator;
        this.isDebugEnabled = isDebugEnabled;
        this.isRoaming = isRoaming;
        // This filter must exist before the next line, which passes it to SubscriptionResolver.
        this.volumeConfig = new AnonymousFilter2(config.nonAnonymizedFields, config.anonymous);
        this.volumeRepository = new SubscriptionResolver(context, this.volumeConfig);
        // The evaluator combines a KpiSnapshotFactory over this context, schedule provider and
        // file store with the shared GpsKpiSingleton instance.
        this.taskPipeline = new TransitionEvaluator(new KpiSnapshotFactory(context, scheduleProvider, fileStore), GpsKpiSingleton.getInstance());
    }
}
