/*
 * Runs stored scheduled tasks on a dedicated "TASKS_RUNNER" handler thread and stores new
 * schedules for them. schedule and reschedule turn a ScheduleGate into a Task, save it through the
 * scheduler helper and pass it to the TaskInjector. peekTask later loads the earliest due task for
 * a job's trigger id, rebuilds its configuration, checks the guard rules, builds the matching
 * ExecutableTask and runs it on the runner thread. Results reach the caller's Callback2 either
 * directly or through ActionDispatcher and TaskCompletionHandler. The volatile stopped flag and
 * currentTask, which are both written under the handler lock, let stop() cancel a running task and
 * turn later calls into no-ops.
 */
package app.kpi2;

import database.DatabaseHelper;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.j256.ormlite.stmt.QueryBuilder;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingFileUtils;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorEngine;
import com.v3d.zalveren.internal.kpi.postprocessing.task.KpiPostProcessingTask;
import com.v3d.zalveren.internal.plugin.ConfigurationPlugin;
import com.v3d.zalveren.internal.plugin.KpiEnrichmentPlugin;
import com.v3d.zalveren.internal.task.ScheduleCriteria;
import com.v3d.zalveren.internal.task.Task;

import app.battery.tbm.TbmBatterySession;
import app.errors.CheckedFailureException;
import logging.Logger;
import app.sim.SimIdentifier;
import statistics.TaskStatistics;
import app.tbm.TbmDataKpiHandler;
import app.tbm.rat.TbmRatDataHandler;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class PersistedTaskRunner {
    /**
     * The task built by the latest peekTask. It is assigned only inside the synchronized(handler)
     * block, so stop() either sees it and stops it, or makes peekTask skip assigning it.
     */
    public ExecutableTask currentTask;
    /**
     * peekTask reads due tasks and their criteria through the DAOs of its target; writes go
     * through scheduler instead.
     */
    public final ConfigHolder dbHolder;
    /**
     * Rebuilds a ScheduleGate configuration from a stored Task and its schedule bundle inside
     * peekTask.
     */
    public final TaskStatistics configFactory;
    /**
     * Bound to the looper of thread, so runnables posted here run on the runner thread. It is also
     * the monitor that pairs the stopped flag with currentTask updates.
     */
    public final Handler handler;
    /**
     * Supplies the Android context, looper, services and shared stores from which each task type
     * is built.
     */
    public final TelemetryContext context;
    /**
     * Only stop() sets it, and only to true. Once it is set, schedule, reschedule and
     * deleteCriteria do nothing, and peekTask only calls onFinished. It is volatile so that checks
     * made outside the lock see the change.
     */
    public volatile boolean stopped = false;
    /** Cleared when a dispatch is posted to the runner thread (DispatchRunnable). */
    public boolean waiting;
    /**
     * Write side: saves new tasks and deletes criteria. Its describeState() goes into the warning
     * logged when no configuration is found.
     */
    public final TaskDatabaseHelper scheduler;
    /**
     * Holds the guard rules that peekTask checks before every run. Any rule whose shouldBlock()
     * returns true cancels that run.
     */
    public final GuardEngine listeners;
    /**
     * Receives each newly created task through injectTask(create, true, false), which is called
     * after the save attempt whether or not the save succeeded.
     */
    public final TaskInjector taskInjector;
    /**
     * Started in the constructor. peekTask compares Looper.myLooper() with this thread's looper to
     * decide between running a task inline and posting it.
     */
    public final HandlerThread thread;

    /**
     * Removes one schedule criteria row. It does nothing when the runner is stopped or the
     * criteria is null. An SQLException is logged and swallowed, so callers get no failure signal.
     * The logged status is the DAO's count of deleted rows, which is 0 if the row was already
     * gone.
     */
    public static void deleteCriteria(PersistedTaskRunner runner, ScheduleCriteria scheduleCriteria) {
        if (!runner.stopped && scheduleCriteria != null) {
            DatabaseHelper helper = runner.scheduler;
            try {
                int delete = helper.getDao(ScheduleCriteria.class).delete(scheduleCriteria);
                Logger.verbose("V3D-EQ-DB", "criteria deletion status : " + delete);
            } catch (SQLException e) {
                Logger.info("V3D-EQ-DB", "Failed to delete criteria from DB : " + e.getMessage());
            }
        }
    }

    /**
     * Creates a task from taskConfiguration with null criteria, tags its bundle with trigger id i,
     * saves it and injects it. It differs from schedule only in passing null criteria and in
     * pushing a past start time forward.
     */
    public static void reschedule(PersistedTaskRunner runner, ScheduleGate taskConfiguration, int i) {
        if (!runner.stopped) {
            Task create = TaskFactory.create(taskConfiguration, null);
            if (create != null) {
                ScheduleCriteria triggerBundle = create.getScheduleBundle();
                if (triggerBundle != null) {
                    // A start time already in the past is moved forward once by 900000 ms (15
                    // minutes). A start 5 minutes ago becomes 10 minutes ahead. A start 20 minutes
                    // ago still ends 5 minutes in the past, so it is due at once.
                    if (triggerBundle.getStartTimestamp() < System.currentTimeMillis()) {
                        triggerBundle.setStartTimestamp(triggerBundle.getStartTimestamp() + 900000L);
                    }
                    // peekTask matches on the trigger id, using jobId rounded down to an even
                    // number, so this value decides which job picks the task up.
                    triggerBundle.setTriggerId(i);
                }
                // A failed save is only logged. The task is still injected below, even though
                // there is no stored row for peekTask to find.
                try {
                    runner.scheduler.saveTask(create);
                } catch (SQLException e) {
                    Logger.warning("V3D-TASK-MANAGER", e.getMessage());
                }
                runner.taskInjector.injectTask(create, true, false);
            }
        } else {
            Logger.debug("V3D-TASK-MANAGER", "Won't reschedule " + taskConfiguration + " because of runner cancellation");
        }
    }

    /**
     * thread.start() has to come before getLooper(), because HandlerThread.getLooper() returns
     * null for a thread that is not alive.
     */
    public PersistedTaskRunner(ConfigHolder configHolder, TaskInjector taskInjector, TaskStatistics configFactory, TelemetryContext context, TaskFactory taskFactory, TaskDatabaseHelper scheduler, GuardEngine listeners) {
        this.dbHolder = configHolder;
        this.taskInjector = taskInjector;
        this.configFactory = configFactory;
        this.context = context;
        this.scheduler = scheduler;
        this.listeners = listeners;
        this.thread = new HandlerThread("TASKS_RUNNER");
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());
    }

    /**
     * Receives peekTask's outcome. When a configuration is chosen, onSatisfied reports its
     * condition first and the rest goes through ActionDispatcher. On every other path only
     * onFinished is called, directly, with the ignored flag.
     */
    public interface Callback2 {
        void onFinished(boolean success);

        void onSatisfied(boolean satisfied);
    }

    /**
     * Same flow as reschedule, but it keeps the given criteria and its start time unchanged even
     * when that time is already past. Such a task is due at the next peekTask for its trigger id.
     */
    public final void schedule(ScheduleGate taskConfiguration, ScheduleCriteria scheduleCriteria, int i) {
        if (!this.stopped) {
            Task create = TaskFactory.create(taskConfiguration, scheduleCriteria);
            if (create != null) {
                ScheduleCriteria triggerBundle = create.getScheduleBundle();
                if (triggerBundle != null) {
                    triggerBundle.setTriggerId(i);
                }
                try {
                    this.scheduler.saveTask(create);
                } catch (SQLException e) {
                    Logger.warning("V3D-TASK-MANAGER", e.getMessage());
                }
                this.taskInjector.injectTask(create, true, false);
            }
        } else {
            Logger.debug("V3D-TASK-MANAGER", "Won't reschedule " + taskConfiguration + " because of runner cancellation");
        }
    }

    /**
     * Works on the calling thread up to building the task; only the task run itself may be posted
     * to the runner thread. Each path ends in one of two ways: a direct onFinished(ignored), or
     * onSatisfied followed by hand-off to ActionDispatcher.
     */
    public final void peekTask(final int jobId, final boolean ignored, final Callback2 callback) {
        Task task;
        long currentTimeMillis = System.currentTimeMillis();
        Logger.debug("V3D-TASK-MANAGER", "Ask to peek task for jobId " + jobId + " for date " + new Date(currentTimeMillis));
        // Rounds jobId down to an even trigger id, so each pair of job ids shares one trigger: 6
        // and 7 both give 6. For negative ids the remainder is negative, so -3 gives -2.
        int i = jobId - (jobId % 2);
        ConfigHolder configHolder = this.dbHolder;
        try {
            QueryBuilder queryBuilder2 = configHolder.target.getDao(Task.class).queryBuilder();
            QueryBuilder queryBuilder3 = configHolder.target.getDao(ScheduleCriteria.class).queryBuilder();
            // Selects criteria that are already due (start_timestamp <= now) for this trigger id,
            // earliest start first. Joined with tasks, queryForFirst returns the single earliest
            // due task, or null when there is none.
            queryBuilder3.orderBy("start_timestamp", true).where().le("start_timestamp", Long.valueOf(currentTimeMillis)).and().eq("trigger_id", Integer.valueOf(i));
            task = (Task) queryBuilder2.join(queryBuilder3).queryForFirst();
        } catch (SQLException e) {
            Logger.warning("V3D-EQ-DB", "Cannot access table " + e);
            task = null;
        }
        Logger.verbose("V3D-TASK-MANAGER", "Found " + task + " for jobId " + jobId);
        ScheduleCriteria bundle;
        ScheduleGate taskConfiguration;
        // A task whose schedule bundle is null is treated the same as no task found.
        if (task != null && (bundle = task.getScheduleBundle()) != null) {
            taskConfiguration = this.configFactory.createConfig(task, bundle);
            Logger.verbose("V3D-TASK-MANAGER", "Did found TaskConfiguration " + taskConfiguration);
        } else {
            Logger.warning("V3D-TASK-MANAGER", "No TaskConfiguration found: " + this.scheduler.describeState());
            taskConfiguration = null;
        }
        // A stopped runner, a missing configuration or a blocking guard rule all fall through to
        // the onFinished(ignored) call at the end.
        if (!this.stopped && taskConfiguration != null) {
            GuardEngine guardEngine = this.listeners;
            // Any eligible guard rule prevents the task from running.
            boolean guarded = false;
            // Iterates a copy, so rules added or removed during the check cannot throw
            // ConcurrentModificationException here. The first blocking rule ends the scan.
            for (Object next : new ArrayList(guardEngine.rules)) {
                if (((ScoredItem) next).shouldBlock()) {
                    guarded = true;
                    break;
                }
            }
            if (!guarded) {

                final ScheduleGate finalConfig = taskConfiguration;
                // Created before the task, so the no-task path and the completion handler below
                // share the same callback wrapper and jobId.
                ActionDispatcher dispatcher = new ActionDispatcher(this, callback, ignored, jobId);
                Logger.info("V3D-TASK-MANAGER", "Will run " + finalConfig);
                TelemetryContext telemetry = this.context;
                final PluginList plugin2 = telemetry.notifier;
                Context appContext = telemetry.context;
                ConfigurationManager2 eventQueue = telemetry.taskExecutor;
                Looper looper = telemetry.looper;
                SubscriptionResolver subscriptionComponent = telemetry.volumeRepository;
                ApiClientSet network = telemetry.eventBus;
                KpiProviderHost crashHandler = telemetry.scheduleProvider;
                ManagerRegistry2 taskLifecycleManager = telemetry.fileStore;

                // Only the first instanceof branch that matches builds a task. The field stays
                // null in these cases: a configuration of another type, an unknown taskType, a
                // missing TelephonyManager, or a CheckedFailureException. A null task leads to the
                // onSatisfied(false) path below.
                ExecutableTask taskPeeker = null;
                if (finalConfig instanceof LogsEntity) {
                    // Points the task at the "logs" directory inside the app's files dir.
                    File dir = new File(appContext.getFilesDir() + "/logs");
                    taskPeeker = new CancellableTaskRunner(LockPool.slotD, network.traceService, dir, looper);
                }
                else if ((finalConfig instanceof SpoolerEntity)) {
                    SpoolerEntity spoolerConfig = (SpoolerEntity) finalConfig;
                    int maxQueueSize = spoolerConfig.interval;
                    taskPeeker = new TaskExecutor(new FileSpooler(appContext, LockPool.slotA, network.kpiService, new SpoolerManager(spoolerConfig.enabled, maxQueueSize, spoolerConfig.expiration, spoolerConfig.absoluteMaxSize, spoolerConfig.relativeMaxSize, new KpiNotificationSettings(spoolerConfig.wifiModeSizeLimit, spoolerConfig.wifiModeTimeLimit, spoolerConfig.wifiModeEnabled), new RoamingConfig(), spoolerConfig.roamingMode, spoolerConfig.groupId), telemetry.configLoader, taskLifecycleManager, telemetry.isDebugEnabled, telemetry.isRoaming, telemetry.looper));
                }
                else if ((finalConfig instanceof ScheduledTaskConfig)) {
                    ScheduledTaskConfig configTask = (ScheduledTaskConfig) finalConfig;
                    // ConfigurationManager gets only the first ConfigurationPlugin found; with
                    // none, it gets null.
                    List configPlugins = plugin2.filterElements(ConfigurationPlugin.class);
                    ConfigurationManager configManager = new ConfigurationManager(appContext, LockPool.slotC, new ConfigurationUpdate(configTask.interval, configTask.scenarioId, configTask.logLevel, configTask.groupId, configTask.defaultConfigurationVersion, configTask.version, configTask.roamingMode, configTask.folder, configTask.portalUrl, configTask.transitions, configTask.clusterStatus, configTask.enabled, configTask.licenseActive, configTask.forceHttp, configTask.wifiOnly), telemetry.taskPipeline, telemetry.config, crashHandler, taskLifecycleManager.config, new PendingKpiContext(KpiSpoolFolders.spoolerDir(appContext), appContext), telemetry.volumeConfig, configPlugins.isEmpty() ? (ConfigurationPlugin) null : (ConfigurationPlugin) configPlugins.get(0));
                    taskPeeker = new ConfigFetchTask(configManager, eventQueue, taskLifecycleManager);
                }
                else if ((finalConfig instanceof ScanConfig)) {
                    ScanConfig scanConfig = (ScanConfig) finalConfig;
                    // ScanConfig builds the same ConfigurationManager from the same fields as
                    // ScheduledTaskConfig. Only the wrapping task differs: ConfigTask instead of
                    // ConfigFetchTask.
                    List scanPlugins = plugin2.filterElements(ConfigurationPlugin.class);
                    ConfigurationManager scanManager = new ConfigurationManager(appContext, LockPool.slotC, new ConfigurationUpdate(scanConfig.interval, scanConfig.scenarioId, scanConfig.logLevel, scanConfig.groupId, scanConfig.defaultConfigurationVersion, scanConfig.version, scanConfig.roamingMode, scanConfig.folder, scanConfig.portalUrl, scanConfig.transitions, scanConfig.clusterStatus, scanConfig.enabled, scanConfig.licenseActive, scanConfig.forceHttp, scanConfig.wifiOnly), telemetry.taskPipeline, telemetry.config, crashHandler, taskLifecycleManager.config, new PendingKpiContext(KpiSpoolFolders.spoolerDir(appContext), appContext), telemetry.volumeConfig, scanPlugins.isEmpty() ? (ConfigurationPlugin) null : (ConfigurationPlugin) scanPlugins.get(0));
                    taskPeeker = new ConfigTask(scanManager, eventQueue, taskLifecycleManager);
                }
                else if ((finalConfig instanceof ScheduledTaskEntry)) {
                    ScheduledTaskEntry scheduleConfig = (ScheduledTaskEntry) finalConfig;
                    taskPeeker = new ScheduleTask(crashHandler, new ToggleState(scheduleConfig.priority, scheduleConfig.timing, scheduleConfig.repeating, scheduleConfig.enabled), looper);
                }
                else if ((finalConfig instanceof ScenarioEntity)) {
                    ScenarioEntity ssmConfig = (ScenarioEntity) finalConfig;
                    ScenarioConfig scenarioConfig = new ScenarioConfig(ssmConfig.id, ssmConfig.enabled, ssmConfig.iteration, ssmConfig.ignoreCancel, ssmConfig.duration, false, null, ssmConfig.steps, ssmConfig.adaptiveTimer, ssmConfig.randomTimer, ssmConfig.periods, ssmConfig.label, 0);
                    HashMap hashMap = new HashMap();
                    Context mgrContext = appContext;
                    String mgrKey = "scenario_manager";
                    ManagerPreferences scenarioPrefs = (ManagerPreferences) hashMap.get(mgrKey);
                    if (scenarioPrefs == null) {
                        // The preferences file is "com.v3d.vallelix.MANAGER-scenario_manager". Mode
                        // 0 is Context.MODE_PRIVATE.
                        scenarioPrefs = new ManagerPreferences(mgrContext.getSharedPreferences("com.v3d.vallelix.MANAGER-" + mgrKey, 0));
                        hashMap.put(mgrKey, scenarioPrefs);
                    }
                    // Passes every KpiEnrichmentPlugin from the notifier list, whereas the
                    // configuration branches pass only the first matching plugin.
                    taskPeeker = new SsmScenarioTask(appContext, scenarioConfig, scenarioPrefs, new ScenarioListener(appContext.getApplicationContext()), telemetry.volumeConfig, taskLifecycleManager, crashHandler, plugin2.filterElements(KpiEnrichmentPlugin.class), looper);
                }
                else if (finalConfig instanceof ScheduleConfig) {
                    ScheduleConfig scheduleConfig2 = (ScheduleConfig) finalConfig;
                    ComlinkConfig roamingConfig = new ComlinkConfig(scheduleConfig2.enabled, scheduleConfig2.chargingOnly, scheduleConfig2.maxRetries, scheduleConfig2.wifiOnly, scheduleConfig2.roamingMode);
                    DownloadSource network2 = network.messageService;
                    Context event2 = appContext;
                    BroadcastSender serviceLocator = telemetry.serviceLocator;
                    taskPeeker = new TaskRunner(new ComlinkMessageSender(event2, roamingConfig, network2, crashHandler, taskLifecycleManager, LockPool.slotE, looper, serviceLocator));
                }
                else if (finalConfig instanceof ApplicationStatisticsEntity) {
                    ApplicationStatisticsEntity splwifiConfig = (ApplicationStatisticsEntity) finalConfig;
                    // taskType picks the task class: 0 gives UpdateProvidersTask, 1 gives
                    // KpiGenerationTask and 2 gives MidnightTask, all built from identical
                    // SyncSettings. Any other value leaves no task.
                    int type = splwifiConfig.taskType;
                    if (type == 0) {
                        SyncSettings syncSettings = new SyncSettings(splwifiConfig.enabled, splwifiConfig.interval, splwifiConfig.monitoringConditions, splwifiConfig.volumeThreshold, splwifiConfig.usageThresholdInSeconds, splwifiConfig.throughputThreshold, splwifiConfig.volumeEnabled, splwifiConfig.usageEnabled, splwifiConfig.throughputEnabled, splwifiConfig.regexps, splwifiConfig.campaignId);
                        taskPeeker = new UpdateProvidersTask(appContext, LockPool.slotF, syncSettings, crashHandler, AppDatabases.getInstance().sdkDatabase, telemetry.volumeConfig);
                    }
                    else if (type == 1) {
                        SyncSettings syncSettings = new SyncSettings(splwifiConfig.enabled, splwifiConfig.interval, splwifiConfig.monitoringConditions, splwifiConfig.volumeThreshold, splwifiConfig.usageThresholdInSeconds, splwifiConfig.throughputThreshold, splwifiConfig.volumeEnabled, splwifiConfig.usageEnabled, splwifiConfig.throughputEnabled, splwifiConfig.regexps, splwifiConfig.campaignId);
                        taskPeeker = new KpiGenerationTask(appContext, LockPool.slotF, syncSettings, crashHandler, AppDatabases.getInstance().sdkDatabase, telemetry.volumeConfig);
                    }
                    else if (type == 2) {
                        SyncSettings syncSettings = new SyncSettings(splwifiConfig.enabled, splwifiConfig.interval, splwifiConfig.monitoringConditions, splwifiConfig.volumeThreshold, splwifiConfig.usageThresholdInSeconds, splwifiConfig.throughputThreshold, splwifiConfig.volumeEnabled, splwifiConfig.usageEnabled, splwifiConfig.throughputEnabled, splwifiConfig.regexps, splwifiConfig.campaignId);
                        taskPeeker = new MidnightTask(appContext, LockPool.slotF, syncSettings, crashHandler, AppDatabases.getInstance().sdkDatabase, telemetry.volumeConfig);
                    }
                }
                else if ((finalConfig instanceof TimeBasedBatteryMonitoringEntity)) {
                    TimeBasedBatteryMonitoringEntity batteryTestConfig = (TimeBasedBatteryMonitoringEntity) finalConfig;
                    SsmStepState stepState = new SsmStepState(batteryTestConfig.enabled, batteryTestConfig.dorbeRen, batteryTestConfig.interval, batteryTestConfig.events);
                    // "phone" is the telephony system service name. A device without telephony
                    // gets null here, and so gets no battery task.
                    if (((TelephonyManager) appContext.getSystemService("phone")) == null) {
                        taskPeeker = null;
                    } else {
                        Object primarySubscription = subscriptionComponent.getSubscriptionByPrimaryId().value;
                        // With no primary subscription, the session uses SimIdentifier.UNKNOWN_SIM
                        // instead of failing.
                        SimIdentifier simInfo = (SimIdentifier) (primarySubscription == null ? SimIdentifier.UNKNOWN_SIM : primarySubscription);
                        TbmDataPersister persister = new TbmDataPersister(appContext, "TBM_BATTERY");
                        CancellableExecutor executor = LockPool.slotG;
                        TbmBatterySession tbmDataBatteryManager = new TbmBatterySession(simInfo, persister, stepState, crashHandler, executor, null);
                        taskPeeker = new BatteryAlarmTask(tbmDataBatteryManager, KpiRecorder.getInstance(), crashHandler);
                    }
                }
                else if ((finalConfig instanceof TaskConfig)) {
                    TaskConfig cap = (TaskConfig) finalConfig;
                    ScenarioState scenarioState = new ScenarioState(cap.enabled, cap.policy, cap.timeoutSeconds, cap.priority, cap.extras, cap.batchSize);
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService("phone");
                        taskPeeker = null;

                        if (telephonyManager != null) {
                            // If the SDK database is not initialized, the CheckedFailureException
                            // caught below leaves no task.
                            RatCube androidSoaoaService = (RatCube) AppDatabases.getInstance().sdkDatabase.getCube(RatCube.class);
                            TbmRatDataSource ssmDataSourceRatManager = new TbmRatDataSource(androidSoaoaService);
                            ArrayList ratHandlers = new ArrayList();
                            // Builds one handler per active subscription, each with its own
                            // persister named by SIM slot; slot 0 gives "TBM_RAT_0". With no
                            // active subscriptions, RatAlarmTask still gets an empty list.
                            Collection collection = subscriptionComponent.listActiveSubscriptions();
                            Iterator dataIterator = collection.iterator();
                            while (dataIterator.hasNext()) {
                                SimIdentifier sim = (SimIdentifier) dataIterator.next();
                                StringBuilder sb = new StringBuilder();
                                sb.append("TBM_RAT_");
                                sb.append(sim.slotIndex);
                                TbmDataPersister ratPersister = new TbmDataPersister(appContext, sb.toString());
                                CancellableExecutor executor3 = LockPool.slotH;
                                ratHandlers.add(new TbmRatDataHandler(sim, ratPersister, scenarioState, crashHandler, executor3, ssmDataSourceRatManager));
                            }
                            taskPeeker = new RatAlarmTask(ratHandlers, KpiRecorder.getInstance(), crashHandler);
                        }
                    }
                    catch (CheckedFailureException e) {
                        Logger.warning("V3D-EQ-MANAGER", e.getMessage());
                        taskPeeker = null;
                    }
                }
                else if ((finalConfig instanceof ScheduleParams)) {
                    ScheduleParams tbmDataConfig = (ScheduleParams) finalConfig;
                    VersionedPolicy policy = new VersionedPolicy(tbmDataConfig.enabled, tbmDataConfig.networkState, tbmDataConfig.retryCount, tbmDataConfig.priority, tbmDataConfig.extras, tbmDataConfig.timeoutMs);
                    TelephonyManager telephonyManager2 = (TelephonyManager) appContext.getSystemService("phone");
                    taskPeeker = null;

                    if (telephonyManager2 != null) {
                        // Here the try sits inside the telephony check. A CheckedFailureException
                        // still leaves no task. The per-SIM layout matches the RAT branch, with
                        // names such as "TBM_DAT_1" for slot 1.
                        try {
                            DatabaseEntry androidSoaoaService2 = (DatabaseEntry) AppDatabases.getInstance().sdkDatabase.getCube(DatabaseEntry.class);
                            DatTbmDataSource ssmDataSourceManager = new DatTbmDataSource(androidSoaoaService2);
                            ArrayList datHandlers = new ArrayList();
                            Collection collection2 = subscriptionComponent.listActiveSubscriptions();
                            Iterator simIterator = collection2.iterator();
                            while (simIterator.hasNext()) {
                                SimIdentifier sim = (SimIdentifier) simIterator.next();
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append("TBM_DAT_");
                                sb2.append(sim.slotIndex);
                                TbmDataPersister datPersister = new TbmDataPersister(appContext, sb2.toString());

                                // The DAT handlers get the lifecycle manager's provider manager
                                // rather than crashHandler, although TaskBatchExecutor below still
                                // receives crashHandler.
                                KpiProviderHost manager3 = taskLifecycleManager.getProviderManager();
                                CancellableExecutor executor5 = LockPool.slotI;
                                datHandlers.add(new TbmDataKpiHandler(sim, datPersister, policy, manager3, executor5, ssmDataSourceManager));
                            }
                            taskPeeker = new TaskBatchExecutor(datHandlers, KpiRecorder.getInstance(), crashHandler);
                        }
                        catch (CheckedFailureException e2) {
                            Logger.warning("V3D-EQ-MANAGER", e2.getMessage());
                            taskPeeker = null;
                        }
                    }
                }
                else if ((finalConfig instanceof ScheduleEntry)) {
                    // No ScheduleEntry field is read; the post-processing task is built only from
                    // the app context and shared stores.
                    KpiPostProcessingFileUtils postProcUtils = new KpiPostProcessingFileUtils(appContext);
                    KpiPostProcessorEngine postProcessor = new KpiPostProcessorEngine(LockPool.slotJ, appContext, telemetry.volumeConfig, taskLifecycleManager);
                    taskPeeker = new KpiPostProcessingTask(postProcUtils, postProcessor);
                }
                boolean stoppedMeanwhile;
                // Uses the same lock as stop(). Either stop() runs first, so this block sees
                // stopped and drops the task, or this block stores the task first, so stop() then
                // calls its stop(). Without the lock, a stop between the check and the store could
                // leave a new task running after shutdown.
                synchronized (handler) {
                    stoppedMeanwhile = this.stopped;
                    if (!stoppedMeanwhile) {
                        currentTask = taskPeeker;
                    }
                }
                if (stoppedMeanwhile) {
                    // The task just built is discarded without ever being started.
                    callback.onFinished(ignored);
                    return;
                }
                // Carries the configuration and jobId, so the completion can be routed back
                // through the dispatcher.
                TaskCompletionHandler poller = new TaskCompletionHandler(this, finalConfig, jobId, dispatcher);
                if (currentTask != null) {
                    // isSatisfied is reported on the calling thread before the task starts.
                    dispatcher.callback.onSatisfied(finalConfig.isSatisfied());
                    TaskExecutionRunnable taskRunner = new TaskExecutionRunnable(currentTask, poller);
                    Looper currentLooper = Looper.myLooper();
                    // On the runner thread the task runs inline instead of being queued behind
                    // other posted work. From any other thread it is posted and runs later on the
                    // runner thread.
                    if (currentLooper != null && currentLooper.equals(thread.getLooper())) {
                        taskRunner.run();
                    } else {
                        handler.post(taskRunner);
                    }
                } else {
                    // When no task could be built, the job is reported as unsatisfied and
                    // completed at once through the dispatcher, so the callback is not left
                    // waiting.
                    dispatcher.callback.onSatisfied(false);
                    dispatcher.handleResult(false, false);

                }
                // Returning here stops the onFinished(ignored) call below from also firing;
                // completion comes through the dispatcher path instead.
                return;
            }
        }
        callback.onFinished(ignored);
    }

    /**
     * The stop is permanent. It takes the handler lock so it cannot interleave with peekTask
     * storing currentTask, and any task already stored is stopped.
     */
    public final void stop() {
        synchronized (handler) {
            Logger.debug("V3D-TASK-MANAGER", "Stop TasksRunner");
            this.stopped = true;
            ExecutableTask task = this.currentTask;
            if (task != null) {
                task.stop();
            }
        }
    }
}
