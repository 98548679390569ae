package app.kpi2;

import connection.ConnectionConfig;
import android.content.Context;
import android.os.Looper;

import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorEngine;
import com.v3d.zalveren.internal.services.netstat.NetworkConnectivityConfig;
import com.v3d.zalveren.internal.plugin.ConfigurationPlugin;
import com.v3d.zalveren.internal.plugin.KpiEnrichmentPlugin;
import com.v3d.zalveren.internal.plugin.VelveDexPlugin;

import java.lang.ref.WeakReference;
import java.util.List;

import alerting.log.LogUtils;
import app.agent.info.ClusterIdResolver;
import app.agreement.AgreementManager;
import app.alerting.AlertManager;
import app.battery.tbm.TbmBatteryService;
import app.tbm.TbmDatService;
import app.tbm.rat.TbmRatService;
import app.survey.dao.TechnicalKpiDaoService;
import privacy.anonymous.AnonymousFilter2;
import scenario.ScenarioManager2;
import survey.service.SurveyService;
import vallelix.service.DebugLogService;

/**
 * Builds the kernel's managers by name (ManagerRegistry2 registers them in its own order), each
 * from its entry of the configuration snapshot and the kernel's shared parts. A name without an
 * entry, or one this factory has no manager for, gives null and is not registered.
 */
public final class ManagerFactory {
    public final Context context;
    public final Context appContext;
    public final SdkConfig sdkConfig;
    public final Looper looper;
    public final LockPool lockPool;
    public final GuardEngine lifecycleGuard;
    public final ConfigurationManager2 configManager;
    public final SessionRegistry kernelRegistry;
    public final ClusterIdResolver clusterIdResolver;
    public final Kernel2 kernel;
    public final Callback2 callbackDispatcher;
    public final ServiceCallbacks2 serviceCallbacks;
    public final BroadcastSender broadcastSender;
    public final TaskManager taskManager;
    public final ApiClientSet apiClients;
    public final KernelWorker kernelWorker;
    public final Counter counter;
    public final PendingKpiContext pendingKpiContext;
    public final ValleLixContext deps;
    public final PluginList modules;
    public final ManagerRegistry2 registry;
    public final AnonymousFilter2 anonymousFilter;
    /**
     * Runs the ticket manager's work.
     */
    public final CancellableExecutor dispatcher = LockPool.slotD;

    public ManagerFactory(Context context, SdkConfig sdkConfig, Looper looper, LockPool lockPool, GuardEngine lifecycleGuard, ConfigurationManager2 configManager, SessionRegistry kernelRegistry, ClusterIdResolver clusterIdResolver, Kernel2 kernel, Callback2 callbackDispatcher, ServiceCallbacks2 serviceCallbacks, BroadcastSender broadcastSender, TaskManager taskManager, ApiClientSet apiClients, KernelWorker kernelWorker, Counter counter, PendingKpiContext pendingKpiContext, ValleLixContext deps, PluginList modules, ManagerRegistry2 registry) {
        this.context = context;
        this.appContext = context.getApplicationContext();
        this.sdkConfig = sdkConfig;
        this.looper = looper;
        this.lockPool = lockPool;
        this.lifecycleGuard = lifecycleGuard;
        this.configManager = configManager;
        this.kernelRegistry = kernelRegistry;
        this.clusterIdResolver = clusterIdResolver;
        this.kernel = kernel;
        this.callbackDispatcher = callbackDispatcher;
        this.serviceCallbacks = serviceCallbacks;
        this.broadcastSender = broadcastSender;
        this.taskManager = taskManager;
        this.apiClients = apiClients;
        this.kernelWorker = kernelWorker;
        this.counter = counter;
        this.pendingKpiContext = pendingKpiContext;
        this.deps = deps;
        this.modules = modules;
        this.registry = registry;
        // As the kernel's start builds it for the spooler writer.
        this.anonymousFilter = new AnonymousFilter2(sdkConfig.nonAnonymizedFields, sdkConfig.anonymous);
    }

    /**
     * Executors are LockPool's shared slots, as the task runner uses them (C configuration, E
     * comlink, J post-processing); A and D serve the spooler and its geocoder.
     */
    public final BaseManager createManager(String name, Snapshot snapshot, ObservableMonitor serviceFactory) {
        Conflictable config = snapshot.getEntry(name);
        if (config == null) {
            LogUtils.logInfo("V3D-EQ-MANAGER", "No configuration for " + name);
            return null;
        }
        KpiProviderHost host = registry.getProviderManager();
        switch (name) {
            case "permission_manager":
                return new PermissionRefreshManager(context, (PermissionManager) config, registry);
            case "agent_settings_manager":
                return new AgentSettingsManager(context, (ConstantPredicate) config, kernel.deviceInfo, anonymousFilter, registry);
            case "provider_manager":
                return new KpiProviderHost(context, looper, (ItemCollection) config, registry, taskManager, kernelWorker, clusterIdResolver, broadcastSender, kernel.deviceInfo, anonymousFilter, new SubscriptionResolver(context, anonymousFilter), AppDatabases.getInstance(), (List) modules.filterElements(VelveDexPlugin.class));
            case "agent_info_manager":
                return new AgentInfoManager(context, (RoamingConfig4) config);
            case "coupon_manager":
                return new CouponTask(context, (NullCondition) config, looper, apiClients);
            case "device_information_manager":
                return new DeviceKpiTask(context, (AlwaysTrueCheck) config, host);
            case "update_configuration_manager": {
                List configurationPlugins = modules.filterElements(ConfigurationPlugin.class);
                ConfigurationManager updater = new ConfigurationManager(appContext, LockPool.slotC, (ConfigurationUpdate) config, new TransitionEvaluator(new KpiSnapshotFactory(context, host, registry), GpsKpiSingleton.getInstance()), sdkConfig, host, kernelWorker, pendingKpiContext, anonymousFilter, configurationPlugins.isEmpty() ? null : (ConfigurationPlugin) configurationPlugins.get(0));
                return new ConfigurationUpdateService(context, (ConfigurationUpdate) config, configManager, updater, registry);
            }
            case "results_manager":
                return new ResultManager(context, (AlwaysEnabledSettings) config, broadcastSender, host, sdkConfig, KpiResultObservable.getInstance());
            case "user_interface_data_manager":
                return new UiDataModule(context, (AlwaysSupportedOption) config, AppDatabases.getInstance().cubeDatabase);
            case "spooler_manager":
                return new KpiSpooler(context, (SpoolerManager) config, LockPool.slotA, LockPool.slotD, apiClients, registry, host, kernelWorker, clusterIdResolver, looper, new KpiPostProcessorEngine(LockPool.slotJ, appContext, anonymousFilter, registry), anonymousFilter, modules.filterElements(KpiEnrichmentPlugin.class));
            case "boot_manager":
                return new BootService(context, (ToggleState) config, registry, host);
            case "debug_manager":
                return new DebugLogService(context, (RetryPolicy) config, LockPool.slotA, apiClients, registry, new WeakReference<>(callbackDispatcher), looper);
            case "dao_manager":
                return new TechnicalKpiDaoService(context, config);
            case "survey_manager":
                return new SurveyService(context, registry, (ParamSet) config, broadcastSender, looper, kernelWorker);
            case "scenario_manager":
                return new ScenarioManager2(context, (RoamingProfiles) config, getPreferences(name), kernel.deviceInfo, anonymousFilter, registry, host, modules.filterElements(KpiEnrichmentPlugin.class), looper);
            case "comlink_manager":
                return new ReadMessageHandler(context, (ComlinkConfig) config, new ComlinkMessageSender(context, (ComlinkConfig) config, apiClients.messageService, host, registry, LockPool.slotE, looper, broadcastSender), registry);
            case "anite_client_manager":
                return new LocalServerManager(context, (LocalServerConfig) config, registry, host, anonymousFilter, modules.filterElements(KpiEnrichmentPlugin.class), looper);
            case "tbm_manager_rat":
                return new TbmRatService(context, (ScenarioState) config, host, host.getStateProvider(), looper, LockPool.slotH);
            case "tbm_manager_dat":
                return new TbmDatService(context, (VersionedPolicy) config, host, host.getStateProvider(), looper, LockPool.slotI);
            case "tbm_manager_battery":
                return new TbmBatteryService(context, (SsmStepState) config, host, host.getStateProvider(), looper, LockPool.slotG);
            case "network_connectivity_manager":
                return new NetworkConnectivityConfig(context, (CollectState) config, host, host.kpiHelper.getCollector(), host.getStateProvider(), looper);
            case "data_connectivity_manager":
                return new NetworkConnectivityModule(context, (FlagCondition) config, kernel.deviceInfo);
            case "data_connection":
                return new ConnectionConfig(context, (StateKey) config, host, looper);
            case "user_metrics_manager":
                return new UserMetricsService(context, (FlagState) config, host);
            case "alerting_manager": {
                AppDatabases databases = AppDatabases.getInstance();
                return new AlertManager(context, (AlwaysTrueCondition) config, databases.alertingDatabase, host, configManager.stateMonitor, databases.deviceInfo, registry, broadcastSender, KpiResultObservable.getInstance());
            }
            case "agreement_manager":
                return new AgreementManager(context, host);
            default:
                LogUtils.logWarning("V3D-EQ-MANAGER", "No manager for " + name);
                return null;
        }
    }

    /**
     * The preferences a manager keeps across reloads ("com.v3d.vallelix.MANAGER-" + name), held in
     * the kernel registry so a reload can clear them.
     */
    public final ManagerPreferences getPreferences(String name) {
        ManagerPreferences preferences = (ManagerPreferences) kernelRegistry.pendingRequests.get(name);
        if (preferences == null) {
            preferences = new ManagerPreferences(context.getSharedPreferences("com.v3d.vallelix.MANAGER-" + name, 0));
            kernelRegistry.pendingRequests.put(name, preferences);
        }
        return preferences;
    }
}
