package mapping;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.configuration.server.model.tbm.Service;

import java.util.HashMap;

import app.kpi2.DataCollectPreferences;
import app.kpi2.TbmKeyExtractor;
import app.kpi2.PlatformPolicy;
import app.kpi2.UserPreferences;
import app.kpi2.VersionedPolicy;
import dorberen.GpsConfiguration;
import event.model.EventType2;
import mode.OperatingMode;

/** The mapper of the location settings; it reads the server configuration it is given. */
public final class LocationConfigMapper extends ScenarioMapper {
  public LocationConfigMapper(ServerConfiguration configuration, UserPreferences environment) {
    super(configuration, environment);
  }

  /**
   * The data time-based monitoring config (tbm_manager_dat), built like the tbm_manager_rat one in
   * ConfigurationManager2 from the first TBM_BEARER_AGG service (the TestType of the DAT KPIs). The
   * extras hold a key extractor for each aggregate event the DAT handler records. Gating fails or no
   * such service: the default config.
   */
  public VersionedPolicy buildDataTbm(PlatformPolicy policy, OperatingMode state) {
    DataCollectPreferences preferences = environment.prefs;
    if (preferences.isDataCollectEnabled() && configuration != null && policy.isAllowed("tbm_manager_dat")
        && configuration.getConfiguration().getTimebasedmonitoring() != null && state.equals(OperatingMode.DISABLED)) {
      for (Service service : configuration.getConfiguration().getTimebasedmonitoring().getService()) {
        if ("TBM_BEARER_AGG".equals(service.getKpiservicename())) {
          GpsConfiguration gps = buildGpsConfiguration(service.getGps());
          int time = service.getTimer().getTime();
          // Enum codes 1..n, as for the RAT config.
          int aggregationMode = service.getMode() + 1;
          HashMap extractors = new HashMap<>();
          extractors.put(EventType2.AGGREGATE_BEARER_CHANGED, new TbmKeyExtractor(EventType2.AGGREGATE_BEARER_CHANGED, null));
          extractors.put(EventType2.AGGREGATE_DATA_STATE_CHANGED, new TbmKeyExtractor(EventType2.AGGREGATE_DATA_STATE_CHANGED, null));
          return new VersionedPolicy(preferences.isDataCollectEnabled(), gps, time, aggregationMode, extractors,
              configuration.getConfiguration().getCampaignid());
        }
      }
    }
    return new VersionedPolicy();
  }
}
