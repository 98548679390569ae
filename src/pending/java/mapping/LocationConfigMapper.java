package mapping;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;

import app.kpi2.UserPreferences;

/** The mapper of the location settings; it reads the server configuration it is given. */
public final class LocationConfigMapper extends ScenarioMapper {
  public LocationConfigMapper(ServerConfiguration configuration, UserPreferences environment) {
    super(configuration, environment);
  }
}
