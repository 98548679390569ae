/*
 * Adds no behaviour of its own: it passes the server configuration and user preferences straight
 * to the ScenarioMapper constructor.
 */
package server.config.merge;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;

import app.kpi2.UserPreferences;
import mapping.ScenarioMapper;

public final class ExtraConfigMapper extends ScenarioMapper {
  public ExtraConfigMapper(ServerConfiguration serverConfiguration, UserPreferences environment) {
    super(serverConfiguration, environment);
  }
}
