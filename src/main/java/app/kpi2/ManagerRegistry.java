/*
 * Builds the configuration object for each manager from four inputs: the server configuration, the
 * library settings, the device preferences and the operating mode. The constructor stores these
 * and creates four helper builders, for scenarios, steps, statistics policies and tickets, all
 * bound to the same profile and preferences. getSettingsProvider fills a map keyed by manager name
 * and wraps it, with license, version, campaign, endpoint and cluster values, in a Snapshot. Most
 * server-derived entries apply only when a server configuration exists and the mode equals
 * OperatingMode.DISABLED; otherwise they fall back to default or -1 values. buildModules adds
 * statistics policies to the base module list, and buildKpiSettings supplies spooler notification
 * limits.
 */
package app.kpi2;

import app.binding2.MessageViewBinding;
import app.config3.ConfigFactory;
import app.rx.BaseObservable;
import app.scenario.PauseStepCheck;
import app.test.ClusterStatus;
import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.internal.configuration.server.model.ChainedTests;
import com.v3d.zalveren.internal.configuration.server.model.Gps;
import com.v3d.zalveren.internal.configuration.server.model.OcmChainedtestScenario;
import com.v3d.zalveren.internal.configuration.server.model.OcmFieldtestScenario;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.plugin.ConfigurationPlugin;
import dorberen.GpsConfiguration;
import collect.CellInfo2;
import mode.OperatingMode;
import server.config.merge.TicketFactory;
import step.Step2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * ManagerRegistry builds the configuration of every manager from the server configuration,
 * the library settings and the device state.
 */
public final class ManagerRegistry extends ConfigFactory {

    //region MEMBERS
    /**
     * ConfigurationPlugin.
     */
    public final ConfigurationPlugin plugin;

    /**
     * Settings for this lib
     */
    public final SdkConfig settings;

    /**
     * ServerConfiguration
     */
    public final ServerConfiguration serverConfiguration;

    /**
     * UserPreferences
     */
    public final UserPreferences deviceState;

    /**
     * Builds the scenarios of the configured tests
     */
    public final ScenarioParser gpsManager;

    /**
     * Builds the steps of the chained and field test scenarios
     */
    public final ServerConfigScenario testRunner;

    /**
     * KPI Manager, for build configuration of policy
     *
     * @see StatisticsPolicyBuilder
     */
    public final StatisticsPolicyBuilder kpiManager;

    /**
     * License information. Its server field is the fallback server URL when there is no server
     * configuration, and it is also passed to the ticket factory and to the endpoint and
     * information builders.
     */
    public final LicenseInfo storage;

    /**
     * Operating mode. Most server-driven manager configurations are built from server values only
     * when this equals OperatingMode.DISABLED, and the user metrics flag needs it to differ.
     */
    public final OperatingMode mode;

    /**
     * Passed to the statistics policy builder each time buildModules runs; nothing else in this
     * class reads it.
     */
    public final boolean roamingEnabled;

    /**
     * Ticket Manager, for build tickets configuration for ticket features
     */
    public final TicketFactory ticketFactory;
    //endregion

    /**
     * Constructor of Configuration factory
     *
     * @param settings       - Library current settings
     * @param profile        - current server configuration, to build configuration
     * @param preferences    - current device state
     * @param roamingEnabled - flag handed to the statistics policies
     * @param mode           - current operating mode
     * @param plugin         - current description of LibConfiguration from a Host Application(Plugin)
     * @param storage        - license information
     */
    public ManagerRegistry(final SdkConfig settings, final ServerConfiguration profile, final UserPreferences preferences,
                           boolean roamingEnabled, OperatingMode mode, final ConfigurationPlugin plugin, LicenseInfo storage) {

        // Library settings
        this.settings = settings;

        // Get device preferences
        this.deviceState = preferences;

        // active server profile
        this.serverConfiguration = profile;
        // The plugin is used only when the API endpoints are built in getSettingsProvider.
        this.plugin = plugin;
        this.storage = storage;
        this.mode = mode;
        this.roamingEnabled = roamingEnabled;

        // Scenario builders
        this.gpsManager = new ScenarioParser(profile, preferences);

        // Step builders
        this.testRunner = new ServerConfigScenario(profile, preferences);

        // Kpi Manager and builders
        this.kpiManager = new StatisticsPolicyBuilder(settings, profile, preferences);

        // Ticket Manager and builders
        this.ticketFactory = new TicketFactory(profile, preferences, storage);
    }

    /**
     * Gives the spooler its KPI notification limits. With a server configuration, size and time
     * come from it; with null they default to 100000 and 30. deviceState is dereferenced in both
     * branches, so it must not be null.
     */
    public static KpiNotificationSettings buildKpiSettings(ServerConfiguration serverConfiguration, UserPreferences deviceState) {

        int notificationSize;
        int notificationTime;
        boolean wiFiMode;

        // Only the size and time depend on the server configuration. The Wi-Fi flag is read from
        // the device preferences on either path.
        if (serverConfiguration != null) {
            wiFiMode = deviceState.isWifiModeEnabled();
            // Set Spooler Network Config Variables
            notificationSize = serverConfiguration.getConfiguration().getKpinotificationsize();
            // getConfiguration() is dereferenced without a check, so a non-null server
            // configuration must carry a configuration.
            notificationTime = serverConfiguration.getConfiguration().getKpinotificationtime();

        } else {  // Default Values
            // Defaults used when no server configuration is given. The spooler's disabled branches
            // pass null on purpose to get these values.
            notificationSize = 100000;
            notificationTime = 30;
            wiFiMode = deviceState.isWifiModeEnabled();
        }

        // Example: with no server configuration and Wi-Fi mode on, this gives limits of 100000 and
        // 30 with the Wi-Fi flag true.
        return new KpiNotificationSettings(notificationSize, notificationTime, wiFiMode);
    }

    /**
     * The base list from the superclass is extended in place. The stats policies come from
     * kpiManager, which was built from the constructor's settings, profile and preferences, not
     * from this method's parameters, and they use the roamingEnabled field.
     */
    @Override
    public final ArrayList buildModules(final SdkConfig settings, final ServerConfiguration serverConfiguration,
                                        final UserPreferences deviceState, final PlatformPolicy platformPolicy,
                                        final ParamSet paramSet) {
        // Build Base Dependencies
        ArrayList modules = super.buildModules(settings, serverConfiguration, deviceState, platformPolicy, paramSet);
        // Build Stats Dependencies
        modules.addAll(kpiManager.buildStatsPolicies(roamingEnabled));

        // Returns the same list the superclass built, with the statistics policies appended at its
        // end.
        return modules;
    }

    /**
     * Builds every manager configuration into a map and returns it inside a Snapshot. Without a
     * server configuration, the license is inactive, version is -1L, campaign is -1, cluster
     * status is MASTER and group is 0.
     */
    @Override
    public final Snapshot getSettingsProvider() {

        // Misc model
        final boolean isActive = serverConfiguration != null && serverConfiguration.getConfiguration().getLicense().isLicenseActive();

        // Read without using the value
        if (serverConfiguration != null) {
            serverConfiguration.getConfiguration().getLicenseStateIdle();
        }

        // Getters
        final long version = serverConfiguration == null ? -1L : serverConfiguration.getConfiguration().getVersion();
        // The -1 sentinels mark the absence of a server configuration for both version and
        // campaign.
        final int campaignid = serverConfiguration == null ? -1 : serverConfiguration.getConfiguration().getCampaignid();

        // Read without using the value
        if (serverConfiguration != null) {
            serverConfiguration.getConfiguration().getInterval();
        } else {
            deviceState.prefs.isDataCollectEnabled();
        }

        // API Endpoints & Tokens
        final MessageViewBinding endpoints = ConfigFactory.buildEndpoints(serverConfiguration, storage, settings, plugin);

        // GPS values read without using them
        if (serverConfiguration != null && mode.equals(OperatingMode.DISABLED)) {
            final Gps gps = serverConfiguration.getConfiguration().getGps();
            if (gps.isEnable()) {
                deviceState.isLocationEnabled();
            }
            gps.getSearchtime();
            gps.getAccuracy();
            gps.getMode();
            gps.getLocationtype();
            if (gps.getLocationActivityType() != null) {
                gps.getLocationActivityType().isEnable();
            }
        }

        // SMS enrichment
        final StringFlag smsEnrichments =
                serverConfiguration != null && mode.equals(OperatingMode.DISABLED) ?
                        new StringFlag(
                                serverConfiguration.getConfiguration().getSmsEnrichment().getGateway(),
                                serverConfiguration.getConfiguration().getSmsEnrichment().isEnable()
                        ) : new StringFlag();

        // Build map containing the managers configurations
        final HashMap<String, Object> coupon = new HashMap<>();

        // Debug Manager Configuration.
        final RetryPolicy debugManagerConfig =
                serverConfiguration != null && mode.equals(OperatingMode.DISABLED) ?
                        new RetryPolicy(
                                deviceState.prefs.isDataCollectEnabled(),
                                14400,
                                serverConfiguration.getConfiguration().getLoglevel(),
                                serverConfiguration.getConfiguration().getLogurl()
                        ) : new RetryPolicy();

        // With a server configuration in DISABLED mode, the debug config carries the data-collect
        // flag, the fixed value 14400 and the server's log level and log URL. Otherwise it is a
        // default RetryPolicy.
        coupon.put("debug_manager", debugManagerConfig);

        // Boot config needs the server configuration, its boot section and the boot location all
        // non-null, plus DISABLED mode. Its third argument is true only when location and data
        // collection are both enabled on the device. Otherwise it gets -1, an empty
        // GpsConfiguration and two false flags.
        final ToggleState bootManagerConfig =
                serverConfiguration != null && (serverConfiguration.getConfiguration().getBoot() != null
                        && serverConfiguration.getConfiguration().getBoot().getLocation() != null)
                        && mode.equals(OperatingMode.DISABLED) ?
                        new ToggleState(
                                serverConfiguration.getConfiguration().getBoot().getLocation().getInterval(),
                                BaseObservable.buildLocationResult(deviceState, serverConfiguration, serverConfiguration.getConfiguration().getBoot().getLocation().getGps()),
                                serverConfiguration.getConfiguration().getBoot() != null && deviceState.isLocationEnabled() && deviceState.prefs.isDataCollectEnabled(),
                                false
                        ) : new ToggleState(-1, new GpsConfiguration(), false, false);

        // The boot config goes into the map under boot_manager on every call, holding either the
        // server-derived or the default values.
        coupon.put("boot_manager", bootManagerConfig);

        // BatchSpoolerConfig
        final SpoolerManager spoolerConfig =
                (serverConfiguration != null && mode.equals(OperatingMode.DISABLED)) ?
                        (deviceState.prefs.isDataCollectEnabled()) ?
                                new SpoolerManager(
                                        true,
                                        serverConfiguration.getConfiguration().getSpooler().getInterval(),
                                        (int) serverConfiguration.getConfiguration().getSpoolerLimit().getExpirationtime(),
                                        (int) serverConfiguration.getConfiguration().getSpoolerLimit().getMaxsizeabsolute(),
                                        serverConfiguration.getConfiguration().getSpoolerLimit().getMaxsizerelative(),
                                        buildKpiSettings(serverConfiguration, deviceState),
                                        serverConfiguration.getConfiguration().getGps().getGeocoding() == null ?
                                                new RoamingConfig() :
                                                new RoamingConfig(
                                                        serverConfiguration.getConfiguration().getSpooler().getInterval(),
                                                        serverConfiguration.getConfiguration().getGps().getGeocoding().getTimeout(),
                                                        deviceState.isRoamingCollectionEnabled() ?
                                                                RoamingConfigs.getRoamingMode2(serverConfiguration) : RoamingMode.OFF,
                                                        serverConfiguration.getConfiguration().getGps().getGeocoding().isEnable() &&
                                                                deviceState.isLocationEnabled(),
                                                        buildKpiSettings(serverConfiguration, deviceState).inclusive
                                                ),
                                        deviceState.isRoamingCollectionEnabled() ?
                                                RoamingConfigs.getRoamingMode2(serverConfiguration) : RoamingMode.OFF,
                                        serverConfiguration == null ? 0 : serverConfiguration.getConfiguration().getGroupId()
                                ) :
                                new SpoolerManager(
                                        false,
                                        -1,
                                        -1,
                                        -1,
                                        -1,
                                        buildKpiSettings(null, deviceState),
                                        new RoamingConfig(),
                                        RoamingMode.OFF,
                                        serverConfiguration == null ? 0 : serverConfiguration.getConfiguration().getGroupId()
                                ) : new SpoolerManager(
                false,
                900000,
                -1,
                -1,
                -1,
                buildKpiSettings(null, deviceState),
                new RoamingConfig(),
                RoamingMode.OFF,
                serverConfiguration == null ? 0 : serverConfiguration.getConfiguration().getGroupId()
        );

        // The spooler config has three outcomes. With a server configuration in DISABLED mode and
        // data collection on, it is enabled with server interval and limits, where expiration and
        // absolute max size are narrowed to int by cast. With data collection off it is disabled
        // with -1 values. Without a server configuration, or outside DISABLED mode, it is disabled
        // with interval 900000. Both disabled forms take the KPI defaults from
        // buildKpiSettings(null, ...).
        coupon.put("spooler_manager", spoolerConfig);
        // These seven managers get configurations built from constants only, without reading the
        // server configuration, preferences or mode.
        coupon.put("device_information_manager", new AlwaysTrueCheck());
        coupon.put("dao_manager", new DefaultScenario());
        coupon.put("coupon_manager", new NullCondition());
        coupon.put("results_manager", new AlwaysEnabledSettings(0));
        coupon.put("alerting_manager", new AlwaysTrueCondition());
        coupon.put("user_interface_data_manager", new AlwaysSupportedOption(0));
        coupon.put("data_connectivity_manager", new FlagCondition(0));

        // Agent info
        final RoamingConfig4 agentInfoConfiguration =
                serverConfiguration != null && mode.equals(OperatingMode.DISABLED) ?
                        new RoamingConfig4(
                                serverConfiguration.getConfiguration().getBatteryProtection().isEnable(),
                                serverConfiguration.getConfiguration().getBatteryProtection().getThreshold(),
                                serverConfiguration.getConfiguration().getVersion(),
                                serverConfiguration.getConfiguration().getCampaignid(),
                                serverConfiguration.getConfiguration().getLicense().isLicenseActive(),
                                serverConfiguration.getConfiguration().getLicenseStateIdle(),
                                serverConfiguration.getConfiguration().getDqatype() != null ?
                                        serverConfiguration.getConfiguration().getDqatype() :
                                        settings.folder,
                                serverConfiguration.getConfiguration().getDqalastversion(),
                                serverConfiguration.getConfiguration().getDqaurl(),
                                serverConfiguration.getConfiguration().getGps().isEnable(),
                                serverConfiguration.getConfiguration().getDataCollect().getRoamingMode(),
                                new TestConfigFlags(serverConfiguration.getConfiguration())
                        ) :
                        new RoamingConfig4(
                                false,
                                -1,
                                -1L,
                                -1,
                                false,
                                CellInfo2.INACTIVE,
                                settings.folder,
                                -1,
                                null,
                                false,
                                RoamingMode.OFF,
                                new TestConfigFlags()
                        );

        // Without a server configuration or outside DISABLED mode, agent info uses sentinels:
        // threshold, version, campaign and DQA version -1, license INACTIVE, roaming OFF. With a
        // server configuration, a null DQA type falls back to settings.folder.
        coupon.put("agent_info_manager", agentInfoConfiguration);

        // Agent settings -- Scope 2 -- Stats
        coupon.put("agent_settings_manager",
                new ConstantPredicate(
                        settings.httpEncryption,
                        settings.kpiCompression
                )
        );

        // The permission manager config depends only on whether data collection is enabled in the
        // device preferences.
        coupon.put("permission_manager",
                new PermissionManager(
                        deviceState.prefs.isDataCollectEnabled()
                )
        );

        // Read once here and passed to both branches of the update configuration below.
        final boolean isDataCollectEnabled = deviceState.prefs.isDataCollectEnabled();

        // Without a server configuration, the defaults fill the positions that the server branch
        // takes from interval, campaign, log level and group: 3600, -1, 5 and 0. Version is -1L,
        // transitions are empty, cluster is MASTER, and license and forced HTTP are false. The
        // server URL is storage.server, or settings.baseUrl when that is null, so storage must not
        // be null. With a server configuration, the portal URL falls back to settings.baseUrl and
        // a null DQA type falls back to settings.folder.
        final ConfigurationUpdate updateConfig = serverConfiguration == null ?
                new ConfigurationUpdate(
                        3600,
                        -1,
                        5,
                        0,
                        settings.configurationVersion,
                        -1L,
                        RoamingMode.OFF,
                        settings.folder,
                        storage.server != null ? storage.server : settings.baseUrl,
                        new ArrayList<>(),
                        ClusterStatus.MASTER,
                        isDataCollectEnabled,
                        false,
                        false,
                        deviceState.isWifiModeEnabled()
                ) :
                new ConfigurationUpdate(
                        serverConfiguration.getConfiguration().getInterval(),
                        serverConfiguration.getConfiguration().getCampaignid(),
                        serverConfiguration.getConfiguration().getLoglevel(),
                        serverConfiguration.getConfiguration().getGroupId(),
                        settings.configurationVersion,
                        serverConfiguration.getConfiguration().getVersion(),
                        deviceState.isRoamingCollectionEnabled() ?
                                RoamingConfigs.getRoamingMode2(serverConfiguration) : RoamingMode.OFF,
                        serverConfiguration.getConfiguration().getDqatype() == null ?
                                settings.folder : serverConfiguration.getConfiguration().getDqatype(),
                        serverConfiguration.getConfiguration().getPortalurl() != null ?
                                serverConfiguration.getConfiguration().getPortalurl() : settings.baseUrl,
                        buildTransitions(serverConfiguration.getConfiguration().getTransitions()),
                        serverConfiguration.getConfiguration().getClusterStatus(),
                        isDataCollectEnabled,
                        serverConfiguration.getConfiguration().getLicense().isLicenseActive(),
                        serverConfiguration.getConfiguration().isConfurlforcehttp(),
                        deviceState.isWifiModeEnabled()
                );

        // The same ConfigurationUpdate instance is also registered for transition_detection_service, so
        // both keys refer to one object.
        coupon.put("update_configuration_manager", updateConfig);

        // Plugin user metrics -- Scope 3
        coupon.put("user_metrics_manager",
                new FlagState(
                        deviceState.prefs.isDataCollectEnabled() && settings.bestUserTechno && !mode.equals(OperatingMode.DISABLED)
                )
        );

        // Plugin transition, shares the update configuration
        coupon.put("transition_detection_service", updateConfig);

        // Providers
        ParamSet providers = buildSurveys(serverConfiguration, mode);

        // Managers
        ItemCollection managers = buildModuleContainer(settings, serverConfiguration, deviceState, null, providers, mode);
        // providers is built once above. The same object is passed to the module container, stored
        // under survey_manager, searched by the chained-test survey lookup and handed to the
        // ticket factory.
        coupon.put("provider_manager", managers);

        // Comlink is active only when the server interval is above 0 and both data collection and
        // comlink are enabled on the device. The second argument carries the raw comlink
        // preference whatever the interval. Outside DISABLED mode, or with no server
        // configuration, everything is off with interval 0.
        ComlinkConfig comlinkConfig =
                serverConfiguration != null && mode.equals(OperatingMode.DISABLED) ?
                        new ComlinkConfig(
                                serverConfiguration.getConfiguration().getComlink().getInterval() > 0 &&
                                        deviceState.prefs.isDataCollectEnabled() && deviceState.isComlinkEnabled(),
                                deviceState.isComlinkEnabled(),
                                serverConfiguration.getConfiguration().getComlink().getInterval(),
                                deviceState.isWifiModeEnabled(),
                                deviceState.isRoamingCollectionEnabled() ?
                                        RoamingConfigs.getRoamingMode2(serverConfiguration) : RoamingMode.OFF
                        ) :
                        new ComlinkConfig(false, false, 0, false, RoamingMode.OFF);

        // Comlink configuration
        coupon.put("comlink_manager", comlinkConfig);

        // Survey providers
        coupon.put("survey_manager", providers);

        // Scenarios
        final RoamingMode roamingMode = deviceState.isRoamingCollectionEnabled() ?
                serverConfiguration != null ? RoamingConfigs.getRoamingMode2(serverConfiguration) : RoamingMode.WIFI_ONLY : RoamingMode.OFF;

        // Compute Scenario filtering
        final boolean isScenarioEnabled =
                deviceState.prefs.isDataCollectEnabled() && mode.equals(OperatingMode.DISABLED);

        // Read without using the value
        deviceState.isWifiModeEnabled();

        // Scenarios of the configured tests
        final LinkedHashMap testScenarios = gpsManager.buildScenarios(serverConfiguration, deviceState, null);

        // Build Internal Scenario from chained tests, then field tests
        final LinkedHashMap<Integer, ScenarioConfig> immutableMap = new LinkedHashMap<>();
        // Internal scenarios are keyed by consecutive integers from 0: chained tests first, then
        // field tests, in server order, kept by the LinkedHashMap. Example: chained tests [A, B
        // with null steps] and field tests [C, D] give keys 0=A, 1=C, 2=D.
        if (serverConfiguration != null) {
            // One counter is shared by both loops, so field-test keys continue after the chained
            // ones. It grows only when a scenario is stored.
            int index = 0;
            final ChainedTests chainedTests = serverConfiguration.getConfiguration().getChainedTests();
            // A null chained-tests section is skipped. getOcm() and its scenario list are
            // dereferenced without a check.
            if (chainedTests != null) {
                for (OcmChainedtestScenario chainedTest : chainedTests.getOcm().getOcmChainedtestScenario()) {
                    ScenarioConfig scenario;
                    // A chained test with no steps yields null, which is skipped below without
                    // using a key.
                    if (chainedTest.getSteps() == null) {
                        scenario = null;
                    } else {
                        // The survey is looked up in providers by the survey test id. It stays
                        // null when there is no survey test or the lookup finds nothing.
                        final ConfigSnapshot survey = chainedTest.getSurveyTest() != null ?
                                providers.getEntry(chainedTest.getSurveyTest().getId()) : null;
                        // Fresh empty lists are passed on each call, so no state is shared between
                        // scenarios through those arguments.
                        final ArrayList steps = testRunner.buildSteps(serverConfiguration, deviceState, chainedTest.getGps(),
                                chainedTest.getSteps().getSteps(), new ArrayList<>(), new ArrayList<>());

                        // Spool mode: add a spool step, before a trailing pause
                        if (steps.size() > 0 && chainedTest.getSpoolmode() == 1) {
                            // Each element is cast to Step2, so buildSteps must return only Step2
                            // instances. Example: [A, Pause] becomes [A, Spool, Pause], and [A, B]
                            // becomes [A, B, Spool].
                            final Step2 lastStep = (Step2) steps.get(steps.size() - 1);
                            // The spool step's roaming mode comes straight from the server
                            // configuration, without the device roaming-collection check used for
                            // the other roaming modes.
                            final RoamingMode stepRoamingMode = RoamingConfigs.getRoamingMode2(serverConfiguration);
                            if (lastStep instanceof PauseStepCheck) {
                                steps.add(steps.size() - 1, new app.scenario.DefaultScenario(stepRoamingMode));
                            } else {
                                steps.add(new app.scenario.DefaultScenario(stepRoamingMode));
                            }
                        }

                        final int iteration = chainedTest.getIteration();
                        final int duration = chainedTest.getDuration();
                        // The OCM sync preference is both stored in the scenario here and used
                        // below to remove spool steps.
                        final boolean roamingStepSkipped = deviceState.isOcmSyncEnabled();

                        // Copy of the survey with the scenario's survey mode
                        ConfigSnapshot scenarioSurvey;
                        // Each chained scenario gets its own ConfigSnapshot carrying its survey
                        // mode, built from new question and answer objects. The survey held by
                        // providers therefore stays unchanged for other scenarios and managers.
                        // Without a survey test, or when the lookup yields null, the scenario has
                        // no survey.
                        if (survey != null) {
                            // The copy takes the chained test's survey mode in place of the
                            // original survey's own value.
                            final int surveyMode = chainedTest.getSurveymode();
                            final HashMap questions = new HashMap<>();
                            // Entries are iterated raw. Keys must be Integers and values KpiBatch
                            // instances holding SurveyAnswer items, or the casts throw
                            // ClassCastException.
                            for (Object item : survey.items.entrySet()) {
                                final Map.Entry entry = (Map.Entry) item;
                                final KpiBatch question = (KpiBatch) entry.getValue();
                                final ArrayList answers = new ArrayList<>();
                                for (Object answerItem : question.items) {
                                    final SurveyAnswer answer = (SurveyAnswer) answerItem;
                                    // Each answer is rebuilt from its six fields, so the copied
                                    // question never holds the answer objects of the provider
                                    // survey.
                                    answers.add(new SurveyAnswer(answer.label, answer.id, answer.exitMessage,
                                            answer.nextQuestionId, answer.freeSize, answer.freeText));
                                }
                                questions.put((Integer) entry.getKey(), new KpiBatch(question.id, question.name, answers));
                            }
                            scenarioSurvey = new ConfigSnapshot(survey.id, survey.name, survey.type, survey.priority,
                                    survey.duration, surveyMode, questions);
                        } else {
                            scenarioSurvey = null;
                        }

                        // Drop spool steps when they have to be skipped
                        final boolean skipSpoolSteps = deviceState.isOcmSyncEnabled();
                        // Spool steps are removed from a copy of the list. With OCM sync enabled,
                        // every app.scenario.DefaultScenario step is dropped, including one just
                        // added. Example: [A, Spool, Pause] becomes [A, Pause].
                        final ArrayList scenarioSteps = new ArrayList<>(steps);
                        final Iterator iterator = scenarioSteps.iterator();
                        while (iterator.hasNext()) {
                            final Step2 step = (Step2) iterator.next();
                            if (skipSpoolSteps && step instanceof app.scenario.DefaultScenario) {
                                iterator.remove();
                            }
                        }

                        // Chained scenarios get their own duration, the OCM sync flag and the
                        // survey copy, and end with type value 0. Field tests below use -1, false,
                        // no survey and 1.
                        scenario = new ScenarioConfig(-1, true, iteration, true, duration, roamingStepSkipped, scenarioSurvey,
                                scenarioSteps, new AdaptiveTimerSettings(), new BooleanIntPair(false, 0),
                                new ArrayList<>(), chainedTest.getLabel(), 0);
                    }
                    if (scenario != null) {
                        immutableMap.put(index, scenario);
                        index++;
                    }
                }
            }
            if (serverConfiguration.getConfiguration().getFieldTests() != null) {
                for (OcmFieldtestScenario fieldTest : serverConfiguration.getConfiguration().getFieldTests().getOcm()
                        .getOcmFieldtestScenario()) {
                    // A field test without steps is skipped and does not use a key.
                    if (fieldTest.getSteps() == null) {
                        continue;
                    }
                    final Integer key = index;
                    final int iteration = fieldTest.getIteration();
                    final ArrayList steps = testRunner.buildSteps(serverConfiguration, deviceState, fieldTest.getGps(),
                            fieldTest.getSteps().getSteps(), new ArrayList<>(), new ArrayList<>());
                    // Field-test steps are stored as built, with no spool step added and none
                    // removed.
                    immutableMap.put(key, new ScenarioConfig(-1, true, iteration, true, -1, false, null, steps,
                            new AdaptiveTimerSettings(), new BooleanIntPair(false, 0), new ArrayList<>(),
                            fieldTest.getLabel(), 1));
                    index++;
                }
            }
        }

        // Roaming mode is OFF when roaming collection is disabled. When it is enabled, the mode
        // comes from the server configuration, or is WIFI_ONLY without one. Scenarios are enabled
        // only with data collection on and DISABLED mode.
        coupon.put("scenario_manager", new RoamingProfiles(
                isScenarioEnabled,
                // Roaming mode
                roamingMode,
                testScenarios,
                immutableMap
        ));

        // Ticket manager
        final TicketConfig ticketConfig = ticketFactory.buildTicketConfig(null, mode, providers);

        // When the factory returns null, the ticket_manager key is left out of the map entirely,
        // so readers must handle its absence.
        if (ticketConfig != null)
            coupon.put("ticket_manager", ticketConfig);

        // Stats plugin
        coupon.put("applications_statistics_manager", buildApplicationStatistics(serverConfiguration, deviceState, null, mode));

        // information
        coupon.put("information_manager", ConfigFactory.buildInformations(serverConfiguration, storage));

        // Read without using the value
        if (serverConfiguration != null) {
            serverConfiguration.getConfiguration().getPortalurl();
        }

        // Device configurations
        return new Snapshot(
                // License active
                isActive,

                // Version
                version,

                // Campaign ID
                campaignid,

                // API Endpoints & Tokens,
                endpoints,

                smsEnrichments,

                // Shared config
                coupon,

                serverConfiguration != null ?
                        serverConfiguration.getConfiguration().getClusterStatus() : ClusterStatus.MASTER,

                serverConfiguration == null ? 0 : serverConfiguration.getConfiguration().getGroupId()
        );
    }
}
