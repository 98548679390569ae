package app.kpi2;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;

/**
 * Adds nothing to BaseServerConfigScenario; both arguments go straight to it.
 */
public final class ServerConfigScenario extends BaseServerConfigScenario {
  public ServerConfigScenario(
      ServerConfiguration configuration, UserPreferences userPreferences) {
    super(configuration, userPreferences);
  }
}
