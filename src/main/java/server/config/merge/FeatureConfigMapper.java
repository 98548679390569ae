/*
 * Builds a fixed-order list of per-provider configuration objects from the server configuration,
 * the user's data-collection preference, SDK state and the platform policy, and wraps the list in
 * an ItemCollection. Most entries get an enabled flag that requires user data collection, a policy
 * check through matchesAllowedClass or matchesDefaultClass, and a server-side switch. An entry
 * falls back to its no-argument constructor when the configuration or its section is absent. Both
 * policy checks allow every class at level -1, a fixed set of classes at level 1003, and none at
 * any other level. The order of the add calls sets each entry's position in the list.
 */
package server.config.merge;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.internal.configuration.server.model.DeviceCapabilities;
import com.v3d.zalveren.internal.configuration.server.model.RssiDegradation;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.configuration.server.model.SurveyTest;
import com.v3d.zalveren.internal.configuration.server.model.slm.SlmApplicationStatistics;
import com.v3d.zalveren.internal.configuration.server.model.slm.SlmApplicationUsage;
import com.v3d.zalveren.internal.configuration.server.model.slm.SlmCoverage;
import com.v3d.zalveren.internal.configuration.server.model.slm.SlmVoice;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsUsage;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationusage.ApplicationParams;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationusage.MonitoredApplication;
import com.v3d.zalveren.internal.configuration.server.model.slm.coverage.CoverageParams;
import com.v3d.zalveren.internal.configuration.server.model.slm.voice.Rule;
import com.v3d.zalveren.internal.configuration.server.model.slm.voice.RuleArg;
import com.v3d.zalveren.internal.configuration.server.model.slm.voice.Rules;
import com.v3d.zalveren.internal.configuration.server.model.slm.voice.StatusCalculation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import alerting.log.LogUtils;
import app.activity.GlsActivityProvider;
import app.cell.RadioInformationProvider;
import app.radio.SimProvider;
import connection.tracking.ConnectionKpiProvider;
import exception.UnknownRuleException;
import dorberen.GpsConfiguration;
import app.config3.ConfigFactory;
import locationprovider.LocationSourceManager;
import mapping.ScenarioMapper;
import mode.OperatingMode;
import app.kpi2.ApplicationKpiProvider;
import provider.ApplicationUsageEntry;
import app.kpi2.BatteryKpiProvider;
import app.kpi2.BooleanValue;
import app.kpi2.BooleanValueAlt;
import app.kpi2.CallState;
import app.kpi2.ChannelConfig;
import app.kpi2.ConfigLookup;
import app.kpi2.ConfigSnapshot;
import app.kpi2.CoverageConfig;
import app.kpi2.CoverageDetector;
import app.kpi2.CubeState;
import app.kpi2.DataCollectPreferences;
import app.kpi2.DefaultEntity;
import app.kpi2.DeviceKpiProvider;
import app.kpi2.DefaultPolicy;
import app.kpi2.DefaultTaskPolicy;
import app.kpi2.EnabledFlag;
import app.kpi2.EqualityFilter;
import app.kpi2.ActivityProviderConfig;
import app.kpi2.NetworkProviderConfig;
import app.kpi2.ItemCollection;
import app.kpi2.NetworkInfoProvider;
import app.kpi2.ParamSet;
import app.kpi2.PlatformPolicy;
import app.kpi2.RoamingConfigs;
import app.kpi2.RoamingSettings;
import app.kpi2.ApplicationUsageConfig;
import app.kpi2.ScreenKpiProvider;
import app.kpi2.SdkConfig;
import app.kpi2.ServiceSettings;
import app.kpi2.SessionConfig;
import app.kpi2.SettingState;
import app.kpi2.SettingsSnapshot;
import app.kpi2.UserPreferences;
import app.kpi2.VoiceKpiProvider;
import app.kpi2.VoiceKpiQualifier;

/** Builds the list of feature configurations from the server configuration. */
public final class FeatureConfigMapper extends ScenarioMapper {
  /**
   * Level -1 allows every class. Level 1003 allows only the seven listed classes, matched by name;
   * any other class breaks out of the switch to the final return false. Any other level allows
   * nothing. For example, at level 1003 CoverageDetector, ApplicationKpiProvider and
   * VoiceKpiProvider are refused, so coverage, application usage and voice stay disabled.
   */
  public static boolean matchesAllowedClass(PlatformPolicy featureFlags, Class klass) {
    switch (featureFlags.level) {
      case -1:
        return true;
      case 1003:
        final String canonicalName = klass.getName();
        if (!(DefaultEntity.class.getName().equals(canonicalName)
            || NetworkInfoProvider.class.getName().equals(canonicalName)
            || BatteryKpiProvider.class.getName().equals(canonicalName)
            || DeviceKpiProvider.class.getName().equals(canonicalName)
            || ScreenKpiProvider.class.getName().equals(canonicalName)
            || ConnectionKpiProvider.class.getName().equals(canonicalName)
            || GlsActivityProvider.class.getName().equals(canonicalName))) break;
        return true;
      default:
        return false;
    }
    return false;
  }

  /**
   * Uses the same levels as matchesAllowedClass but compares Class identity. At level 1003 it
   * admits only the radio information, SIM and location source classes, which matchesAllowedClass
   * does not list.
   */
  public static boolean matchesDefaultClass(PlatformPolicy featureFlags, Class klass) {
    switch (featureFlags.level) {
      case -1:
        return true;
      case 1003:
        return klass == RadioInformationProvider.class
            || klass == SimProvider.class
            || klass == LocationSourceManager.class;
      default:
        return false;
    }
  }

  public FeatureConfigMapper(
      ServerConfiguration serverConfiguration, UserPreferences environment) {
    super(serverConfiguration, environment);
  }

  /**
   * Entries are added in this order: cells, Wi-Fi session, network, battery, telephony, radio,
   * screen, a fixed policy, connection, activity, GPS, coverage, application usage, voice,
   * application statistics, application service settings, gateways and IP configuration.
   * serverConfiguration may be null. state, environment and featureFlags are dereferenced on every
   * path, and paramSet is read only when a voice section exists.
   */
  public final ItemCollection buildProviderConfig(
          SdkConfig state, ServerConfiguration serverConfiguration,
          UserPreferences environment,
          PlatformPolicy featureFlags,
          ParamSet paramSet,
          OperatingMode newOperatingMode) {

    DataCollectPreferences dataCollect = environment.prefs;

    // The collection-wide flag also requires the new operating mode to be DISABLED. The
    // per-provider flags below check only the user preference, so a provider can be enabled while
    // this flag is false.
    boolean isDataCollectEnabled = dataCollect.isDataCollectEnabled() && newOperatingMode.equals(OperatingMode.DISABLED);

    // Initialize data
    ArrayList features = new ArrayList<>();

    // Cells
    EqualityFilter cells;
    if (serverConfiguration != null) {
      // Cells go through matchesDefaultClass, so at policy level 1003 the radio information
      // provider is still admitted.
      boolean enabled =
          dataCollect.isDataCollectEnabled()
              && FeatureConfigMapper.matchesDefaultClass(featureFlags, RadioInformationProvider.class)
              && serverConfiguration.hasOneServiceEnabled();
      // getDataCollect() is not null-checked, so a non-null configuration must contain a
      // data-collect section.
      cells = new EqualityFilter(
              serverConfiguration.getConfiguration().getDataCollect().getNeighborCells(), enabled);

    } else {
      cells = new EqualityFilter();
    }
    features.add(cells);

    // Wifi
    SessionConfig wifi;
    if (serverConfiguration != null) {
      boolean enabled =
          dataCollect.isDataCollectEnabled()
              && FeatureConfigMapper.matchesAllowedClass(featureFlags, DefaultEntity.class)
              && serverConfiguration.hasOneServiceEnabled();

      // getWifi() is dereferenced without a check here and again for the connection entry.
      DeviceCapabilities deviceCapabilities =
          serverConfiguration.getConfiguration().getWifi().getDeviceCapabilities();
      // When the capabilities block is missing, spatial streams and bandwidth stay null and the
      // thresholds become an empty list. The session config therefore receives nulls rather than
      // numeric defaults.
      Integer spatialStreams =
          deviceCapabilities != null ? deviceCapabilities.getSpatialStreams() : null;
      Integer maxBandwidth =
          deviceCapabilities != null ? deviceCapabilities.getMaximumBandwidth() : null;
      RssiDegradation rssiDegradation =
          deviceCapabilities != null ? deviceCapabilities.getRssiDegradation() : null;
      List<Integer> thresholds = rssiDegradation != null ? rssiDegradation.getValues() : new ArrayList<>();

      // Internet scans are authorized only when the server declares an internet service provider
      // and the SDK state has not set hiddenDisableIP.
      boolean authorizeScanInternet =
          serverConfiguration.getConfiguration().getWifi().hasInternetServiceProvider()
              && !state.hiddenDisableIP;
      boolean wifiModeEnabled = environment.isWifiModeEnabled();
      // The server's roaming mode is used only when the user enabled roaming collection; otherwise
      // it is OFF. The connection entry repeats this rule.
      RoamingMode roamingMode =
              environment.isRoamingCollectionEnabled()
                      ? RoamingConfigs.getRoamingMode2(serverConfiguration)
                      : RoamingMode.OFF;
      wifi =
          new SessionConfig(
              enabled,
              authorizeScanInternet,
              wifiModeEnabled,
              roamingMode,
                  spatialStreams, maxBandwidth, thresholds);
    } else {
      wifi = new SessionConfig();
    }
    features.add(wifi);

    // Network
    NetworkProviderConfig network;
    if (serverConfiguration != null) {
      boolean enabled =
          dataCollect.isDataCollectEnabled()
              && FeatureConfigMapper.matchesAllowedClass(featureFlags, NetworkInfoProvider.class)
              && serverConfiguration.hasOneServiceEnabled();
      network = new NetworkProviderConfig(enabled);
    } else {
      network = new NetworkProviderConfig();
    }
    features.add(network);

    // Battery
    BooleanValue battery;
    if (serverConfiguration != null) {
      boolean enabled =
          dataCollect.isDataCollectEnabled()
              && FeatureConfigMapper.matchesAllowedClass(featureFlags, BatteryKpiProvider.class)
              && serverConfiguration.hasOneServiceEnabled();
      battery = new BooleanValue(enabled);
    } else {
      battery = new BooleanValue();
    }
    features.add(battery);

    // folder is the DQA fallback for telephony. The two state flags are read once here and reused
    // by the connection and application-statistics entries.
    String folder = state.folder;

    boolean userInterfaceCube = state.userInterfaceCube;
    boolean hiddenDisableIP = state.hiddenDisableIP;

    // Telephony
    CallState telephony;
    if (serverConfiguration != null) {
      boolean enabled =
          dataCollect.isDataCollectEnabled()
              && FeatureConfigMapper.matchesAllowedClass(featureFlags, DeviceKpiProvider.class)
              && serverConfiguration.hasOneServiceEnabled();

      int multiAppMode = state.multiAppMode;

      // The configuration version becomes the telephony timestamp.
      long timestamp = serverConfiguration.getConfiguration().getVersion();

      // The server's DQA type wins. Only when it is null is the SDK folder used, so an empty but
      // non-null type is kept as is.
      String dqa =
          serverConfiguration.getConfiguration().getDqatype() != null
              ? serverConfiguration.getConfiguration().getDqatype()
              : folder;

      // Tamper resistance mirrors the user's data-collection preference alone, with no server or
      // policy condition, on both branches.
      boolean tamperResistance = dataCollect.isDataCollectEnabled();

      telephony = new CallState(enabled, timestamp, dqa, multiAppMode, tamperResistance);
    } else {
      int multiAppMode = state.multiAppMode;

      boolean tamperResistance = dataCollect.isDataCollectEnabled();

      // Without a server configuration, telephony is disabled with timestamp -1L but still carries
      // the folder and multi-app mode from state.
      telephony = new CallState(false, -1L, folder, multiAppMode, tamperResistance);
    }
    features.add(telephony);

    // Radio
    EnabledFlag radio;
    if (serverConfiguration != null) {
      // The radio entry is gated by the SIM provider class through matchesDefaultClass.
      boolean enabled =
          dataCollect.isDataCollectEnabled()
              && FeatureConfigMapper.matchesDefaultClass(featureFlags, SimProvider.class)
              && serverConfiguration.hasOneServiceEnabled();
      radio = new EnabledFlag(enabled);

    } else {
      radio = new EnabledFlag();
    }
    features.add(radio);

    // Wifi
    BooleanValueAlt wifiEnabled;
    if (serverConfiguration != null) {
      // This entry's flag is gated by the screen KPI provider class in the policy.
      boolean enabled =
          dataCollect.isDataCollectEnabled()
              && FeatureConfigMapper.matchesAllowedClass(featureFlags, ScreenKpiProvider.class)
              && serverConfiguration.hasOneServiceEnabled();
      wifiEnabled = new BooleanValueAlt(enabled);
    } else {
      wifiEnabled = new BooleanValueAlt();
    }
    features.add(wifiEnabled);

    // A constant 0 is passed whatever the configuration holds.
    final int rxResult = 0;
    features.add(new DefaultPolicy(rxResult));

    // Connection
    RoamingSettings connection;
    if (serverConfiguration != null) {
      boolean enabled =
          dataCollect.isDataCollectEnabled()
              && FeatureConfigMapper.matchesAllowedClass(featureFlags, ConnectionKpiProvider.class)
              && serverConfiguration.hasOneServiceEnabled();
      boolean wifiModeEnabled = environment.isWifiModeEnabled();
      // Follows the same rule as the Wi-Fi session entry. ipEnabled, by contrast, is true whenever
      // IP is not hidden-disabled, even with no internet service provider.
      boolean internetAuthorize =
          serverConfiguration.getConfiguration().getWifi().hasInternetServiceProvider()
              && !hiddenDisableIP;
      boolean ipEnabled = !hiddenDisableIP;
      RoamingMode roamingMode =
              environment.isRoamingCollectionEnabled()
                      ? RoamingConfigs.getRoamingMode2(serverConfiguration)
                      : RoamingMode.OFF;
      connection =
          new RoamingSettings(enabled, wifiModeEnabled, internetAuthorize, ipEnabled, roamingMode);
    } else {
      connection = new RoamingSettings();
    }
    features.add(connection);

    ActivityProviderConfig glStl;
    if (serverConfiguration != null) {
      // Location allowed and SLM activated
      boolean isGlothisProviderCanBeActivated = false;
      // The activity provider needs user data collection, device location and policy permission.
      // It then also needs at least one enabled server service and a GPS location-activity-type
      // block with its enable flag set. A missing step leaves it false.
      boolean isDataEnabled =
          dataCollect.isDataCollectEnabled()
              && environment.isLocationEnabled()
              && FeatureConfigMapper.matchesAllowedClass(featureFlags, GlsActivityProvider.class);
      if (isDataEnabled) {
        if (serverConfiguration.hasOneServiceEnabled()) {
          // getGps() is not null-checked on this path.
          if (serverConfiguration.getConfiguration().getGps().getLocationActivityType() != null) {
            isGlothisProviderCanBeActivated =
                serverConfiguration.getConfiguration().getGps().getLocationActivityType().isEnable();
          }
        }
      }

      glStl = new ActivityProviderConfig(isGlothisProviderCanBeActivated);
    } else {
      glStl = new ActivityProviderConfig(false);
    }
    features.add(glStl);

    // GPS Configuration
    SettingState gps;
    // GPS is on when data collection, device location and the location source class in the policy
    // all hold, and either the server GPS enable flag is set or the configuration's GPS status is
    // 1. For example, GPS disabled on the server with status 1 still gives true.
    if (serverConfiguration != null) {
      // Is enabled
      boolean enabled =
          dataCollect.isDataCollectEnabled()
              && environment.isLocationEnabled()
              && FeatureConfigMapper.matchesDefaultClass(featureFlags, LocationSourceManager.class)
              && (serverConfiguration.getConfiguration().getGps().isEnable()
                  || serverConfiguration.getConfiguration().getGpsStatus() == 1);

      // The mode is copied even when enabled is false.
      int mode = serverConfiguration.getConfiguration().getGps().getMode();

      // Provider state
      gps = new SettingState(enabled, mode);
    } else {
      gps = new SettingState();
    }
    features.add(gps);

    CoverageConfig coverage;
    // Coverage needs only its own section and, unlike the earlier entries, does not check
    // hasOneServiceEnabled.
    if (serverConfiguration != null && serverConfiguration.getConfiguration().getCoverage() != null) {
      SlmCoverage slm = serverConfiguration.getConfiguration().getCoverage().getSlm();
      // getSlm() and getCoverageParams() are read without null checks.
      CoverageParams coverageParams = slm.getCoverageParams();
      boolean enabled =
          slm.isEnable()
              && dataCollect.isDataCollectEnabled()
              && FeatureConfigMapper.matchesAllowedClass(featureFlags, CoverageDetector.class);
      int technomonitored = coverageParams.getTechnomonitored();
      int rsSingleMax = coverageParams.getRssimax();
      int rsSingleMin = coverageParams.getRssimin();
      int rsSingleOffset = coverageParams.getRssioffset();
      boolean hysterisAfterLostCoverage = coverageParams.isLostcoverage();
      int ignoringLocationSpeed = coverageParams.getLocationspeed();
      int activityDetectionPeriodicity = coverageParams.getVariationtime();
      // buildGpsConfiguration comes from ScenarioMapper and converts the coverage section's own
      // GPS block. The application-usage and voice entries do the same with theirs.
      GpsConfiguration gpsConfiguration = buildGpsConfiguration(slm.getGps());
      coverage =
          new CoverageConfig(
              enabled,
              technomonitored,
              rsSingleMax,
              rsSingleMin,
              rsSingleOffset,
              hysterisAfterLostCoverage,
              ignoringLocationSpeed,
              activityDetectionPeriodicity,
              gpsConfiguration);
    } else {
      coverage = new CoverageConfig();
    }
    features.add(coverage);

    ApplicationUsageConfig applicationUsage;
    if (serverConfiguration != null && serverConfiguration.getConfiguration().getApplication() != null) {
      SlmApplicationUsage slm = serverConfiguration.getConfiguration().getApplication().getSlm();

      boolean enabled = slm.isEnable() && dataCollect.isDataCollectEnabled() && FeatureConfigMapper.matchesAllowedClass(featureFlags, ApplicationKpiProvider.class);

      ApplicationParams applicationParams = slm.getApplicationParams();
      // An empty monitored-application list yields the default config, even when the section is
      // enabled. A non-empty list keeps its entries in server order.
      if (applicationParams.getMonitoredApplication().size() > 0) {
        int intervalFull = applicationParams.getRefreshidle();
        int intervalLight = applicationParams.getRefreshfull();

        ArrayList<ApplicationUsageEntry> filter = new ArrayList<>();

        List<MonitoredApplication> monitoredApplicationList = applicationParams.getMonitoredApplication();
        // Each monitored application becomes one entry holding its regex, activity value and
        // survey id.
        for (MonitoredApplication monitoredApplication : monitoredApplicationList) {
          String appName = monitoredApplication.getRegex();
          int appVersion = monitoredApplication.getActivity();
          int surveyId = monitoredApplication.getSurveyid();
          ApplicationUsageEntry applicationUsageEntry = new ApplicationUsageEntry(appName, appVersion, surveyId);
          filter.add(applicationUsageEntry);
        }

        GpsConfiguration gpsConfiguration = buildGpsConfiguration(slm.getGps());
        applicationUsage = new ApplicationUsageConfig(enabled, intervalFull, intervalLight, filter, gpsConfiguration);
      } else {
        applicationUsage = new ApplicationUsageConfig();
      }
    } else {
      applicationUsage = new ApplicationUsageConfig();
    }
    features.add(applicationUsage);

    CubeState cube;
    if (serverConfiguration != null && serverConfiguration.getConfiguration().getVoice() != null) {

      // getSlmVoice(), getVoiceparams() and getStatusCalculation() are chained without null
      // checks, so a voice section must contain all three.
      SlmVoice slmVoice = serverConfiguration.getConfiguration().getVoice().getSlmVoice();
      boolean enabled =
          slmVoice.isEnable()
              && dataCollect.isDataCollectEnabled()
              && FeatureConfigMapper.matchesAllowedClass(featureFlags, VoiceKpiProvider.class);

      // Status calculation configuration
      StatusCalculation statusCalculation =
          slmVoice.getVoiceparams().getStatusCalculation();

      // Reading radio channel rule set
      Rules rules = statusCalculation.getRules();
      Map<Integer, ConfigLookup> radioChannelRuleSet = new HashMap<>();

      // Each rule is keyed by its id. Ids outside 0 to 13 raise UnknownRuleException, which is
      // caught per rule and logged as a warning, and that rule is skipped, so one bad rule does
      // not stop the rest. For example, rules with ids 3 and 20 produce a map holding only id 3.
      for (Rule rule : rules.getRule()) {
        try {
          // Only the rule IDs 0 to 13 are known
          int ruleType;
          switch (rule.getId()) {
            case 0:
              ruleType = 0;
              break;
            case 1:
              ruleType = 1;
              break;
            case 2:
              ruleType = 2;
              break;
            case 3:
              ruleType = 3;
              break;
            case 4:
              ruleType = 4;
              break;
            case 5:
              ruleType = 5;
              break;
            case 6:
              ruleType = 6;
              break;
            case 7:
              ruleType = 7;
              break;
            case 8:
              ruleType = 8;
              break;
            case 9:
              ruleType = 9;
              break;
            case 10:
              ruleType = 10;
              break;
            case 11:
              ruleType = 11;
              break;
            case 12:
              ruleType = 12;
              break;
            case 13:
              ruleType = 13;
              break;
            default:
              throw new UnknownRuleException(
                  "Unexpected voice status computation rule identifier in configuration : "
                      + rule.getId());
          }

          // Rule arguments
          HashMap<Integer, String> radioChannelRuleArgumentSet = new HashMap<>();

          // Get arguments
          List<RuleArg> ruleArgs = rule.getRuleArg();

          // Parse argument list
          for (RuleArg ruleArg : ruleArgs) {
            // A repeated argument id keeps the last value seen.
            radioChannelRuleArgumentSet.put(ruleArg.getId(), ruleArg.getValue());
          }

          // Finally create configuration item
          radioChannelRuleSet.put(
              rule.getId(),
              new ConfigLookup(
                  ruleType,
                  radioChannelRuleArgumentSet,
                      new VoiceKpiQualifier()));

        } catch (UnknownRuleException exception) {
          LogUtils.logWarning("SLM-CONFIG-MERGER", exception.getMessage());
        }
      }

      // Map rule priorities to rule IDs
      Rules priorityRules = statusCalculation.getRules();
      // Built from the same rule list and includes every rule, even those dropped above for an
      // unknown id. When two rules share a priority, the later one replaces the earlier.
      Map<Integer, Integer> priorityFilter = new HashMap<>(priorityRules.getRule().size());
      for (Rule rule : priorityRules.getRule()) {
        priorityFilter.put(rule.getPriority(), rule.getId());
      }

      // Status calculation delay
      int additionDelayForLackingDataSet = statusCalculation.getRadioextratime();

      // Force success
      boolean alwaysSuccessMode = statusCalculation.isForcesuccess();

      // Status calculation activated
      boolean isCalculationActived = statusCalculation.isEnable();

      // Voice configuration detail
      ChannelConfig testConfiguration = new ChannelConfig(
              radioChannelRuleSet,
              priorityFilter,
              additionDelayForLackingDataSet,
              alwaysSuccessMode, isCalculationActived);

      // Tests
      List<SurveyTest> tests = slmVoice.getSurveyTest();
      // Keyed by each survey test's status. Tests whose id has no entry in paramSet are skipped,
      // and a later test with the same status replaces an earlier one. Each kept item goes through
      // ScenarioMapper.buildCounter with -1.
      HashMap providerTestSet = new HashMap<>();
      for (SurveyTest test : tests) {
        ConfigSnapshot configurationItem = paramSet.getEntry(test.getId());
        if (configurationItem != null) {
          ConfigSnapshot providerTestConfigurationItem =
              ScenarioMapper.buildCounter(-1, configurationItem);
          providerTestSet.put(test.getStatus(), providerTestConfigurationItem);
        }
      }

      GpsConfiguration gpsConfiguration = buildGpsConfiguration(slmVoice.getGps());
      cube =
          new CubeState(
              enabled,
              testConfiguration,
              providerTestSet, gpsConfiguration);
    } else {
      cube = new CubeState();
    }
    features.add(cube);

    // Application Statistics
    SettingsSnapshot applicationsStats;

    // Needs the user preference, the section, its SLM part, both the parameters and services
    // blocks, and a usage block. Any missing level yields the default SettingsSnapshot. Unlike
    // ConfigMapper.buildApplicationStatistics, neither the platform policy nor the operating mode
    // is checked here.
    if (serverConfiguration != null
        && dataCollect.isDataCollectEnabled()
        && serverConfiguration.getConfiguration().getApplicationStatistics() != null) {
      if ((serverConfiguration.getConfiguration()).getApplicationStatistics().getSlm() != null) {
        if ((serverConfiguration.getConfiguration())
                .getApplicationStatistics()
                .getSlm()
                .getApplicationStatisticsParameters()
            != null) {
          if ((serverConfiguration.getConfiguration())
                  .getApplicationStatistics()
                  .getSlm()
                  .getApplicationStatisticsServices()
              != null) {
            if ((serverConfiguration.getConfiguration())
                    .getApplicationStatistics()
                    .getSlm()
                    .getApplicationStatisticsServices()
                    .getApplicationStatisticsUsage()
                != null) {
              ApplicationStatisticsUsage slmUsage =
                  (serverConfiguration.getConfiguration())
                      .getApplicationStatistics()
                      .getSlm()
                      .getApplicationStatisticsServices()
                      .getApplicationStatisticsUsage();
              // getRefreshFull() is passed first and getRefreshIdle() second, followed by a
              // literal true and the SDK's userInterfaceCube flag.
              int appUsageLight = slmUsage.getRefreshFull();
              int appUsageFull = slmUsage.getRefreshIdle();

              applicationsStats =
                  new SettingsSnapshot(
                      appUsageLight, appUsageFull, true, userInterfaceCube);
            } else {
              applicationsStats = new SettingsSnapshot();
            }
          } else {
            applicationsStats = new SettingsSnapshot();
          }
        } else {
          applicationsStats = new SettingsSnapshot();
        }
      } else {
        applicationsStats = new SettingsSnapshot();
      }

    } else {
      applicationsStats = new SettingsSnapshot();
    }
    features.add(applicationsStats);

    // Application Usage
    ServiceSettings appStatisticsSettings;
    // Needs the user preference, the section, its SLM part and its parameters block. The services
    // block is optional and affects only the periodicity.
    if (serverConfiguration != null
        && dataCollect.isDataCollectEnabled()
        && serverConfiguration.getConfiguration().getApplicationStatistics() != null) {
      SlmApplicationStatistics slmApplicationStatistics =
          serverConfiguration.getConfiguration().getApplicationStatistics().getSlm();
      if (slmApplicationStatistics != null) {
        if (slmApplicationStatistics.getApplicationStatisticsParameters() != null) {
          // Resource tracking is on only when technology detail is 0.
          boolean isApplicationResourceEnabled =
              slmApplicationStatistics.getApplicationStatisticsParameters().getTechnologyDetail()
                  == 0;
          // Stays -1 without a services or throughput block. Otherwise a screen value of 1 gives 2
          // and any other value gives 1; for example, screen 0 gives 1.
          int periodicityInMillis = -1;
          if ((slmApplicationStatistics.getApplicationStatisticsServices() != null)
              && (slmApplicationStatistics.getApplicationStatisticsServices().getApplicationStatisticsThroughput()
                  != null)) {
            periodicityInMillis =
                slmApplicationStatistics.getApplicationStatisticsServices().getApplicationStatisticsThroughput().getScreen()
                            == 1
                        ? 2
                        : 1;
          }
          // Session tracking is always on once this branch is reached.
          boolean isApplicationSessionEnabled = true;

          appStatisticsSettings =
              new ServiceSettings(
                  periodicityInMillis,
                  isApplicationSessionEnabled,
                  userInterfaceCube,
                  isApplicationResourceEnabled);
        } else {
          appStatisticsSettings = new ServiceSettings();
        }
      } else {
        appStatisticsSettings = new ServiceSettings();
      }
    } else {
      appStatisticsSettings = new ServiceSettings();
    }
    features.add(appStatisticsSettings);

    // The SDK state's gateway list is passed straight to the task policy entry.
    final ArrayList<String> PROXY_CONFIGURATION = state.gateways;
    DefaultTaskPolicy osFile = new DefaultTaskPolicy(PROXY_CONFIGURATION);
    features.add(osFile);

    // Added last, and built by ConfigFactory from the same state, configuration and preferences,
    // so it also handles a null server configuration there.
    features.add(ConfigFactory.buildIpConfiguration(state, serverConfiguration, environment));

    // The list is paired with the flag computed at the start, which also requires the DISABLED
    // mode.
    return new ItemCollection(features, isDataCollectEnabled);
  }
}
