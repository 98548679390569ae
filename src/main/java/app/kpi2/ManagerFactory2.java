/*
 * Builds per-component settings for the agent from an optional server configuration, user
 * preferences, the SDK configuration, license info and the operating mode. getSettingsProvider
 * fills a map keyed by manager name and wraps it in a Snapshot with license, version, campaign,
 * endpoints, cluster status and group id. Most entries fall back to fixed defaults when the server
 * configuration is null or the mode check fails. buildModules adds statistics policies to the
 * parent's module list. The constructor derives a ScenarioParser and a StatisticsPolicyBuilder
 * from the same inputs it stores, so all of them share one server configuration.
 */
package app.kpi2;

import app.binding2.MessageViewBinding;
import app.test.ClusterStatus;
import app.config3.ConfigFactory;
import app.rx.BaseObservable;
import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.internal.configuration.server.model.Configuration;
import com.v3d.zalveren.internal.configuration.server.model.Gps;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.plugin.ConfigurationPlugin;
import dorberen.GpsConfiguration;
import mode.OperatingMode;
import collect.CellInfo2;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public final class ManagerFactory2 extends ConfigFactory {
    public final SdkConfig agentConfig;
    public final ServerConfiguration serverConfiguration;
    public final UserPreferences deviceContext;
    /**
     * Used by buildModules to choose which statistics policies the builder adds.
     */
    public final boolean scenariosEnabled;
    /**
     * Stores the LicenseInfo passed as serverSettings; its server URL replaces the SDK base URL
     * when there is no server configuration.
     */
    public final LicenseInfo portalSettings;
    public final ConfigurationPlugin configurationPlugin;
    public final OperatingMode agentMode;
    public final StatisticsPolicyBuilder scheduledTaskBuilder;
    public final PlatformPolicy featureRegistry;
    public final ScenarioParser scenarioRegistry;

    public ManagerFactory2(
        SdkConfig agentConfig,
        ServerConfiguration serverConfiguration,
        UserPreferences deviceContext,
        boolean scenariosEnabled,
        PlatformPolicy featureRegistry,
        OperatingMode agentMode,
        ConfigurationPlugin configurationPlugin,
        LicenseInfo serverSettings) {
        this.agentConfig = agentConfig;
        this.serverConfiguration = serverConfiguration;
        this.deviceContext = deviceContext;
        this.scenariosEnabled = scenariosEnabled;
        this.featureRegistry = featureRegistry;
        this.agentMode = agentMode;
        this.configurationPlugin = configurationPlugin;
        this.portalSettings = serverSettings;
        // Both helpers are built once from the constructor's inputs, so a different server
        // configuration needs a new factory.
        this.scenarioRegistry = new ScenarioParser(serverConfiguration, deviceContext);
        this.scheduledTaskBuilder = new StatisticsPolicyBuilder(agentConfig, serverConfiguration, deviceContext);
    }

    /**
     * With no server configuration the limits are 100000 and 30; otherwise they are the server's
     * kpinotificationsize and kpinotificationtime. The Wi-Fi flag comes from preferences in both
     * cases, so deviceContext must be non-null even on the null path.
     */
    public static KpiNotificationSettings buildSpoolerSettings(ServerConfiguration serverConfiguration, UserPreferences deviceContext) {
        if (serverConfiguration == null) {
            return new KpiNotificationSettings(100000, 30, deviceContext.isWifiModeEnabled());
        } else {
            boolean wifiEnabled = deviceContext.isWifiModeEnabled();
            return new KpiNotificationSettings(serverConfiguration.getConfiguration().getKpinotificationsize(), serverConfiguration.getConfiguration().getKpinotificationtime(), wifiEnabled);
        }
    }

    /**
     * The incoming arguments go only to the parent; the appended policies use the builder and flag
     * captured in the constructor, after the parent's modules.
     */
    @Override
    public final ArrayList buildModules(SdkConfig agentConfig, ServerConfiguration serverConfiguration, UserPreferences deviceContext, PlatformPolicy featureRegistry, ParamSet params) {
        ArrayList taskList = super.buildModules(agentConfig, serverConfiguration, deviceContext, featureRegistry, params);
        taskList.addAll(this.scheduledTaskBuilder.buildStatsPolicies(this.scenariosEnabled));
        return taskList;
    }

    /**
     * Server values are used only when the server configuration is non-null and this.agentMode
     * equals OperatingMode.DISABLED. Otherwise each component gets its default settings.
     */
    @Override
    public final Snapshot getSettingsProvider() {
        ServerConfiguration serverConfiguration = this.serverConfiguration;
        // licenseActive, version and campaign go straight into the returned Snapshot; -1 marks
        // version and campaign as unknown without a server configuration.
        boolean licenseActive = serverConfiguration != null && serverConfiguration.getConfiguration().getLicense().isLicenseActive();
        if (serverConfiguration != null) {
            serverConfiguration.getConfiguration().getLicenseStateIdle();
        }
        long version = serverConfiguration == null ? -1L : serverConfiguration.getConfiguration().getVersion();
        int campaign = serverConfiguration == null ? -1 : serverConfiguration.getConfiguration().getCampaignid();
        UserPreferences deviceContext = this.deviceContext;
        if (serverConfiguration != null) {
            serverConfiguration.getConfiguration().getInterval();
        } else {
            deviceContext.prefs.isDataCollectEnabled();
        }
        ConfigurationPlugin configPlugin = this.configurationPlugin;
        LicenseInfo serverSettings = this.portalSettings;
        SdkConfig agentConfig = this.agentConfig;
        // Endpoints are built by the parent class whatever the mode, from the server
        // configuration, license info, SDK config and plugin.
        MessageViewBinding endpoints = ConfigFactory.buildEndpoints(serverConfiguration, serverSettings, agentConfig, configPlugin);
        // agentMode holds the DISABLED constant used as the comparison target, and currentMode is
        // the factory's actual mode; most server-driven branches below require the two to be
        // equal.
        OperatingMode agentMode = OperatingMode.DISABLED;
        OperatingMode currentMode = this.agentMode;
        StringFlag smsEnrichment = null;
        if (serverConfiguration != null && currentMode.equals(agentMode)) {
            Gps gps = serverConfiguration.getConfiguration().getGps();
            if (gps.isEnable()) {
                deviceContext.isLocationEnabled();
            }
            gps.getSearchtime();
            gps.getAccuracy();
            gps.getMode();
            gps.getLocationtype();
            if (gps.getLocationActivityType() != null) {
                gps.getLocationActivityType().isEnable();
            }
        }
        // SMS enrichment takes the server's gateway and enable flag; otherwise the StringFlag
        // default is used.
        if (serverConfiguration != null && currentMode.equals(agentMode)) {
            boolean enabled = serverConfiguration.getConfiguration().getSmsEnrichment().isEnable();
            String gateway = serverConfiguration.getConfiguration().getSmsEnrichment().getGateway();
            smsEnrichment = new StringFlag(gateway, enabled);
        } else {
            smsEnrichment = new StringFlag();
        }
        HashMap componentConfigs = new HashMap();
        RetryPolicy retryPolicy = null;
        // Debug settings with server data combine the data-collect preference, a fixed 14400, and
        // the server log level and log URL.
        if (serverConfiguration != null && currentMode.equals(agentMode)) {
            boolean enabled = deviceContext.prefs.isDataCollectEnabled();
            int logLevel = serverConfiguration.getConfiguration().getLoglevel();
            URL logUrl = serverConfiguration.getConfiguration().getLogurl();
            retryPolicy = new RetryPolicy(enabled, 14400, logLevel, logUrl);
        } else {
            retryPolicy = new RetryPolicy();
        }
        componentConfigs.put("debug_manager", retryPolicy);
        ToggleState bootSettings = null;
        // Boot settings fall back to interval -1, a default GPS configuration and both flags false
        // when the server configuration, its boot section or its boot location is missing, or the
        // mode check fails.
        if (serverConfiguration == null || serverConfiguration.getConfiguration().getBoot() == null || serverConfiguration.getConfiguration().getBoot().getLocation() == null || !currentMode.equals(agentMode)) {
            bootSettings = new ToggleState(-1, new GpsConfiguration(), false, false);
        } else {
            // Boot location is on only when both the location and the data-collect preferences are
            // enabled.
            boolean bootLocationEnabled = serverConfiguration.getConfiguration().getBoot() != null && deviceContext.isLocationEnabled() && deviceContext.prefs.isDataCollectEnabled();
            int interval = serverConfiguration.getConfiguration().getBoot().getLocation().getInterval();
            // BaseObservable.buildLocationResult resolves the GPS settings from the preferences
            // and the boot location's GPS block.
            GpsConfiguration dorbeRen = BaseObservable.buildLocationResult(deviceContext, serverConfiguration, serverConfiguration.getConfiguration().getBoot().getLocation().getGps());
            bootSettings = new ToggleState(interval, dorbeRen, bootLocationEnabled, false);
        }
        componentConfigs.put("boot_manager", bootSettings);
        Object spoolerSettings;
        // Three spooler cases: with no server configuration or a failed mode check, the spooler is
        // disabled with interval 900000 and limits -1. With server data and data collection on, it
        // is enabled with the server interval and limits. With server data and collection off, it
        // is disabled with interval and limits all -1. Each case keeps the server group id when
        // available, else 0.
        if (serverConfiguration == null || !currentMode.equals(agentMode)) {
            KpiNotificationSettings sizeRange = buildSpoolerSettings(null, deviceContext);
            RoamingConfig roamingConfig = new RoamingConfig();
            RoamingMode roamingMode = RoamingMode.OFF;
            int groupId = serverConfiguration != null ? serverConfiguration.getConfiguration().getGroupId() : 0;
            spoolerSettings = new SpoolerManager(false, 900000, -1, -1, -1, sizeRange, roamingConfig, roamingMode, groupId);
        } else if (deviceContext.prefs.isDataCollectEnabled()) {
            int spoolerInterval = serverConfiguration.getConfiguration().getSpooler().getInterval();
            // Expiration time and absolute max size are cast to int before use.
            int expirationTime = (int) serverConfiguration.getConfiguration().getSpoolerLimit().getExpirationtime();
            int maxSizeAbsolute = (int) serverConfiguration.getConfiguration().getSpoolerLimit().getMaxsizeabsolute();
            int maxSizeRelative = serverConfiguration.getConfiguration().getSpoolerLimit().getMaxsizerelative();
            KpiNotificationSettings sizeRange = buildSpoolerSettings(serverConfiguration, deviceContext);
            // Geocoding settings are built only when the server GPS block has a geocoding section.
            // Their roaming mode is OFF unless roaming collection is allowed, and geocoding is on
            // only if both the server flag and the location preference are on. The last argument
            // reads inclusive from a second buildSpoolerSettings call made with the same inputs.
            RoamingConfig roamingConfig = serverConfiguration.getConfiguration().getGps().getGeocoding() == null
                ? new RoamingConfig()
                : new RoamingConfig(
                    serverConfiguration.getConfiguration().getSpooler().getInterval(),
                    serverConfiguration.getConfiguration().getGps().getGeocoding().getTimeout(),
                    deviceContext.isRoamingCollectionEnabled()
                        ? RoamingConfigs.getRoamingMode2(serverConfiguration)
                        : RoamingMode.OFF,
                    serverConfiguration.getConfiguration().getGps().getGeocoding().isEnable()
                        && deviceContext.isLocationEnabled(),
                    buildSpoolerSettings(serverConfiguration, deviceContext).inclusive);
            RoamingMode roamingMode = deviceContext.isRoamingCollectionEnabled()
                ? RoamingConfigs.getRoamingMode2(serverConfiguration)
                : RoamingMode.OFF;
            int groupId = serverConfiguration != null ? serverConfiguration.getConfiguration().getGroupId() : 0;
            spoolerSettings = new SpoolerManager(true, spoolerInterval, expirationTime, maxSizeAbsolute, maxSizeRelative, sizeRange, roamingConfig, roamingMode, groupId);
        } else {
            KpiNotificationSettings sizeRange = buildSpoolerSettings(null, deviceContext);
            RoamingConfig roamingConfig = new RoamingConfig();
            RoamingMode roamingMode = RoamingMode.OFF;
            int groupId = serverConfiguration != null ? serverConfiguration.getConfiguration().getGroupId() : 0;
            spoolerSettings = new SpoolerManager(false, -1, -1, -1, -1, sizeRange, roamingConfig, roamingMode, groupId);
        }
        componentConfigs.put("spooler_manager", spoolerSettings);
        // These managers get fixed settings objects that depend on neither server data nor mode.
        componentConfigs.put("device_information_manager", new AlwaysTrueCheck());
        componentConfigs.put("dao_manager", new DefaultScenario());
        componentConfigs.put("coupon_manager", new NullCondition());
        componentConfigs.put("results_manager", new AlwaysEnabledSettings(0));
        componentConfigs.put("alerting_manager", new AlwaysTrueCondition());
        componentConfigs.put("user_interface_data_manager", new AlwaysSupportedOption(0));
        componentConfigs.put("data_connectivity_manager", new FlagCondition(0));
        Object agentInfo;
        // Agent info defaults: battery protection off, -1 for threshold, version, campaign and
        // last DQA version, license inactive with state INACTIVE, the SDK folder, no DQA URL, GPS
        // off and roaming OFF.
        if (serverConfiguration == null || !currentMode.equals(agentMode)) {
            String folder = agentConfig.folder;
            RoamingMode off = RoamingMode.OFF;
            TestConfigFlags testFlags = new TestConfigFlags();
            CellInfo2 state = CellInfo2.INACTIVE;
            agentInfo = new RoamingConfig4(false, -1, -1L, -1, false, state, folder, -1, null, false, off, testFlags);
        } else {
            Configuration config = serverConfiguration.getConfiguration();
            boolean enableBatteryProtection = config.getBatteryProtection().isEnable();
            int threshold = config.getBatteryProtection().getThreshold();
            long agentVersion = config.getVersion();
            int campaignId = config.getCampaignid();
            boolean isActive = config.getLicense().isLicenseActive();
            CellInfo2 licenseStateIdle = config.getLicenseStateIdle();
            // The server's DQA type replaces the SDK folder when present.
            String folder = config.getDqatype() != null ? config.getDqatype() : agentConfig.folder;
            int dqaLastVersion = config.getDqalastversion();
            URL dqaUrl = config.getDqaurl();
            boolean enableGps = config.getGps().isEnable();
            // This roaming mode comes straight from the server's data-collect section, without the
            // roaming-collection preference check used by the other components.
            RoamingMode roamingMode = config.getDataCollect().getRoamingMode();
            int multiAppMode = agentConfig.multiAppMode;
            Configuration config2 = serverConfiguration.getConfiguration();
            TestConfigFlags i3TestConfig = new TestConfigFlags(config2);
            agentInfo = new RoamingConfig4(enableBatteryProtection, threshold, agentVersion, campaignId, isActive, licenseStateIdle, folder, dqaLastVersion, dqaUrl, enableGps, roamingMode, i3TestConfig);
        }
        componentConfigs.put("agent_info_manager", agentInfo);
        // Agent settings mirror the SDK's HTTP encryption and KPI compression flags.
        componentConfigs.put("agent_settings_manager", new ConstantPredicate(agentConfig.httpEncryption, agentConfig.kpiCompression));
        boolean collectEnabled = deviceContext.prefs.isDataCollectEnabled();
        componentConfigs.put("permission_manager", new PermissionManager(collectEnabled));
        boolean dataCollectEnabled = deviceContext.prefs.isDataCollectEnabled();
        ClusterStatus clusterStatus = ClusterStatus.MASTER;
        ConfigurationUpdate updateSettings = null;
        // Update settings skip the mode check. Without a server configuration they use interval
        // 3600, campaign -1, log level 5, group 0, version -1L, roaming OFF, an empty transition
        // list and MASTER cluster status. With server data they take the server's values, and the
        // portal URL falls back to the SDK base URL.
        if (serverConfiguration == null) {
            String folder = agentConfig.folder;
            // serverSettings must be non-null on this path, since its server URL is read directly.
            URL server = serverSettings.server;
            URL baseUrl = server != null ? server : agentConfig.baseUrl;
            ArrayList configList = new ArrayList();
            boolean wifiEnabled = deviceContext.isWifiModeEnabled();
            updateSettings = new ConfigurationUpdate(3600, -1, 5, 0, agentConfig.configurationVersion, -1L, RoamingMode.OFF, folder, baseUrl, configList, clusterStatus, dataCollectEnabled, false, false, wifiEnabled);
        } else {
            String folder = serverConfiguration.getConfiguration().getDqatype() == null ? agentConfig.folder : serverConfiguration.getConfiguration().getDqatype();
            URL baseUrl = serverConfiguration.getConfiguration().getPortalurl() != null ? serverConfiguration.getConfiguration().getPortalurl() : agentConfig.baseUrl;
            int interval = serverConfiguration.getConfiguration().getInterval();
            ArrayList transitions = ConfigFactory.buildTransitions(serverConfiguration.getConfiguration().getTransitions());
            long updateVersion = serverConfiguration.getConfiguration().getVersion();
            int updateCampaignId = serverConfiguration.getConfiguration().getCampaignid();
            int logLevel = serverConfiguration.getConfiguration().getLoglevel();
            boolean licenseEnabled = serverConfiguration.getConfiguration().getLicense().isLicenseActive();
            boolean forceHttp = serverConfiguration.getConfiguration().isConfurlforcehttp();
            boolean wifiEnabled = deviceContext.isWifiModeEnabled();
            ClusterStatus configClusterStatus = serverConfiguration.getConfiguration().getClusterStatus();
            RoamingMode updateRoamingMode = deviceContext.isRoamingCollectionEnabled()
                ? RoamingConfigs.getRoamingMode2(serverConfiguration)
                : RoamingMode.OFF;
            int groupId = serverConfiguration.getConfiguration().getGroupId();
            updateSettings = new ConfigurationUpdate(interval, updateCampaignId, logLevel, groupId, agentConfig.configurationVersion, updateVersion, updateRoamingMode, folder, baseUrl, transitions, configClusterStatus, dataCollectEnabled, licenseEnabled, forceHttp, wifiEnabled);
        }
        componentConfigs.put("update_configuration_manager", updateSettings);
        // activeConfig keeps the server configuration when its license is active or the SDK
        // persists data in idle mode, and otherwise is null. With no server configuration it stays
        // null even when persisting is on. Providers, comlink, surveys, app statistics, scenarios
        // and informations all read from it.
        ServerConfiguration activeConfig = serverConfiguration != null && serverConfiguration.getConfiguration().getLicense().isLicenseActive() || agentConfig.persistDataInIdleMode ? serverConfiguration : null;
        ParamSet params = ConfigFactory.buildSurveys(activeConfig, currentMode);
        // The provider container uses the same activeConfig and survey params that are stored
        // under survey_manager.
        componentConfigs.put("provider_manager", buildModuleContainer(
            agentConfig,
            activeConfig,
            deviceContext,
            featureRegistry,
            params,
            currentMode));
        Object comlinkSettings;
        if (activeConfig != null && currentMode.equals(agentMode)) {
            // Comlink is active only with a positive server interval, data collection and comlink
            // preferences on, and the feature registry allowing comlink_manager; comlinkEnabled
            // records the preference alone.
            boolean comlinkActive = activeConfig.getConfiguration().getComlink().getInterval() > 0 && deviceContext.prefs.isDataCollectEnabled() && deviceContext.isComlinkEnabled() && featureRegistry.isAllowed("comlink_manager");
            boolean comlinkEnabled = deviceContext.isComlinkEnabled();
            int comlinkInterval = activeConfig.getConfiguration().getComlink().getInterval();
            boolean wifiEnabled = deviceContext.isWifiModeEnabled();
            RoamingMode roamingMode = deviceContext.isRoamingCollectionEnabled()
                ? RoamingConfigs.getRoamingMode2(activeConfig)
                : RoamingMode.OFF;
            comlinkSettings = new ComlinkConfig(comlinkActive, comlinkEnabled, comlinkInterval, wifiEnabled, roamingMode);
        } else {
            comlinkSettings = new ComlinkConfig(false, false, 0, false, RoamingMode.OFF);
        }
        componentConfigs.put("comlink_manager", comlinkSettings);
        componentConfigs.put("survey_manager", params);
        // This roaming mode, used only by the scenario manager, is OFF when roaming collection is
        // off. When it is on and there is no server configuration, it becomes WIFI_ONLY.
        RoamingMode roamingMode = RoamingMode.OFF;
        if (deviceContext.isRoamingCollectionEnabled()) {
            roamingMode = serverConfiguration != null ? RoamingConfigs.getRoamingMode2(serverConfiguration) : RoamingMode.WIFI_ONLY;
        }
        componentConfigs.put("applications_statistics_manager", ConfigFactory.buildApplicationStatistics(activeConfig, deviceContext, featureRegistry, currentMode));
        // Scenarios are enabled only when data collection is on and the mode check passes; the
        // statistics policy map passed with them is always empty here.
        boolean scenariosEnabled = deviceContext.prefs.isDataCollectEnabled() && currentMode.equals(agentMode);
        deviceContext.isWifiModeEnabled();
        LinkedHashMap scenarios = this.scenarioRegistry.buildScenarios(activeConfig, deviceContext, featureRegistry);
        LinkedHashMap statsPolicies = new LinkedHashMap();
        componentConfigs.put("scenario_manager", new RoamingProfiles(scenariosEnabled, roamingMode, scenarios, statsPolicies));
        boolean userMetricsEnabled = deviceContext.prefs.isDataCollectEnabled() && agentConfig.bestUserTechno && currentMode.equals(agentMode);
        componentConfigs.put("user_metrics_manager", new FlagState(userMetricsEnabled));
        // The transition detection service shares the same ConfigurationUpdate instance as the
        // update configuration manager.
        componentConfigs.put("transition_detection_service", updateSettings);
        componentConfigs.put("information_manager", ConfigFactory.buildInformations(activeConfig, serverSettings));
        if (serverConfiguration != null) {
            serverConfiguration.getConfiguration().getPortalurl();
        }
        // Without a server configuration the snapshot reports MASTER cluster status and group 0.
        ClusterStatus clusterState = serverConfiguration != null ? serverConfiguration.getConfiguration().getClusterStatus() : clusterStatus;
        int groupId = serverConfiguration == null ? 0 : serverConfiguration.getConfiguration().getGroupId();
        // License flag, version and campaign come from the unfiltered server configuration, not
        // from activeConfig.
        return new Snapshot(licenseActive, version, campaign, endpoints, smsEnrichment, componentConfigs, clusterState, groupId);
    }
}
