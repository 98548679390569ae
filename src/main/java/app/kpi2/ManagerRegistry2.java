/*
 * Builds and holds the SDK's managers, keyed by string ID in insertion order, and reacts to
 * configuration snapshots. The constructor creates a ManagerFactory and registers each manager ID
 * in a fixed order from the configuration manager's current snapshot. It then derives an ApiClient
 * from the snapshot's root URL and uses it for the ticket repository and the information manager.
 * As an Observer of the given ObservableMonitor it reloads on snapshot changes. Both the reload
 * and stopServices run as timed tasks that receive this registry.
 */
package app.kpi2;

import android.content.Context;
import android.os.Looper;

import alerting.log.LogUtils;
import app.agent.info.ClusterIdResolver;
import app.client.TicketRepository;
import app.network5.ApiClient;
import com.v3d.zalveren.internal.services.information.InformationManager;
import event.model.EventType2;
import survey.service.SurveyService;
import app.config.TicketManager;

import java.io.File;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Observable;
import java.util.Observer;

import okhttp3.OkHttpClient;

/**
 * The type Manager registry.
 */
public final class ManagerRegistry2 implements Observer {

    /**
     * Raw map from manager ID to BaseManager whose iteration follows registration order. It holds
     * only managers the factory actually created, so getters return null for the rest.
     */
    public final LinkedHashMap managers = new LinkedHashMap();
    public final ObservableMonitor serviceFactory;
    public final SessionRegistry kernelRegistry;
    public final KernelWorker config;
    public final ApiClientSet settingsHolder;
    public final ManagerFactory factory;
    public final ApiClient endpoint;
    /**
     * Set in the constructor. It is null when the snapshot has no ticket_manager entry.
     */
    public TicketRepository ticketManager;
    /**
     * Null when the snapshot has no information_manager entry. Otherwise it shares the ApiClient
     * used for tickets.
     */
    public InformationManager informationManager;

    public ManagerRegistry2(Context context, SdkConfig sdkConfig, Looper looper, LockPool lockPool, SessionRegistry kernelRegistry, KernelWorker configProvider, ConfigurationManager2 configManager, ClusterIdResolver clusterIdResolver, TaskManager taskExecutor, ApiClientSet settingsHolder, GuardEngine lifecycleGuard, Kernel2 mainKernel, Callback2 callbackDispatcher, ServiceCallbacks2 serviceCallbacks, BroadcastSender broadcastSender, Counter counter, ObservableMonitor serviceFactory, PendingKpiContext pendingKpiContext, ValleLixContext deps, PluginList modules) {
        this.config = configProvider;
        this.kernelRegistry = kernelRegistry;
        this.settingsHolder = settingsHolder;
        this.serviceFactory = serviceFactory;
        serviceFactory.addObserver(this);
        this.factory = new ManagerFactory(context, sdkConfig, looper, lockPool, lifecycleGuard, configManager, kernelRegistry, clusterIdResolver, mainKernel, callbackDispatcher, serviceCallbacks, broadcastSender, taskExecutor, settingsHolder, configProvider, counter, pendingKpiContext, deps, modules, this);
        // Every registration below uses this one snapshot, read once.
        Snapshot config = configManager.currentState;
        // The order of these calls is the iteration order of managers.
        registerService("permission_manager", config);
        registerService("agent_settings_manager", config);
        registerService("provider_manager", config);
        registerService("coupon_manager", config);
        registerService("agent_info_manager", config);
        registerService("device_information_manager", config);
        registerService("update_configuration_manager", config);
        registerService("transition_detection_service", config);
        registerService("results_manager", config);
        registerService("user_interface_data_manager", config);
        registerService("spooler_manager", config);
        registerService("boot_manager", config);
        registerService("debug_manager", config);
        registerService("dao_manager", config);
        registerService("survey_manager", config);
        registerService("scenario_manager", config);
        registerService("comlink_manager", config);
        registerService("ticket_manager", config);
        registerService("anite_client_manager", config);
        registerService("tbm_manager_rat", config);
        registerService("tbm_manager_dat", config);
        registerService("tbm_manager_battery", config);
        registerService("data_connectivity_manager", config);
        registerService("applications_statistics_manager", config);
        registerService("network_connectivity_manager", config);
        registerService("data_connection", config);
        registerService("user_metrics_manager", config);
        registerService("alerting_manager", config);
        registerService("agreement_manager", config);
        registerService("information_manager", config);
        // The snapshot is read again after registration. Its root is cast to URL, so any other
        // type throws ClassCastException. Only the protocol and host reach ApiClient, so any port
        // or path on the URL is not passed on.
        Snapshot current = configManager.currentState;
        URL baseUrl = (URL) current.config.root;
        this.endpoint = new ApiClient(baseUrl.getProtocol(), baseUrl.getHost(), new OkHttpClient());
        // Must run after registration, because getProviderManager reads the map filled above.
        this.ticketManager = createTicketManager(current, endpoint, getProviderManager());
        DqaInformation informationData = (DqaInformation) current.getEntry("information_manager");
        this.informationManager = informationData != null ? new InformationManager(context, informationData, endpoint) : null;
    }

    /**
     * Hands off to StopAllManagersTask, run as a timed action whose label includes the stop mode.
     */
    public void stopServices(EventType2 stopMode) {
        LogUtils.timed("ManagerRegistry::stopServices " + stopMode, new StopAllManagersTask(this, stopMode));
    }

    /**
     * Each getter casts the entry stored under a fixed ID. It returns null when that manager was
     * not created, and a stored entry of another type throws ClassCastException.
     */
    public ServiceApi getAgentInfoManager() {
        return (ServiceApi) managers.get("agent_info_manager");
    }

    public KpiProviderHost getProviderManager() {
        return (KpiProviderHost) managers.get("provider_manager");
    }

    public KpiSpooler getSpoolerManager() {
        return (KpiSpooler) managers.get("spooler_manager");
    }

    public SurveyService getSurveyManager() {
        return (SurveyService) managers.get("survey_manager");
    }

    /**
     * A null from the factory is skipped rather than stored, so the map never holds null values.
     */
    public void registerService(String id, Snapshot config) {
        BaseManager manager = factory.createManager(id, config, serviceFactory);
        if (manager != null) {
            managers.put(id, manager);
        }
    }

    /**
     * Only SnapshotChange payloads trigger a reload. Every other notification is ignored.
     */
    @Override
    public void update(Observable observable, Object data) {
        // The reload runs as a timed ConfigReloadAction given this registry, the new snapshot and
        // the change index. The index also appears in the log label.
        if (data instanceof SnapshotChange) {
            SnapshotChange o = (SnapshotChange) data;
            Snapshot newConfig = o.value;
            LogUtils.timed("ManagerRegistry::alertNewConfig(" + o.index + ")", new ConfigReloadAction(this, newConfig, o.index));
        }
    }

    /**
     * Builds the ticket stack only when the snapshot has a ticket_manager entry; otherwise it
     * returns null. A TicketManager gets the factory context, the entry's inner ticketConfig, the
     * HTTP client and a ticket folder under the app context's files directory. It is then wrapped
     * in a TicketRepository with the factory dispatcher and the given provider.
     */
    public TicketRepository createTicketManager(Snapshot config, ApiClient httpClient, KpiProviderHost kpiProvider) {
        ManagerFactory factory = this.factory;
        Context context = factory.context;
        TicketConfig ticketConfig = (TicketConfig) config.getEntry("ticket_manager");
        if (ticketConfig != null) {
            File ticketDir = new File(factory.appContext.getFilesDir(), "ticket");
            TicketManager ticketApi = new TicketManager(context, ticketConfig.ticketConfig, httpClient, ticketDir);
            return new TicketRepository(context, ticketApi, ticketConfig, factory.dispatcher, kpiProvider);
        }
        return null;
    }
}
