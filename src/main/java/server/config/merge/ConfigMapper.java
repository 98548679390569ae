/*
 * Turns a server configuration, user preferences, platform policy, license information and the
 * operating mode into settings objects for KPI notifications, application statistics, GPS, PDP and
 * information entries. The constructor stores these inputs and builds six helper mappers that all
 * share the same server configuration and preferences. The application-statistics, GPS and PDP
 * builders return default-constructed results when the configuration is null or the operating mode
 * is anything other than OperatingMode.DISABLED. The notification and information builders ignore
 * the mode. buildGps reads the stored configuration, while buildApplicationStatistics, buildPdp
 * and buildInformations use the configuration passed to them.
 */
package server.config.merge;

import com.v3d.zalveren.external.manager.information.Information;
import com.v3d.zalveren.internal.configuration.server.model.Gps;
import com.v3d.zalveren.internal.configuration.server.model.Informations;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatistics;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsParameters;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsRegex;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsServices;
import com.v3d.zalveren.internal.plugin.ConfigurationPlugin;

import java.util.ArrayList;
import java.util.List;

import app.rx.BaseObservable;
import dorberen.GpsConfiguration;
import mapping.LocationConfigMapper;
import mapping.ScenarioMapper;
import mode.OperatingMode;
import app.kpi2.DqaInformation;
import app.kpi2.KpiNotificationSettings;
import app.kpi2.LicenseInfo;
import app.kpi2.PlatformPolicy;
import app.kpi2.SdkConfig;
import app.kpi2.StateKey;
import app.kpi2.SyncSettings;
import app.kpi2.UserPreferences;

/** Builds the feature configurations from the server configuration. */
public final class ConfigMapper {
  public final SdkConfig settings;

  public final FeatureConfigMapper featureConfigMapper;
  public final ScenarioMapper scenarioMapper;
  public final ExtraConfigMapper fieldScenarioMapper;
  public final LocationConfigMapper locationConfigMapper;
  public final ExtraInfo roamingConfigMapper;
  public final TicketFactory ticketMapper;

  public final ServerConfiguration serverConfiguration;
  public final PlatformPolicy featureFlags;
  public final UserPreferences preferences;
  public final LicenseInfo informationSource;

  public final OperatingMode monitoringState;

  /**
   * Every helper gets the same serverConfiguration and environment, so they all work from one
   * snapshot. Only the roaming and ticket helpers also receive the license information. A null
   * serverConfiguration is handed to each helper unchanged.
   */
  public ConfigMapper(
      SdkConfig state,
      ServerConfiguration serverConfiguration,
      UserPreferences environment,
      PlatformPolicy featureFlags,
      LicenseInfo informationSource,
      OperatingMode monitoringState,
      ConfigurationPlugin configurationPlugin) {
    this.settings = state;
    this.serverConfiguration = serverConfiguration;
    this.preferences = environment;
    this.featureFlags = featureFlags;
    this.informationSource = informationSource;
    this.featureConfigMapper = new FeatureConfigMapper(serverConfiguration, environment);
    this.scenarioMapper = new ScenarioMapper(serverConfiguration, environment);
    this.fieldScenarioMapper = new ExtraConfigMapper(serverConfiguration, environment);
    this.locationConfigMapper = new LocationConfigMapper(serverConfiguration, environment);
    this.roamingConfigMapper = new ExtraInfo(serverConfiguration, environment, informationSource);
    this.ticketMapper = new TicketFactory(serverConfiguration, environment, informationSource);
    this.monitoringState = monitoringState;
  }

  /**
   * Static and independent of instance state. Without a server configuration it falls back to a
   * size of 100 000 and a time of 30. The Wi-Fi flag always comes from the preferences, so
   * environment must be non-null on both paths.
   */
  public static KpiNotificationSettings buildKpiNotification(
      ServerConfiguration serverConfiguration, UserPreferences environment) {
    if (serverConfiguration == null) {
      boolean wifiEnabled = environment.isWifiModeEnabled();
      return new KpiNotificationSettings(100_000, 30, wifiEnabled);
    }

    boolean wifiEnabled = environment.isWifiModeEnabled();
    // getConfiguration() is dereferenced without a check, so a non-null server configuration must
    // carry a configuration block.
    int size = serverConfiguration.getConfiguration().getKpinotificationsize();
    int time = serverConfiguration.getConfiguration().getKpinotificationtime();

    return new KpiNotificationSettings(size, time, wifiEnabled);
  }

  public final SyncSettings buildApplicationStatistics(
      ServerConfiguration serverConfiguration) {
    // Any of three cases yields the default SyncSettings: no configuration, no
    // application-statistics section, or an operating mode other than DISABLED.
    if (serverConfiguration == null
        || serverConfiguration.getConfiguration().getApplicationStatistics() == null
        || !this.monitoringState.equals(OperatingMode.DISABLED)) {
      return new SyncSettings();
    }

    // Collection is on only when the user allows data collection and the platform policy allows
    // applications_statistics_manager. All other values are still filled in when it is off.
    boolean enabled =
        preferences.prefs.isDataCollectEnabled()
            && featureFlags.isAllowed("applications_statistics_manager");

    ArrayList<String> filters = new ArrayList<>();

    // These defaults apply when the parameters block is absent: an interval of 3600, a sampling
    // rate of 0 and an empty filter list.
    int interval = 3600;
    int samplingRate = 0;
    List<ApplicationStatisticsRegex> appStatsRegexes;
    ApplicationStatistics applicationStatistics =
        serverConfiguration.getConfiguration().getApplicationStatistics();
    // getSlm() is not null-checked, so an application-statistics section must contain an SLM part.
    ApplicationStatisticsParameters applicationStatisticsParameters =
        applicationStatistics.getSlm().getApplicationStatisticsParameters();
    if (applicationStatisticsParameters != null) {
      interval = applicationStatisticsParameters.getInterval();
      samplingRate = applicationStatisticsParameters.getMonitoringConditions();
      appStatsRegexes = applicationStatisticsParameters.getApplicationStatisticsRegex();
      // Each regex becomes one filter string, kept in the server's order. A null regex list throws
      // NullPointerException in this loop.
      for (ApplicationStatisticsRegex appStatsRegex : appStatsRegexes) {
        filters.add(appStatsRegex.getRegex());
      }
    }
    boolean isThroughputEnabled = false;
    int throughputPeriodicity = 0;
    boolean isVolumeEnabled = false;
    int volumePeriodicity = 0;
    boolean isUsageEnabled = false;
    int usagePeriodicity = 0;
    ApplicationStatisticsServices applicationStatisticsServices =
        applicationStatistics.getSlm().getApplicationStatisticsServices();
    // Each service block that is present turns its flag on and takes its periodicity from
    // getOthers(). A missing block leaves the flag false and the periodicity 0.
    if (applicationStatisticsServices != null) {
      if (applicationStatisticsServices.getApplicationStatisticsVolume() != null) {
        isVolumeEnabled = true;
      }
      if (applicationStatisticsServices.getApplicationStatisticsVolume() != null) {
        volumePeriodicity = applicationStatisticsServices.getApplicationStatisticsVolume().getOthers();
      }
      if (applicationStatisticsServices.getApplicationStatisticsUsage() != null) {
        isUsageEnabled = true;
      }
      if (applicationStatisticsServices.getApplicationStatisticsUsage() != null) {
        usagePeriodicity = applicationStatisticsServices.getApplicationStatisticsUsage().getOthers();
      }
      if (applicationStatisticsServices.getApplicationStatisticsThroughput() != null) {
        isThroughputEnabled = true;
      }
      if (applicationStatisticsServices.getApplicationStatisticsThroughput() != null) {
        throughputPeriodicity = applicationStatisticsServices.getApplicationStatisticsThroughput().getOthers();
      }
    }

    // Only the monitoring conditions 1 and 2 are kept, anything else maps to 0
    int samplingRateInt =
        samplingRate == 2
            ? 2
            : samplingRate == 1
            ? 1
            : 0;

    // Volume, usage and throughput values are positional, so the argument order must match the
    // constructor. For example, a configuration with only a usage block whose getOthers() is 15
    // gives usage enabled with periodicity 15, while volume and throughput stay false with 0.
    return new SyncSettings(
        enabled,
        interval,
        samplingRateInt,
        volumePeriodicity,
        usagePeriodicity,
        throughputPeriodicity,
        isVolumeEnabled,
        isUsageEnabled,
        isThroughputEnabled,
        filters,
        serverConfiguration.getConfiguration().getCampaignid());
  }

  /**
   * When the configuration is null or the mode is not DISABLED, the result is status 2, search
   * time -1L, accuracy, mode and location type -1, and activity detection off.
   */
  public final GpsConfiguration buildGps() {
    if (this.serverConfiguration == null || !this.monitoringState.equals(OperatingMode.DISABLED)) {
      return new GpsConfiguration(
              2,
              -1L,
              -1,
              -1,
              -1,
              false);
    }

    // getGps() is used without a null check, so a configuration that passes the guard must contain
    // a GPS block.
    Gps gps = serverConfiguration.getConfiguration().getGps();

    // Calculate status: 1 enabled, 2 disabled on server, 3 disabled on device
    int status = 1;
    // A server-side disable takes precedence over the device setting. With GPS off on the server
    // and location off on the device, the status is 2, not 3.
    if (!gps.isEnable()) {
      status = 2;
    } else if (!preferences.isLocationEnabled()) {
      status = 3;
    }

    // gps activity location
    boolean isLocationActivityType = false;
    // A missing activity-type block leaves location activity detection off instead of failing.
    if (gps.getLocationActivityType() != null) {
      isLocationActivityType = gps.getLocationActivityType().isEnable();
    }

    // Result
    return new GpsConfiguration(
        status,
        gps.getSearchtime(),
        gps.getAccuracy(),
        gps.getMode(),
        gps.getLocationtype(),
        isLocationActivityType);
  }

  /**
   * Uses the same guard as buildApplicationStatistics: no configuration, no PDP section, or a mode
   * other than DISABLED returns the default StateKey.
   */
  public final StateKey buildPdp(ServerConfiguration serverConfiguration) {
    if (serverConfiguration == null
        || serverConfiguration.getConfiguration().getPdp() == null
        || !this.monitoringState.equals(OperatingMode.DISABLED)) {
      return new StateKey();
    }

    // All three must hold: the user's data-collection preference, the PDP SLM enable flag, and
    // policy permission for data_connection.
    boolean enabled =
        preferences.prefs.isDataCollectEnabled()
            && serverConfiguration.getConfiguration().getPdp().getSlm().isEnable()
            && featureFlags.isAllowed("data_connection");

    // The location result comes from the PDP section's own GPS block together with the preferences
    // and the full configuration.
    GpsConfiguration gpsConfiguration =
        BaseObservable.buildLocationResult(
            preferences,
            serverConfiguration,
            serverConfiguration.getConfiguration().getPdp().getSlm().getGps());
    return new StateKey(enabled, gpsConfiguration);
  }

  /**
   * Ignores the operating mode. If an informations block exists, its entries are returned with the
   * license's dqaId and a true flag. Otherwise the result is an empty list, an empty id and false.
   */
  public final DqaInformation buildInformations(ServerConfiguration serverConfiguration) {
    if (serverConfiguration != null) {
      Informations informations = serverConfiguration.getConfiguration().getInformations();
      if (informations != null) {
        String dqaId = this.informationSource.dqaId;
        List<Information> values = informations.getInformation();
        return new DqaInformation(values, dqaId, true);
      }
    }

    ArrayList<Information> informations = new ArrayList<>();
    return new DqaInformation(informations, "", false);
  }
}
