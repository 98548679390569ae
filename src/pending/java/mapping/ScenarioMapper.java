package mapping;

import com.v3d.zalveren.internal.configuration.server.model.Gps;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;

import app.kpi2.ConfigSnapshot;
import app.kpi2.UserPreferences;
import app.rx.BaseObservable;
import dorberen.GpsConfiguration;

/**
 * Base of the mappers that turn the server configuration into feature configurations: the server
 * configuration and the user's environment they read.
 */
public class ScenarioMapper {
  public final ServerConfiguration configuration;
  public final UserPreferences environment;

  public ScenarioMapper(ServerConfiguration configuration, UserPreferences environment) {
    this.configuration = configuration;
    this.environment = environment;
  }

  /** The GPS settings of a section: its own block, or the server's when it has none. */
  public final GpsConfiguration buildGpsConfiguration(Gps gps) {
    return BaseObservable.buildLocationResult(environment, configuration, gps);
  }

  /** The survey with its mode set to surveyMode. */
  public static ConfigSnapshot buildCounter(int surveyMode, ConfigSnapshot survey) {
    return new ConfigSnapshot(
        survey.id, survey.name, survey.type, survey.priority, survey.duration, surveyMode, survey.items);
  }
}
