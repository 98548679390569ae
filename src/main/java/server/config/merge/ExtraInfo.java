package server.config.merge;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;

import app.kpi2.LicenseInfo;
import app.kpi2.UserPreferences;
import mapping.ScenarioMapper;

/**
 * The roaming mapper of ConfigMapper: like the other sub-mappers it holds the server configuration
 * and environment, and it also keeps the license information it is given.
 */
public final class ExtraInfo extends ScenarioMapper {
  public final LicenseInfo informationSource;

  public ExtraInfo(ServerConfiguration serverConfiguration, UserPreferences environment, LicenseInfo informationSource) {
    super(serverConfiguration, environment);
    this.informationSource = informationSource;
  }
}
