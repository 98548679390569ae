/*
 * Turns a server configuration, a platform policy and an operating mode into a Snapshot: a map
 * from manager names to per-feature settings objects, plus licence, version, campaign, profile
 * URLs and cluster data. The constructor loads a configuration through FileConfigLoader, gets a
 * policy from GuardEngine and builds the first snapshot. Later, observed objects deliver a
 * ConfigBundle to update, which rebuilds currentState, rates how large the change was, notifies
 * this object's own observers and, in FULL mode, sends licence and configuration broadcasts.
 * ConfigHandler brings looper messages into handleChange, and copyConfigurationFile copies a
 * configuration's backing file to the application's config file location.
 */
package app.kpi2;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.internal.configuration.server.model.AdaptiveTimer;
import com.v3d.zalveren.internal.configuration.server.model.ChainedTests;
import com.v3d.zalveren.internal.configuration.server.model.Configuration;
import com.v3d.zalveren.internal.configuration.server.model.Gps;
import com.v3d.zalveren.internal.configuration.server.model.OcmChainedtestScenario;
import com.v3d.zalveren.internal.configuration.server.model.OcmFieldtestScenario;
import com.v3d.zalveren.internal.configuration.server.model.RandomTimer;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.configuration.server.model.SsmChainedtestScenario;
import com.v3d.zalveren.internal.configuration.server.model.Transition;
import com.v3d.zalveren.internal.configuration.server.model.TransitionFilter;
import com.v3d.zalveren.internal.configuration.server.model.Transitions;
import com.v3d.zalveren.internal.configuration.server.model.mscore.Mscore;
import com.v3d.zalveren.internal.configuration.server.model.steps.Step;
import com.v3d.zalveren.internal.configuration.server.model.steps.TestFilter;
import com.v3d.zalveren.internal.configuration.server.model.steps.TestTrigger;
import com.v3d.zalveren.internal.configuration.server.model.survey.Answer;
import com.v3d.zalveren.internal.configuration.server.model.survey.Question;
import com.v3d.zalveren.internal.configuration.server.model.survey.Survey;
import com.v3d.zalveren.internal.configuration.server.model.tbm.Service;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.plugin.ConfigurationPlugin;

import mode.OperatingMode;
import app.error.ApiError;
import app.error.TestCodeException;
import app.test.ClusterStatus;
import app.config2.ConfigLoader;
import app.config2.FileConfigLoader;
import app.config2.ServerConfigParser;
import event.model.EventType2;
import dorberen.GpsConfiguration;
import kernel.KernelMode;
import collect.CellInfo2;
import app.rx.BaseObservable;
import alerting.log.LogUtils;
import server.config.merge.ConfigMapper;
import mapping.LocationConfigMapper;
import mapping.ScenarioMapper;
import network.Generation;
import policy.PolicyResolver;
import app.binding2.MessageViewBinding;
import app.config3.ConfigFactory;
import step.Step2;
import step.StepFilter;
import step.StepTrigger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicReference;

/**
 * It plays two roles. As an Observer, its update method receives new configuration bundles. As a
 * subclass of ObservableMonitor, it pushes each rebuilt snapshot to its own observers through
 * setChanged and notifyObservers.
 */
public final class ConfigurationManager2 extends ObservableMonitor implements Observer {

    /**
     * Used in update for the licence-status and configuration-updated broadcasts. It is also
     * passed to UserPreferences and GuardEngine when they are built.
     */
    public final BroadcastSender broadcaster;
    public final NoOpHolder syncLock = new NoOpHolder();
    /**
     * Holds the user preferences. Its prefs decide data collection, and it also gives the
     * location, roaming, wifi, comlink and OCM-sync switches that gate almost every feature block
     * in buildState. It is also an input to PolicyResolver.
     */
    public final UserPreferences stateMonitor;
    /**
     * Produces the PlatformPolicy through initRules. In update, its rules are cleared and rebuilt
     * only when the incoming bundle carries no policy.
     */
    public final GuardEngine loader;
    /**
     * Read once, in the constructor, to get the starting server configuration.
     */
    public final FileConfigLoader configReader;
    /**
     * The latest snapshot. update replaces it as a whole. The previous value is kept only long
     * enough to compare licence state, version and campaign with the new configuration.
     */
    public Snapshot currentState;
    /**
     * Supplies the fallbacks and fixed switches used in buildState: baseUrl, folder,
     * configurationVersion, httpEncryption, kpiCompression, bestUserTechno and
     * persistDataInIdleMode.
     */
    public final SdkConfig settings;
    /**
     * loadSettings is called again on every buildState. Its server URL may be null, and then the
     * portal and configuration-fetch URLs fall back to other sources.
     */
    public final LicenceSettings serverSource;
    public final LicenseStore eventSink;
    /**
     * FULL, together with the background and SDK check, selects the detailed build in buildState
     * and turns on the broadcasts in update. The enum's ordinal also picks the factory in
     * createManager.
     */
    public final KernelMode mode;
    public final boolean allowBackground;
    public final ObservableSingleton dataHolder;

    /**
     * Used for the broadcasts in update and to locate the destination file in
     * copyConfigurationFile.
     */
    public final Context context;
    public final Notification notification;
    /**
     * May be null. When present, its logs URL takes precedence over the configuration's logurl. It
     * is also handed to ConfigMapper and to the factories.
     */
    public final ConfigurationPlugin plugin;

    /**
     * Every field that buildState reads is assigned before the call at the end: settings,
     * stateMonitor, serverSource, mode, allowBackground and plugin. Moving that call earlier would
     * make buildState see null fields.
     */
    public ConfigurationManager2(
            final Context appContext,
            final Looper handlerLooper,
            final LicenceSettings serverSource,
            final LicenseStore eventSink,
            final SdkConfig settings,
            final BroadcastSender broadcaster,
            final KernelMode mode,
            final boolean allowBackground,
            final Notification notification,
            final Counter counter,
            final ConfigurationPlugin plugin,
            final ObservableSingleton dataHolder) {

        this.settings = settings;
        this.broadcaster = broadcaster;
        // The ConfigHandler targets this manager on handlerLooper with what code 1. Messages it
        // handles are forwarded to handleChange.
        stateMonitor = new UserPreferences(appContext, new ConfigHandler(this, handlerLooper, 1), broadcaster);

        // The engine gets a reference to this manager while the remaining fields below are still
        // unassigned.
        final GuardEngine newInstance = new GuardEngine(appContext, settings, counter, this, this.broadcaster, handlerLooper);
        this.loader = newInstance;
        this.configReader = new FileConfigLoader(appContext, new ServerConfigParser());
        this.serverSource = serverSource;
        this.eventSink = eventSink;
        this.mode = mode;
        this.allowBackground = allowBackground;
        this.dataHolder = dataHolder;
        this.context = appContext;
        this.notification = notification;
        this.plugin = plugin;

        // If loadConfiguration2 throws TestCodeException, config stays null. buildState then takes
        // the default branch of every feature block, and licence, version and campaign become
        // false, -1 and -1.
        ServerConfiguration config = null;
        try {
            config = configReader.loadConfiguration2();
        } catch (final TestCodeException e) {
            // Do nothing
        }
        // The policy comes from PolicyResolver applied to the configuration and preferences, then
        // turned into rules by GuardEngine using mode and allowBackground. SafeMode's current
        // state is the operating mode for the first snapshot.
        this.currentState = buildState(config, newInstance.initRules(PolicyResolver.resolve(config, stateMonitor), this.mode,
                this.allowBackground), SafeMode.getInstance().getState());
    }

    /**
     * Reached only from the last line of buildState, when the detailed FULL build is not taken.
     * Both factories get the same inputs, except that only ManagerFactory2 receives the policy.
     */
    public final ConfigFactory createManager(final ServerConfiguration configuration, final PlatformPolicy policy, final LicenseInfo serverSettings, final OperatingMode state, final ConfigurationPlugin plugin, final boolean allowBackground) {
        // This relies on the declaration order of KernelMode. The first constant gets
        // ManagerRegistry (no policy), and every other constant gets ManagerFactory2 (with the
        // policy), as their constructors take these arguments. Reordering the enum changes which
        // one is built.
        switch (this.mode.ordinal()) {

            case 0:
                return new ManagerRegistry(settings, configuration, stateMonitor, allowBackground, state, plugin, serverSettings);
            default:
                return new ManagerFactory2(settings, configuration, stateMonitor, allowBackground, policy, state, plugin, serverSettings);
        }
    }

    /**
     * Only one path builds the snapshot here: mode FULL, and either allowBackground or an SDK
     * level below 26. For example, FULL with allowBackground false on SDK 29 skips the whole block
     * and returns createManager(...).getSettingsProvider(). Inside the block, most features follow
     * one pattern: real values only when a configuration exists and state equals
     * OperatingMode.DISABLED, otherwise a default object with -1, false or OFF values.
     */
    public final Snapshot buildState(
            ServerConfiguration configuration,
            PlatformPolicy policy,
            OperatingMode state) {

        // Read on every rebuild, so changes to the licence settings apply at the next rebuild.
        LicenseInfo serverSettings = this.serverSource.loadSettings();
        URL serverConfigurationFetchUrl = serverSettings.server;
        int androidVersion = Build.VERSION.SDK_INT;
        if (this.mode == KernelMode.FULL && (this.allowBackground || androidVersion < 26)) {
            SdkConfig sdkConfig = this.settings;
            UserPreferences preferences = this.stateMonitor;
            // The mapper gets the same inputs. Its sub-mappers (location, scenario, field
            // scenario, ticket, feature config) and its own serverConfiguration, preferences,
            // featureFlags and monitoringState fields are used further down.
            ConfigMapper mapper = new ConfigMapper(sdkConfig, configuration, preferences, policy, serverSettings, state, this.plugin);
            // These three values end up in the Snapshot as enabled, timestamp and count. update
            // compares them with the next configuration to choose a severity. -1 marks that no
            // configuration was present.
            boolean licenseActive = configuration != null && configuration.getConfiguration().getLicense().isLicenseActive();
            if (configuration != null) {
                configuration.getConfiguration().getLicenseStateIdle();
            }
            long timestamp = configuration == null ? -1L : configuration.getConfiguration().getVersion();
            int count = configuration == null ? -1 : configuration.getConfiguration().getCampaignid();
            if (configuration != null) {
                configuration.getConfiguration().getInterval();
            } else if (preferences.prefs.isDataCollectEnabled()) {
                policy.isAllowed("update_configuration_manager");
            }

            // The logs URL comes first from the plugin. If the plugin is null or returns null, it
            // comes from the configuration's logurl. With neither, it stays null.
            URL logsUrl;
            if (this.plugin == null) {
                logsUrl = null;
            } else {
                logsUrl = this.plugin.getLogsURL();
            }
            if (logsUrl == null) {
                if (configuration == null) {
                    logsUrl = null;
                } else {
                    logsUrl = configuration.getConfiguration().getLogurl();
                }
            }
            // The profile base URL is chosen in this order: the configuration's portalurl, then
            // the server URL from the licence settings, then the SDK baseUrl. For example, with no
            // configuration and a null server URL, MessageViewBinding gets sdkConfig.baseUrl with
            // the logs URL from above.
            MessageViewBinding profileInfo;
            if (configuration != null && configuration.getConfiguration().getPortalurl() != null) {
                URL portalurl = configuration.getConfiguration().getPortalurl();
                profileInfo = new MessageViewBinding(portalurl, logsUrl);
            } else if (serverConfigurationFetchUrl != null) {
                profileInfo = new MessageViewBinding(serverConfigurationFetchUrl, logsUrl);
            } else {
                URL defaultUrl = sdkConfig.baseUrl;
                profileInfo = new MessageViewBinding(defaultUrl, logsUrl);
            }
            mapper.buildGps();

            // SMS enrichment takes the gateway and enable flag only when a configuration exists
            // and state equals DISABLED. Otherwise it gets the no-argument StringFlag.
            StringFlag smsEnrichment;
            if (configuration != null && state.equals(OperatingMode.DISABLED)) {
                boolean enable = configuration.getConfiguration().getSmsEnrichment().isEnable();
                String gateway = configuration.getConfiguration().getSmsEnrichment().getGateway();
                smsEnrichment = new StringFlag(gateway, enable);
            } else {
                smsEnrichment = new StringFlag();
            }

            LocationConfigMapper locationMapper = mapper.locationConfigMapper;
            ServerConfiguration mapperConfiguration = locationMapper.configuration;
            // Each key is a manager name. Several keys match the names checked through
            // policy.isAllowed in their own blocks, such as debug_manager, boot_manager,
            // spooler_manager and comlink_manager. A key appears only where put is called, and
            // ticket_manager can be left out.
            HashMap featureConfigs = new HashMap<>();

            // Debug is enabled only when data collection is on and the policy allows
            // debug_manager. The 14400 is a fixed second argument, not read from the
            // configuration.
            RetryPolicy debugConfig;
            if (configuration != null && state.equals(OperatingMode.DISABLED)) {
                boolean debugEnabled = preferences.prefs.isDataCollectEnabled() && policy.isAllowed("debug_manager");
                int loglevel = configuration.getConfiguration().getLoglevel();
                URL logurl = configuration.getConfiguration().getLogurl();
                debugConfig = new RetryPolicy(debugEnabled, 14400, loglevel, logurl);
            } else {
                debugConfig = new RetryPolicy();
            }
            featureConfigs.put("debug_manager", debugConfig);

            // The real boot settings need a boot section with a location and state DISABLED.
            // Enabled also needs location preference, data collection and policy permission. The
            // interval comes from the boot location, and the GPS settings are built by
            // BaseObservable. The default uses interval -1 and disabled. Both branches take
            // bootUseGps from policy.isUserMode.
            ToggleState bootConfig;
            if (
                    configuration != null
                            && configuration.getConfiguration().getBoot() != null
                            && configuration.getConfiguration().getBoot().getLocation() != null
                            && state.equals(OperatingMode.DISABLED)
            ) {
                boolean bootEnabled = configuration.getConfiguration().getBoot() != null && preferences.isLocationEnabled()
                        && preferences.prefs.isDataCollectEnabled() && policy.isAllowed("boot_manager");
                int bootIntervalGps = configuration.getConfiguration().getBoot().getLocation().getInterval();
                boolean bootUseGps = policy.isUserMode();
                GpsConfiguration bootGps = BaseObservable.buildLocationResult(preferences, configuration,
                        configuration.getConfiguration().getBoot().getLocation().getGps());
                bootConfig = new ToggleState(bootIntervalGps, bootGps, bootEnabled, bootUseGps);
            } else {
                boolean bootUseGps = policy.isUserMode();
                GpsConfiguration bootGps = new GpsConfiguration();
                bootConfig = new ToggleState(-1, bootGps, false, bootUseGps);
            }
            featureConfigs.put("boot_manager", bootConfig);

            // There are three outcomes. With a configuration, DISABLED state and spooler allowed,
            // the real interval and limits are used. With a configuration and DISABLED state but
            // not allowed, the spooler is disabled with -1 for every limit. Otherwise it is
            // disabled with a fixed interval of 900 and -1 limits.
            SpoolerManager spoolerConfig;
            if (configuration != null && state.equals(OperatingMode.DISABLED)) {
                boolean spoolerEnabled = preferences.prefs.isDataCollectEnabled() && policy.isAllowed("spooler_manager");
                if (!spoolerEnabled) {
                    // When the spooler is not enabled, buildKpiNotification gets null instead of
                    // the configuration, and roaming is forced OFF. Only the group id is still
                    // read from the configuration.
                    KpiNotificationSettings kpiNotification = ConfigMapper.buildKpiNotification(null, preferences);
                    RoamingConfig roamingConfig = new RoamingConfig();
                    RoamingMode roamingMode = RoamingMode.OFF;
                    int groupId = configuration == null ? 0 : configuration.getConfiguration().getGroupId();
                    spoolerConfig = new SpoolerManager(spoolerEnabled, -1, -1, -1, -1, kpiNotification, roamingConfig, roamingMode, groupId);
                } else {
                    int interval = configuration.getConfiguration().getSpooler().getInterval();
                    // The expiration time and absolute maximum size are narrowed to int by the
                    // casts. The relative maximum size is already an int.
                    int expirationtime = (int) configuration.getConfiguration().getSpoolerLimit().getExpirationtime();
                    int maxsizeabsolute = (int) configuration.getConfiguration().getSpoolerLimit().getMaxsizeabsolute();
                    int maxsizerelative = configuration.getConfiguration().getSpoolerLimit().getMaxsizerelative();
                    KpiNotificationSettings kpiNotification = ConfigMapper.buildKpiNotification(configuration, preferences);
                    RoamingConfig roamingConfig;
                    // With no geocoding section, the default RoamingConfig is used. Otherwise
                    // geocoding is enabled only if the configuration enables it and location is
                    // enabled in the preferences. The notification flag is the inclusive field of
                    // a second buildKpiNotification call.
                    if (configuration.getConfiguration().getGps().getGeocoding() == null) {
                        roamingConfig = new RoamingConfig();
                    } else {
                        boolean geocodingEnabled = configuration.getConfiguration().getGps().getGeocoding().isEnable()
                                && preferences.isLocationEnabled();
                        long timeout = configuration.getConfiguration().getGps().getGeocoding().getTimeout();
                        boolean notificationEnabled = ConfigMapper.buildKpiNotification(configuration, preferences).inclusive;
                        int spoolerInterval = configuration.getConfiguration().getSpooler().getInterval();
                        RoamingMode geocodingRoaming = preferences.isRoamingCollectionEnabled()
                                ? RoamingConfigs.getRoamingMode2(configuration) : RoamingMode.OFF;
                        roamingConfig = new RoamingConfig(spoolerInterval, timeout, geocodingRoaming, geocodingEnabled, notificationEnabled);
                    }
                    // This pattern repeats throughout buildState: the configuration's roaming mode
                    // from RoamingConfigs.getRoamingMode2 applies only when the user enabled
                    // roaming collection, otherwise OFF.
                    RoamingMode roamingMode = preferences.isRoamingCollectionEnabled()
                            ? RoamingConfigs.getRoamingMode2(configuration) : RoamingMode.OFF;
                    int groupId = configuration == null ? 0 : configuration.getConfiguration().getGroupId();
                    spoolerConfig = new SpoolerManager(spoolerEnabled, interval, expirationtime, maxsizeabsolute, maxsizerelative,
                            kpiNotification, roamingConfig, roamingMode, groupId);
                }
            } else {
                KpiNotificationSettings kpiNotification = ConfigMapper.buildKpiNotification(null, preferences);
                RoamingConfig roamingConfig = new RoamingConfig();
                RoamingMode roamingMode = RoamingMode.OFF;
                int groupId = configuration == null ? 0 : configuration.getConfiguration().getGroupId();
                spoolerConfig = new SpoolerManager(false, 900, -1, -1, -1, kpiNotification, roamingConfig, roamingMode, groupId);
            }
            featureConfigs.put("spooler_manager", spoolerConfig);

            // Agent info collects battery protection, version, campaign, licence state, DQA type,
            // version and URL, GPS switch and data-collect roaming mode. A null dqatype falls back
            // to the SDK folder. The default has every number at -1, the licence state INACTIVE
            // and the SDK folder as its type.
            RoamingConfig4 agentInfo;
            if (
                    configuration != null
                            && state.equals(OperatingMode.DISABLED)
            ) {
                Configuration configuration2 = configuration.getConfiguration();
                boolean batteryProtection = configuration2.getBatteryProtection().isEnable();
                int threshold = configuration2.getBatteryProtection().getThreshold();
                long agentVersion = configuration2.getVersion();
                int agentCampaignId = configuration2.getCampaignid();
                boolean agentLicenseActive = configuration2.getLicense().isLicenseActive();
                final CellInfo2 licenseState = configuration2.getLicenseStateIdle();
                String pageLabels = configuration2.getDqatype() != null ? configuration2.getDqatype() : sdkConfig.folder;
                int dqaLastVersion = configuration2.getDqalastversion();
                URL urlAddress = configuration2.getDqaurl();
                boolean gpsEnabled = configuration2.getGps().isEnable();
                RoamingMode dataCollectRoaming = configuration2.getDataCollect().getRoamingMode();
                int revision = sdkConfig.configurationVersion;
                Configuration configuration3 = configuration.getConfiguration();
                TestConfigFlags testConfigFlags = new TestConfigFlags(configuration3);
                agentInfo = new RoamingConfig4(batteryProtection, threshold, agentVersion, agentCampaignId, agentLicenseActive,
                        licenseState, pageLabels, dqaLastVersion, urlAddress, gpsEnabled, dataCollectRoaming, testConfigFlags);
            } else {
                String str = sdkConfig.folder;
                RoamingMode roamingOff = RoamingMode.OFF;
                TestConfigFlags testConfigFlags = new TestConfigFlags();
                final CellInfo2 licenseState = CellInfo2.INACTIVE;
                agentInfo = new RoamingConfig4(false, -1, -1L, -1, false, licenseState, str, -1, null, false, roamingOff, testConfigFlags);
            }
            featureConfigs.put("agent_info_manager", agentInfo);

            // These six entries take no configuration, preference or policy input and are the same
            // on every rebuild.
            featureConfigs.put("device_information_manager", new AlwaysTrueCheck());
            featureConfigs.put("dao_manager", new DefaultScenario());
            featureConfigs.put("coupon_manager", new NullCondition());
            featureConfigs.put("results_manager", new AlwaysEnabledSettings());
            featureConfigs.put("alerting_manager", new AlwaysTrueCondition());
            featureConfigs.put("user_interface_data_manager", new AlwaysSupportedOption());

            boolean httpEncryption = sdkConfig.httpEncryption;
            URL defaultConfigServer = sdkConfig.baseUrl;
            boolean kpiCompression = sdkConfig.kpiCompression;
            // Built only from the SDK flags, so server configuration changes do not affect this
            // entry. defaultConfigServer is read here for reuse below.
            featureConfigs.put("agent_settings_manager", new ConstantPredicate(httpEncryption, kpiCompression));

            featureConfigs.put("counter_manager", new NoOpCondition());

            DataCollectPreferences collectPreferences = preferences.prefs;
            boolean permissionEnabled = collectPreferences.isDataCollectEnabled();
            // Reflects only the user's data-collection preference.
            featureConfigs.put("permission_manager", new PermissionManager(permissionEnabled));

            boolean dataCollectEnabled = collectPreferences.isDataCollectEnabled();
            // MASTER is the cluster status used whenever the mapper's server configuration is
            // null.
            ClusterStatus eClusterStatus = ClusterStatus.MASTER;
            ServerConfiguration serverConfiguration = mapper.serverConfiguration;

            // Without a configuration, the update settings are interval 3600, campaign -1, log
            // level 5, group 0, timestamp -1, roaming OFF, no transitions and licence false. The
            // URL is the server URL or else the SDK baseUrl. With a configuration, each of these
            // comes from it, and the URL falls back from portalurl to baseUrl.
            ConfigurationUpdate configurationUpdate;
            if (configuration == null) {
                String str = sdkConfig.folder;
                URL url = serverConfigurationFetchUrl != null ? serverConfigurationFetchUrl : defaultConfigServer;
                ArrayList list = new ArrayList<>();
                boolean wifiModeEnabled = preferences.isWifiModeEnabled();
                RoamingMode roamingOff = RoamingMode.OFF;
                int configurationVersion = sdkConfig.configurationVersion;
                configurationUpdate = new ConfigurationUpdate(3600, -1, 5, 0, configurationVersion, -1L, roamingOff, str, url, list,
                        eClusterStatus, dataCollectEnabled, false, false, wifiModeEnabled);
            } else {
                String str = configuration.getConfiguration().getDqatype() == null ? sdkConfig.folder
                        : configuration.getConfiguration().getDqatype();
                URL portalurl = configuration.getConfiguration().getPortalurl() != null
                        ? configuration.getConfiguration().getPortalurl() : defaultConfigServer;
                int interval = configuration.getConfiguration().getInterval();
                Transitions transitions = configuration.getConfiguration().getTransitions();
                // Sorts the transition list held inside the passed configuration in place, so the
                // caller's object is changed. The sort uses Transition's natural ordering, so the
                // resulting ResultBatch list follows that order rather than the server's order.
                Collections.sort(transitions.getTransitionsList());
                ArrayList transitionItems = new ArrayList<>(transitions.getTransitionsList().size());
                for (Transition transition : transitions.getTransitionsList()) {
                    int id = transition.getId();
                    ArrayList<TransitionFilter> transitionFilters = transition.getTransitionFilters();
                    ArrayList filterConfigs = new ArrayList<>(transitionFilters.size());
                    // Null filters are skipped. A transition whose filters are all null still
                    // produces a ResultBatch with an empty filter list.
                    for (TransitionFilter filter : transitionFilters) {
                        if (filter != null) {
                            String type = filter.getType();
                            LinkedList<String> values = filter.getValues();
                            String operator = filter.getOperator();
                            boolean reverseFilter = filter.isReverseFilter();
                            filterConfigs.add(new TransitionFilterConfig(type, values, operator, reverseFilter));
                        }
                    }
                    transitionItems.add(new ResultBatch(id, filterConfigs));
                }
                long configurationTimestamp = configuration.getConfiguration().getVersion();
                int campaignId = configuration.getConfiguration().getCampaignid();
                int logLevel = configuration.getConfiguration().getLoglevel();
                boolean updateLicenseActive = configuration.getConfiguration().getLicense().isLicenseActive();
                boolean confurlforcehttp = configuration.getConfiguration().isConfurlforcehttp();
                boolean wifiModeEnabled = preferences.isWifiModeEnabled();
                // Cluster status is read from the mapper's server configuration rather than the
                // parameter, with MASTER when that is null.
                ClusterStatus updateClusterStatus = serverConfiguration != null
                        ? serverConfiguration.getConfiguration().getClusterStatus() : eClusterStatus;
                RoamingMode roamingOff = preferences.isRoamingCollectionEnabled()
                        ? RoamingConfigs.getRoamingMode2(configuration) : RoamingMode.OFF;
                int groupId = configuration.getConfiguration().getGroupId();
                int configurationVersion = sdkConfig.configurationVersion;
                configurationUpdate = new ConfigurationUpdate(interval, campaignId, logLevel, groupId, configurationVersion,
                        configurationTimestamp, roamingOff, str, portalurl, transitionItems, updateClusterStatus, dataCollectEnabled,
                        updateLicenseActive, confurlforcehttp, wifiModeEnabled);
            }
            // The same ConfigurationUpdate object is also stored under
            // transition_detection_service further down, so both keys share one instance.
            featureConfigs.put("update_configuration_manager", configurationUpdate);

            ServerConfiguration configurationToUse;
            // The && binds tighter than ||. The server configuration is used when the mapper's
            // configuration has an active licence, or whenever the SDK config keeps collecting in idle
            // mode (persistDataInIdleMode), even if the mapper's configuration is null. Otherwise every block below gated on
            // configurationToUse falls back to its defaults.
            if (serverConfiguration != null && serverConfiguration.getConfiguration().getLicense().isLicenseActive()
                    || sdkConfig.persistDataInIdleMode) {
                configurationToUse = configuration;
            } else {
                configurationToUse = null;
            }

            // Surveys are keyed by survey id, and questions inside each survey by question id. A
            // repeated id replaces the earlier entry. The 6th constructor argument is fixed at -1.
            // When the licence gate or state check fails, the map is empty. The result is also
            // used for OCM survey lookup, ticket settings and provider settings.
            ParamSet surveys;
            if (configurationToUse != null && state.equals(OperatingMode.DISABLED)) {
                List<Survey> surveyList = configurationToUse.getConfiguration().getSurveys().getSurvey();
                HashMap surveyMap = new HashMap<>(surveyList.size());
                for (Survey survey : surveyList) {
                    Integer surveyId = survey.getId();
                    HashMap questionsMap = new HashMap<>();
                    for (Question question : survey.getQuestion()) {
                        ArrayList answers = new ArrayList<>();

                        for (Answer answer : question.getAnswer()) {
                            final String exitMessage = answer.getExitMessage();
                            SurveyAnswer surveyAnswer = new SurveyAnswer(
                                    answer.getLabel(),
                                    answer.getId(),
                                    exitMessage,
                                    answer.getNextquestionid(),
                                    answer.getFreeSize(),
                                    answer.isFreetext()
                            );
                            answers.add(surveyAnswer);
                        }

                        KpiBatch questionBatch = new KpiBatch(question.getId(), question.getLabel(), answers);

                        questionsMap.put(question.getId(), questionBatch);
                    }
                    ConfigSnapshot surveySnapshot = new ConfigSnapshot(survey.getId(), survey.getLabel(), survey.getDescription(),
                            survey.getFirstquestionid(), survey.getTimeOut(), -1, questionsMap);
                    surveyMap.put(surveyId, surveySnapshot);
                }
                surveys = new ParamSet(surveyMap);
            } else {
                HashMap surveyMap = new HashMap<>(0);
                surveys = new ParamSet(surveyMap);
            }
            featureConfigs.put("survey_manager", surveys);

            featureConfigs.put("data_connectivity_manager", new FlagCondition());

            // This is a nested choice. With roaming collection off, the result is OFF. With it on
            // and a configuration present, it is the configuration's mode. With it on and no
            // configuration, it is WIFI_ONLY.
            RoamingMode scenarioRoaming = preferences.isRoamingCollectionEnabled()
                    ? configuration != null ? RoamingConfigs.getRoamingMode2(configuration) : RoamingMode.WIFI_ONLY
                    : RoamingMode.OFF;
            // The scenario manager's overall switch depends only on data collection and state. The
            // policy check applies only to building the SSM chained scenarios below.
            boolean scenariosEnabled = collectPreferences.isDataCollectEnabled() && state.equals(OperatingMode.DISABLED);
            preferences.isWifiModeEnabled();
            ScenarioMapper scenarioMapper = mapper.scenarioMapper;

            // SSM chained scenarios need the gated configuration, a chainedTests section, policy
            // permission for scenario_manager and data collection. index advances for every entry,
            // including skipped ones, so keys can have gaps. For example, three scenarios where
            // the second has null steps give keys 0 and 2. The LinkedHashMap keeps the server's
            // order.
            LinkedHashMap chainedScenarios;
            if (configurationToUse != null && configurationToUse.getConfiguration().getChainedTests() != null
                    && policy.isAllowed("scenario_manager") && collectPreferences.isDataCollectEnabled()) {
                chainedScenarios = new LinkedHashMap<>();
                if (configurationToUse.getConfiguration().getChainedTests() != null) {
                    ArrayList<SsmChainedtestScenario> ssmScenarios = configurationToUse.getConfiguration()
                            .getChainedTests().getSsm().getSsmChainedtestScenarios();
                    int index = 0;
                    for (SsmChainedtestScenario ssmChainedTestScenario : ssmScenarios) {
                        ScenarioConfig scenarioConfig = null;
                        if (ssmChainedTestScenario != null && ssmChainedTestScenario.getSteps() != null
                                && collectPreferences.isDataCollectEnabled()) {
                            try {
                                int iteration = ssmChainedTestScenario.getIteration();
                                boolean ignoreCancelMode = ssmChainedTestScenario.getIgnoreCancelMode();
                                Gps gps = ssmChainedTestScenario.getGps();
                                ArrayList<Step> steps = ssmChainedTestScenario.getSteps().getSteps();
                                List<TestTrigger> triggers = ssmChainedTestScenario.getTriggers();
                                ArrayList triggerSteps = new ArrayList<>();
                                // Triggers whose code EventType2.fromCode does not recognise are
                                // dropped. RADIO_RSSI_CHANGED is stored as RADIO_UPDATED.
                                for (TestTrigger trigger : triggers) {
                                    EventType2 eventType = EventType2.fromCode(trigger.getId());
                                    if (eventType != null) {
                                        if (eventType == EventType2.RADIO_RSSI_CHANGED) {
                                            eventType = EventType2.RADIO_UPDATED;
                                        }
                                        triggerSteps.add(new StepTrigger(eventType));
                                    }
                                }
                                List<TestFilter> filters = ssmChainedTestScenario.getFilters();
                                ArrayList filterSteps = new ArrayList<>();
                                // Only ids 100, 101 and 103 to 106 map to a Generation. Any other
                                // id becomes UNKNOWN and is dropped. For example, filter ids [100,
                                // 102, 105] produce filters for WIFI and NORM_4G only.
                                for (TestFilter filter : filters) {
                                    int id = filter.getId();
                                    Generation generation;
                                    switch (id) {
                                        case 100:
                                            generation = Generation.WIFI;
                                            break;
                                        case 101:
                                            generation = Generation.NORM_GSM;
                                            break;
                                        case 103:
                                            generation = Generation.NORM_2G;
                                            break;
                                        case 104:
                                            generation = Generation.NORM_3G;
                                            break;
                                        case 105:
                                            generation = Generation.NORM_4G;
                                            break;
                                        case 106:
                                            generation = Generation.NORM_5G;
                                            break;
                                        default:
                                            generation = Generation.UNKNOWN;
                                            break;
                                    }
                                    if (generation != Generation.UNKNOWN) {
                                        filterSteps.add(new StepFilter(generation));
                                    }
                                }
                                // The final false is the flag that distinguishes this SSM build
                                // from the OCM and field-test builds below, which pass true.
                                ArrayList scenarioSteps = scenarioMapper.buildScenarioSteps(configurationToUse, preferences, gps,
                                        steps, triggerSteps, filterSteps, false);
                                // With no adaptive timer, default settings are used. Otherwise the
                                // settings are marked active with min, max, distance, max
                                // iterations and default taken as given.
                                AdaptiveTimer adaptiveTimer = ssmChainedTestScenario.getAdaptiveTimer();
                                AdaptiveTimerSettings adaptiveTimerConfig;
                                if (adaptiveTimer == null) {
                                    adaptiveTimerConfig = new AdaptiveTimerSettings();
                                } else {
                                    int min = adaptiveTimer.getMin();
                                    int max = adaptiveTimer.getMax();
                                    int distance = adaptiveTimer.getDistance();
                                    int maxiteration = adaptiveTimer.getMaxiteration();
                                    int defaultValue = adaptiveTimer.getDefault();
                                    adaptiveTimerConfig = new AdaptiveTimerSettings(true, min, max, distance, maxiteration, defaultValue);
                                }
                                // With no random timer, the value is (false, 0). Otherwise it is
                                // active with the tests-per-week count.
                                RandomTimer randomTimer = ssmChainedTestScenario.getRandomTimer();
                                BooleanIntPair randomTimerConfig;
                                if (randomTimer == null) {
                                    randomTimerConfig = new BooleanIntPair(false, 0);
                                } else {
                                    int testsPerWeek = randomTimer.getTestsPerWeek();
                                    randomTimerConfig = new BooleanIntPair(true, testsPerWeek);
                                }
                                // parsePeriods can throw ParseException. It is caught below,
                                // logged, and the scenario is skipped, but index still advances.
                                ArrayList schedules = ScenarioParser.parsePeriods(ssmChainedTestScenario.getScheduling());
                                String label = ssmChainedTestScenario.getLabel();
                                int scenarioMode = ssmChainedTestScenario.getMode();
                                // The SSM scenario keeps its list position as id and gets duration
                                // -1, real time off and no survey. It is the only scenario type
                                // that carries timers, schedules and the server's mode value.
                                scenarioConfig = new ScenarioConfig(index, true, iteration, ignoreCancelMode, -1, false, null,
                                        scenarioSteps, adaptiveTimerConfig, randomTimerConfig, schedules, label, scenarioMode);
                            } catch (ParseException e) {
                                LogUtils.logError("AGENT-EQ-CONFIG", "Failed to parse scheduling. " + e.getLocalizedMessage());
                                scenarioConfig = null;
                            }
                        }
                        // A scenario whose mapper returned no steps is left out, in the same way
                        // as one that failed to parse.
                        if (scenarioConfig != null && scenarioConfig.items.size() > 0) {
                            chainedScenarios.put(index, scenarioConfig);
                        }
                        index++;
                    }
                }
            } else {
                chainedScenarios = new LinkedHashMap<>();
            }

            LinkedHashMap fieldScenarios;
            // Field scenarios are gated only on the licence-gated configuration and on policy
            // level -1 or 1003. Data collection and the operating state are not checked here.
            if (configurationToUse != null && (policy.level == -1 || policy.level == 1003)) {
                fieldScenarios = new LinkedHashMap<>();
                ChainedTests chainedTests = configurationToUse.getConfiguration().getChainedTests();
                ScenarioMapper fieldScenarioMapper = mapper.fieldScenarioMapper;
                UserPreferences mapperPreferences = mapper.preferences;
                // counter is shared by OCM chained tests and field tests, and it advances only
                // when an entry is stored. Keys are therefore contiguous. For example, two OCM
                // scenarios (one with null steps) and two field tests give keys 0, 1 and 2, with
                // OCM entries first.
                int counter = 0;
                if (chainedTests != null) {
                    ArrayList<OcmChainedtestScenario> ocmScenarios = configurationToUse.getConfiguration()
                            .getChainedTests().getOcm().getOcmChainedtestScenario();
                    for (OcmChainedtestScenario ocmScenario : ocmScenarios) {
                        ScenarioConfig scenarioConfig;
                        if (ocmScenario.getSteps() == null) {
                            scenarioConfig = null;
                        } else {
                            ConfigSnapshot survey;
                            // The survey is looked up in the surveys map built above. That map is
                            // empty when its own gate failed.
                            if (ocmScenario.getSurveyTest() != null) {
                                survey = surveys.getEntry(ocmScenario.getSurveyTest().getId());
                            } else {
                                survey = null;
                            }
                            ArrayList steps = fieldScenarioMapper.buildScenarioSteps(configurationToUse, mapperPreferences,
                                    ocmScenario.getGps(), ocmScenario.getSteps().getSteps(), new ArrayList<>(), new ArrayList<>(), true);
                            // Spool mode 1 adds a spool step that uses the configuration's roaming
                            // mode without checking the user's roaming preference. For example,
                            // steps [A, B, Pause] become [A, B, Spool, Pause], and [A, B] becomes
                            // [A, B, Spool].
                            if (steps.size() > 0 && ocmScenario.getSpoolmode() == 1) {
                                Step2 lastStep = (Step2) steps.get(steps.size() - 1);
                                RoamingMode spoolRoaming = RoamingConfigs.getRoamingMode2(configurationToUse);
                                // The spool step goes before a closing step, otherwise at the end
                                if (lastStep instanceof app.scenario.PauseStepCheck) {
                                    steps.add(steps.size() - 1, new app.scenario.DefaultScenario(spoolRoaming));
                                } else {
                                    steps.add(new app.scenario.DefaultScenario(spoolRoaming));
                                }
                            }
                            int iteration = ocmScenario.getIteration();
                            int duration = ocmScenario.getDuration();
                            boolean realTime = mapperPreferences.isOcmSyncEnabled();
                            ConfigSnapshot scenarioSurvey = survey != null
                                    ? ScenarioMapper.buildCounter(ocmScenario.getSurveymode(), survey) : null;
                            // With OCM sync enabled, every DefaultScenario step is stripped from
                            // the copy, including the spool step added just above. Spool mode
                            // therefore changes the result only when sync is off. The same flag
                            // also becomes the scenario's real-time setting.
                            boolean removeSpoolSteps = mapperPreferences.isOcmSyncEnabled();
                            ArrayList scenarioSteps = new ArrayList<>(steps);
                            Iterator iterator = scenarioSteps.iterator();
                            while (iterator.hasNext()) {
                                Step2 step = (Step2) iterator.next();
                                if (removeSpoolSteps && step instanceof app.scenario.DefaultScenario) {
                                    iterator.remove();
                                }
                            }
                            AdaptiveTimerSettings adaptiveTimerConfig = new AdaptiveTimerSettings();
                            BooleanIntPair randomTimerConfig = new BooleanIntPair(false, 0);
                            ArrayList schedules = new ArrayList<>();
                            String label = ocmScenario.getLabel();
                            // OCM scenarios get id -1, ignore cancel mode, the server duration,
                            // the sync flag and an optional survey. They have mode 0 and no timers
                            // or schedules.
                            scenarioConfig = new ScenarioConfig(-1, true, iteration, true, duration, realTime, scenarioSurvey,
                                    scenarioSteps, adaptiveTimerConfig, randomTimerConfig, schedules, label, 0);
                        }
                        if (scenarioConfig != null) {
                            fieldScenarios.put(counter, scenarioConfig);
                            counter++;
                        }
                    }
                }
                // Every field test is stored, even if its mapped step list is empty. Each gets
                // mode 1, id -1 and no duration, survey or timers, and its keys continue after the
                // OCM entries.
                if (configurationToUse.getConfiguration().getFieldTests() != null) {
                    ArrayList<OcmFieldtestScenario> ocmFieldScenarios = configurationToUse.getConfiguration()
                            .getFieldTests().getOcm().getOcmFieldtestScenario();
                    for (OcmFieldtestScenario fieldScenario : ocmFieldScenarios) {
                        Integer key = counter;
                        int iteration = fieldScenario.getIteration();
                        ArrayList steps = fieldScenarioMapper.buildScenarioSteps(configurationToUse, mapperPreferences,
                                fieldScenario.getGps(), fieldScenario.getSteps().getSteps(), new ArrayList<>(), new ArrayList<>(), true);
                        AdaptiveTimerSettings adaptiveTimerConfig = new AdaptiveTimerSettings();
                        BooleanIntPair randomTimerConfig = new BooleanIntPair(false, 0);
                        ArrayList schedules = new ArrayList<>();
                        String label = fieldScenario.getLabel();
                        fieldScenarios.put(key,
                                new ScenarioConfig(-1, true, iteration, true, -1, false, null, steps, adaptiveTimerConfig,
                                        randomTimerConfig, schedules, label, 1));
                        counter++;
                    }
                }
            } else {
                fieldScenarios = new LinkedHashMap<>();
            }

            final RoamingProfiles _roamingProfiles = new RoamingProfiles(scenariosEnabled, scenarioRoaming, chainedScenarios, fieldScenarios);
            featureConfigs.put("scenario_manager", _roamingProfiles);

            // Comlink is active only when the configured interval is above 0 and data collection,
            // the comlink preference and the policy all agree. Enabled mirrors the preference
            // alone. For example, an interval of 0 gives an inactive comlink even with every
            // switch on.
            ComlinkConfig comlinkConfig;
            if (configurationToUse != null && state.equals(OperatingMode.DISABLED)) {
                boolean comlinkActive = configurationToUse.getConfiguration().getComlink().getInterval() > 0
                        && collectPreferences.isDataCollectEnabled() && preferences.isComlinkEnabled()
                        && policy.isAllowed("comlink_manager");
                boolean comlinkEnabled = preferences.isComlinkEnabled();
                final int interval2 = configurationToUse.getConfiguration().getComlink().getInterval();
                boolean wifiModeEnabled = preferences.isWifiModeEnabled();
                RoamingMode comlinkRoaming = preferences.isRoamingCollectionEnabled()
                        ? RoamingConfigs.getRoamingMode2(configurationToUse) : RoamingMode.OFF;
                comlinkConfig = new ComlinkConfig(comlinkActive, comlinkEnabled, interval2, wifiModeEnabled, comlinkRoaming);
            } else {
                comlinkConfig = new ComlinkConfig(false, false, 0, false, RoamingMode.OFF);
            }
            featureConfigs.put("comlink_manager", comlinkConfig);

            // The ticket mapper may return null. In that case the ticket_manager key is not added
            // at all, unlike the other features, which always get a default.
            TicketConfig ticketManagerFeature = mapper.ticketMapper.buildTicketConfig(policy, state, surveys);
            if (ticketManagerFeature != null) {
                featureConfigs.put("ticket_manager", ticketManagerFeature);
            }

            // The roaming mode here comes from the data-collect section of the configuration, not
            // from RoamingConfigs. With no mscore section, the launcher is off and the values are
            // -1. Otherwise the launcher needs the server flag, data collection and policy
            // permission.
            LocalServerConfig aniteConfig;
            if (configurationToUse != null && state.equals(OperatingMode.DISABLED)) {
                Configuration aniteConfiguration = configurationToUse.getConfiguration();
                Mscore testInterface = aniteConfiguration.getMscore();
                RoamingMode mRoamingMode = preferences.isRoamingCollectionEnabled()
                        ? aniteConfiguration.getDataCollect().getRoamingMode() : RoamingMode.OFF;
                if (testInterface == null) {
                    GpsConfiguration dorbeRen = new GpsConfiguration();
                    aniteConfig = new LocalServerConfig(false, -1, -1, dorbeRen, null, mRoamingMode, -1);
                } else {
                    boolean launcherEnabled = testInterface.isLauncher() && collectPreferences.isDataCollectEnabled()
                            && policy.isAllowed("anite_client_manager");
                    int launchport = testInterface.getLaunchport();
                    int posttimeout = testInterface.getPosttimeout();
                    GpsConfiguration dorbeRen = mapper.buildGps();
                    URL portalUrl = aniteConfiguration.getPortalurl();
                    int aniteCampaignId = aniteConfiguration.getCampaignid();
                    aniteConfig = new LocalServerConfig(launcherEnabled, launchport, posttimeout, dorbeRen, portalUrl, mRoamingMode,
                            aniteCampaignId);
                }
            } else {
                GpsConfiguration dorbeRen = new GpsConfiguration();
                aniteConfig = new LocalServerConfig(false, -1, -1, dorbeRen, null, RoamingMode.OFF, -1);
            }
            featureConfigs.put("anite_client_manager", aniteConfig);

            // The TBM blocks read the location mapper's configuration and preferences instead of
            // configurationToUse, so the licence gate above does not apply to them.
            DataCollectPreferences tbmPreferences = locationMapper.environment.prefs;
            ScenarioState tbmRatConfig = null;
            if (tbmPreferences.isDataCollectEnabled() && mapperConfiguration != null && policy.isAllowed("tbm_manager_rat")
                    && mapperConfiguration.getConfiguration().getTimebasedmonitoring() != null && state.equals(OperatingMode.DISABLED)) {
                // Only the first service named TBM_BEARER is used, because of the break. Later
                // services with the same name are ignored.
                for (Service service : mapperConfiguration.getConfiguration().getTimebasedmonitoring().getService()) {
                    if ("TBM_BEARER".equals(service.getKpiservicename())) {
                        boolean kpiServiceEnabled = tbmPreferences.isDataCollectEnabled();
                        GpsConfiguration tbmGps = locationMapper.buildGpsConfiguration(service.getGps());
                        int time = service.getTimer().getTime();
                        // R8 enum-unboxing helper written out: its values are the codes 1..n.
                        int schedulerMode = service.getMode() + 1;
                        // Two event types get key extractors. Netstat changes use a plain
                        // extractor with no extra events. Bearer changes use a resolver that
                        // places the reported network type code into one of the groups built
                        // below.
                        HashMap onDemandKpiKeyExtractors = new HashMap<>();
                        EventType2 netstatChanged = EventType2.RADIO_NETSTAT_CHANGED;
                        onDemandKpiKeyExtractors.put(netstatChanged, new TbmKeyExtractor(netstatChanged, null));
                        // Each group lists network type codes and carries a group id and label.
                        // Each group's own id is included in its list, for example 103 in the 2G
                        // group. The UNKNOWN group has id 0 and also holds the UNSUPPORTED key.
                        ArrayList groups = new ArrayList<>();
                        ArrayList<Integer> networkGroup2G = new ArrayList<>();
                        networkGroup2G.add(1);
                        networkGroup2G.add(2);
                        networkGroup2G.add(103);
                        groups.add(new KpiGroup(103, "2G", networkGroup2G));
                        ArrayList<Integer> networkGroup3G = new ArrayList<>();
                        networkGroup3G.add(3);
                        networkGroup3G.add(8);
                        networkGroup3G.add(9);
                        networkGroup3G.add(10);
                        networkGroup3G.add(15);
                        networkGroup3G.add(30);
                        networkGroup3G.add(104);
                        groups.add(new KpiGroup(104, "3G", networkGroup3G));
                        ArrayList<Integer> networkGroup4G = new ArrayList<>();
                        networkGroup4G.add(13);
                        networkGroup4G.add(31);
                        networkGroup4G.add(105);
                        groups.add(new KpiGroup(105, "4G", networkGroup4G));
                        ArrayList<Integer> networkGroup5G = new ArrayList<>();
                        networkGroup5G.add(80);
                        networkGroup5G.add(106);
                        groups.add(new KpiGroup(106, "5G", networkGroup5G));
                        ArrayList<Integer> unknownGroup = new ArrayList<>();
                        unknownGroup.add(EQNetworkType.UNSUPPORTED.getKey());
                        unknownGroup.add(0);
                        unknownGroup.add(4);
                        unknownGroup.add(5);
                        unknownGroup.add(6);
                        unknownGroup.add(7);
                        unknownGroup.add(11);
                        unknownGroup.add(12);
                        unknownGroup.add(14);
                        groups.add(new KpiGroup(0, "UNKNOWN", unknownGroup));
                        EventType2 bearerChanged = EventType2.RADIO_BEARER_CHANGED;
                        onDemandKpiKeyExtractors.put(bearerChanged, new GroupIdResolver(bearerChanged, null, groups));
                        int tbmCampaignId = mapperConfiguration.getConfiguration().getCampaignid();
                        tbmRatConfig = new ScenarioState(kpiServiceEnabled, tbmGps, time, schedulerMode, onDemandKpiKeyExtractors,
                                tbmCampaignId);
                        break;
                    }
                }
            }
            // No matching service, or any failed gate, leaves the default TBM bearer settings.
            if (tbmRatConfig == null) {
                tbmRatConfig = new ScenarioState();
            }
            featureConfigs.put("tbm_manager_rat", tbmRatConfig);
            // The data TBM settings are built entirely by the location mapper from the policy and
            // state.
            featureConfigs.put("tbm_manager_dat", locationMapper.buildDataTbm(policy, state));

            // Follows the bearer block but for the first TBM_BATTERY service. Its extractor
            // listens for BATTERY_STATE_CHANGED and also covers BATTERY_POWER_MODE_CHANGE. It has
            // no scheduler mode.
            SsmStepState tbmBatteryConfig = null;
            if (tbmPreferences.isDataCollectEnabled() && mapperConfiguration != null && policy.isAllowed("tbm_manager_battery")
                    && mapperConfiguration.getConfiguration().getTimebasedmonitoring() != null && state.equals(OperatingMode.DISABLED)) {
                for (Service service : mapperConfiguration.getConfiguration().getTimebasedmonitoring().getService()) {
                    if ("TBM_BATTERY".equals(service.getKpiservicename())) {
                        boolean kpiServiceEnabled = tbmPreferences.isDataCollectEnabled();
                        GpsConfiguration tbmGps = locationMapper.buildGpsConfiguration(service.getGps());
                        int time = service.getTimer().getTime();
                        HashMap onDemandKpiKeyExtractors = new HashMap<>();
                        HashSet eventTypes = new HashSet<>();
                        eventTypes.add(EventType2.BATTERY_POWER_MODE_CHANGE);
                        EventType2 batteryStateChanged = EventType2.BATTERY_STATE_CHANGED;
                        onDemandKpiKeyExtractors.put(batteryStateChanged, new TbmKeyExtractor(batteryStateChanged, eventTypes));
                        tbmBatteryConfig = new SsmStepState(kpiServiceEnabled, tbmGps, time, onDemandKpiKeyExtractors);
                        break;
                    }
                }
            }
            if (tbmBatteryConfig == null) {
                tbmBatteryConfig = new SsmStepState();
            }
            featureConfigs.put("tbm_manager_battery", tbmBatteryConfig);

            final PlatformPolicy featureFlags = mapper.featureFlags;
            OperatingMode monitoringState = mapper.monitoringState;
            // Provider settings use the mapper's own settings, preferences, feature flags and
            // monitoring state, plus the licence-gated configuration and the surveys built above.
            featureConfigs.put("provider_manager", mapper.featureConfigMapper.buildProviderConfig(mapper.settings, configurationToUse,
                    mapper.preferences, featureFlags, surveys, monitoringState));

            featureConfigs.put("applications_statistics_manager", mapper.buildApplicationStatistics(configurationToUse));

            // Network connectivity needs a netstat section and state DISABLED. Enabled also needs
            // data collection, the SLM enable flag and policy permission. The default is disabled
            // with campaign -1.
            CollectState collectState;
            if (configurationToUse != null && configurationToUse.getConfiguration().getNetstat() != null
                    && state.equals(OperatingMode.DISABLED)) {
                boolean netstatEnabled = collectPreferences.isDataCollectEnabled()
                        && configurationToUse.getConfiguration().getNetstat().getSlm().isEnable()
                        && policy.isAllowed("network_connectivity_manager");
                int netstatCampaignId = configurationToUse.getConfiguration().getCampaignid();
                GpsConfiguration dorbeRen = BaseObservable.buildLocationResult(preferences, configurationToUse,
                        configurationToUse.getConfiguration().getNetstat().getSlm().getGps());
                collectState = new CollectState(netstatEnabled, netstatCampaignId, dorbeRen);
            } else {
                GpsConfiguration dorbeRen = new GpsConfiguration();
                collectState = new CollectState(false, -1, dorbeRen);
            }
            featureConfigs.put("network_connectivity_manager", collectState);

            featureConfigs.put("data_connection", mapper.buildPdp(configurationToUse));

            featureConfigs.put("transition_detection_service", configurationUpdate);

            // User metrics depend on data collection, the SDK's bestUserTechno flag and state
            // DISABLED, with no server input.
            boolean userMetricsEnabled = collectPreferences.isDataCollectEnabled() && sdkConfig.bestUserTechno
                    && state.equals(OperatingMode.DISABLED);
            featureConfigs.put("user_metrics_manager", new FlagState(userMetricsEnabled));

            featureConfigs.put("information_manager", mapper.buildInformations(configurationToUse));

            if (configuration != null) {
                configuration.getConfiguration().getPortalurl();
            }

            // Cluster status and group id come from the mapper's server configuration, with MASTER
            // and 0 when it is null. The licence, version and campaign stored next to them come
            // from the parameter.
            ClusterStatus clusterStatus = serverConfiguration != null
                    ? serverConfiguration.getConfiguration().getClusterStatus() : eClusterStatus;
            int snapshotGroupId = serverConfiguration == null ? 0 : serverConfiguration.getConfiguration().getGroupId();

            return new Snapshot(licenseActive, timestamp, count, profileInfo, smsEnrichment, featureConfigs, clusterStatus,
                    snapshotGroupId);
        }
        // Any mode other than FULL, or FULL on SDK 26 and above without background permission,
        // gets its snapshot from the factory chosen by createManager.
        return this.createManager(configuration, policy, serverSettings, state, this.plugin, this.allowBackground).getSettingsProvider();
    }


    /**
     * The task reports an IOException through the reference instead of throwing it. After
     * LogUtils.timed returns, any stored exception is rethrown here, so callers see the failure as
     * if it came directly from this method. The label includes the change's string form for the
     * log.
     */
    public final void handleChange(final ConfigurationChange sessionStore) throws IOException {
        final AtomicReference<IOException> atomicReference = new AtomicReference<>();
        final String string = "onChange(" + sessionStore + ")";
        final ConfigChangeHandler changeTask = new ConfigChangeHandler(this, sessionStore, atomicReference);
        LogUtils.timed(string, changeTask);
        final IOException ex;
        if ((ex = atomicReference.get()) != null) {
            throw ex;
        }
    }


    /**
     * Does nothing when the configuration or its mPath is null. Otherwise it copies the file at
     * mPath over the application's config file, as given by ConfigLoader.getConfigFile.
     */
    public final void copyConfigurationFile(final ServerConfiguration a) throws IOException {
        if (a != null) {
            final String path = a.mPath;
            if (path != null) {
                File file = new File(path);
                final File configFile = ConfigLoader.getConfigFile(this.context);
                // The destination is deleted and recreated before copying so that it starts empty.
                // If a shorter source were written over a longer old file, old trailing bytes
                // would remain. A failed delete or create stops the method with an IOException
                // before any copy.
                if (configFile.exists()) {
                    if (!configFile.delete()) {
                        throw new IOException("Can't delete the file " + configFile);
                    }
                    if (!configFile.createNewFile()) {
                        throw new IOException("Can't create the file " + configFile);
                    }
                } else {
                    LogUtils.logInfo("AGENT-EQ-FILE-UTILS", "DestFile doesn't exist, create it");
                    if (!configFile.createNewFile()) {
                        throw new IOException("Can't create the file " + configFile);
                    }
                }

                FileChannel channel = null;
                FileChannel channel2 = null;
                try {
                    // The source is copied from position 0 for its full current size.
                    channel = new FileInputStream(file).getChannel();
                    channel2 = new FileOutputStream(configFile).getChannel();
                    channel2.transferFrom(channel, 0L, channel.size());
                } catch (final IOException ex) {
                    // A partial copy is not kept
                    if (channel2 != null) {
                        channel2.close();
                    }
                    // On failure the destination is deleted, so no partly written config file is
                    // left, and the same exception is rethrown.
                    configFile.delete();
                    throw ex;
                } finally {
                    if (channel != null) {
                        channel.close();
                    }
                    if (channel2 != null) {
                        channel2.close();
                    }
                }
            }
        }
    }


    @Override
    public final void update(final Observable observable, final Object o) {
        if (o instanceof ConfigBundle) {
            SafeMode.getInstance().deactivateSafeMode2();
            final ConfigBundle bVar = (ConfigBundle) o;
            final ServerConfiguration serverConfiguration = bVar.serverConfiguration;
            PlatformPolicy a = bVar.platformPolicy;
            final ConfigurationChange sessionStore = bVar.holdAction;
            final KernelMode mode = this.mode;
            // A bundle without a policy gets one rebuilt from scratch. The old rules are cleared,
            // then resolved from the new configuration and the preferences, in the same way as in
            // the constructor.
            if (a == null) {
                final GuardEngine loader = this.loader;
                loader.clearRules();
                a = loader.initRules(PolicyResolver.resolve(serverConfiguration, this.stateMonitor), mode, this.allowBackground);
            }
            // The previous snapshot is kept here because its licence flag, timestamp and campaign
            // are compared below after currentState has been replaced.
            final Snapshot currentState = this.currentState;
            this.currentState = this.buildState(serverConfiguration, a, SafeMode.getInstance().getState());
            // The severity depends on what changed. A policy change gives 2. A preference change
            // gives 3 if data collection is on and 4 if it is off. A server configuration gives 0
            // or 1, and any other change type gives 0.
            int severity = 0;
            if (sessionStore instanceof PlatformPolicy) {
                severity = 2;
            } else if (sessionStore instanceof UserPreferences) {
                if (((UserPreferences) sessionStore).prefs.isDataCollectEnabled()) {
                    severity = 3;
                } else {
                    severity = 4;
                }
            } else if (sessionStore instanceof ServerConfiguration) {
                // The new configuration gives 1 only when its licence flag, version and campaign
                // all match the previous snapshot and the version is not 909030019. Otherwise it
                // gives 0. For example, with the same licence and campaign but a new version, the
                // result is 0.
                if (((ServerConfiguration) sessionStore).getConfiguration().getLicense().isLicenseActive() != currentState.enabled || currentState.timestamp != ((ServerConfiguration) sessionStore).getConfiguration().getVersion() || currentState.count != ((ServerConfiguration) sessionStore).getConfiguration().getCampaignid() || 909030019 == ((ServerConfiguration) sessionStore).getConfiguration().getVersion()) {
                    severity = 0;
                } else {
                    severity = 1;
                }
            }
            // Observers receive the severity together with the new snapshot as a SnapshotChange.
            this.setChanged();
            this.notifyObservers(new SnapshotChange(severity, this.currentState));
            // Broadcasts are sent only in FULL mode. The licence broadcast is sent only when the
            // licence flag differs between the old and new snapshots. The configuration-updated
            // broadcast is sent on every FULL update and carries the new timestamp, which is -1
            // when there is no configuration.
            if (mode == KernelMode.FULL) {
                final Snapshot currentState2 = this.currentState;
                final Context context = this.context;
                final BroadcastSender sender = this.broadcaster;
                if (currentState != null && currentState.enabled != currentState2.enabled) {
                    sender.sendBroadcast(context, "com.v3d.equalone.ACTION_LICENSE_STATUS_CHANGED", null);
                }
                final Bundle bundle = new Bundle();
                bundle.putLong("com.v3d.vallelix.equalone.EXTRA_VERSION", currentState2.timestamp);
                sender.sendBroadcast(context, "com.v3d.equalone.ACTION_CONFIGURATION_UPDATED", bundle);
            }
        }
    }


    /**
     * Gives looper messages a path into handleChange for the target manager given at construction.
     */
    public static final class ConfigHandler extends ReferenceHandler {
        public interface Callback2 {

            void onDone();
        }

        /**
         * In this manager it is created with what code 1 and this manager as target, on the looper
         * passed to the manager's constructor.
         */
        public ConfigHandler(Object target, Looper looper, int what) {
            super(target, looper, what);
        }

        /**
         * msg.obj must be a ConfigurationChange. An IOException from handleChange ends here, so the message
         * is consumed either way.
         */
        @Override
        public final void handleTarget(Object target, Message msg) {
            // The target is the object registered at construction, so it must be a
            // ConfigurationManager2, or the cast fails.
            final ConfigurationManager2 parent = (ConfigurationManager2) target;
            try {
                parent.handleChange((ConfigurationChange) msg.obj);
            } catch (IOException ignored) {
            }

        }
    }

}
