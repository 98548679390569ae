package app.kpi2;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;

import mapping.ScenarioMapper;

/**
 * Adds nothing to ScenarioMapper; both arguments go straight to it.
 */
public final class ServerConfigScenario extends ScenarioMapper {
  public ServerConfigScenario(
      ServerConfiguration configuration, UserPreferences userPreferences) {
    super(configuration, userPreferences);
  }
}
