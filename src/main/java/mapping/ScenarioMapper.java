package mapping;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.internal.configuration.server.model.Gps;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.configuration.server.model.steps.Coveragetest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Ftptest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Ftptesturl;
import com.v3d.zalveren.internal.configuration.server.model.steps.Mscoretest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Pause;
import com.v3d.zalveren.internal.configuration.server.model.steps.Pingtest;
import com.v3d.zalveren.internal.configuration.server.model.steps.ScoringTest;
import com.v3d.zalveren.internal.configuration.server.model.steps.ShooterUdpTest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Step;
import com.v3d.zalveren.internal.configuration.server.model.steps.Throughputtest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Throughputtesturl;
import com.v3d.zalveren.internal.configuration.server.model.steps.Videotest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Webtest;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.kpi2.ConfigSnapshot;
import app.kpi2.RoamingConfigs;
import app.kpi2.UserPreferences;
import app.rx.BaseObservable;
import app.scenario.PauseStepCheck;
import app.scenario.RouteStep;
import app.scenario.ScenarioConfig;
import app.scenario.ScenarioStep;
import app.scenario.ScoringScenario;
import app.scenario.ShooterScenario;
import app.scenario.SsmStep;
import app.scenario.UdpShooterScenario;
import app.scenario.VideoStreamingScenario;
import app.scenario.WebScenario;
import dorberen.GpsConfiguration;
import network.BearerToken;
import spec.VideoConfig;
import step.Step2;
import step.StepFilter;
import step.StepTrigger;
import throughputtest.ThroughputTestParams;
import transfer.TransferConfig;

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

  /**
   * The step specs of a scenario's server steps, in server order, for the OCM tests (the latency
   * test runs with them, as for every OCM caller of buildScenarioSteps).
   */
  public final ArrayList buildSteps(ServerConfiguration configuration, UserPreferences preferences, Gps gps,
      List<Step> steps, ArrayList triggers, ArrayList filters) {
    return buildScenarioSteps(configuration, preferences, gps, steps, triggers, filters, true);
  }

  /**
   * The step specs of a scenario's server steps, in server order. Every step shares the scenario's
   * triggers, filters, GPS block and the server's roaming mode; wifiMode is the user's. A step
   * that is null or cannot be mapped is left out. latencyTest is handed to the steps that run a
   * latency test with their transfer (HTTP, FTP, video).
   */
  public final ArrayList buildScenarioSteps(ServerConfiguration configuration, UserPreferences preferences, Gps gps,
      List<Step> steps, ArrayList triggers, ArrayList filters, boolean latencyTest) {
    ArrayList<Step2> stepList = new ArrayList<>();
    boolean wifiMode = preferences.isWifiModeEnabled();
    RoamingMode roamingMode = RoamingConfigs.getRoamingMode2(configuration);
    for (Step step : steps) {
      try {
        stepList.add(parseStep(configuration, gps, step, triggers, filters, wifiMode, roamingMode, latencyTest));
      } catch (Exception e) {
      }
    }
    return stepList;
  }

  /** One server step as its spec, without the latency test (the SSM scenarios). */
  public final Step2 parseStep(ServerConfiguration configuration, Gps gps, Step step, ArrayList<StepTrigger> triggers,
      ArrayList<StepFilter> filters, boolean wifiMode, RoamingMode roamingMode) {
    return parseStep(configuration, gps, step, triggers, filters, wifiMode, roamingMode, false);
  }

  /**
   * One server step as its spec: each "steptype" of StepsDeserializer to the spec of the same
   * step type (SsmStepFactory). A step with no spec (voicetest) or none at all throws
   * IllegalArgumentException; a malformed shooter URL throws too.
   */
  public final Step2 parseStep(ServerConfiguration configuration, Gps gps, Step step, List<StepTrigger> triggers,
      List<StepFilter> filters, boolean wifiMode, RoamingMode roamingMode, boolean latencyTest) {
    GpsConfiguration gpsConfiguration = buildGpsConfiguration(gps);
    if (step instanceof Pause) {
      return new PauseStepCheck(((Pause) step).getDuration(), roamingMode);
    }
    if (step instanceof Coveragetest) {
      return new ScenarioStep(((Coveragetest) step).isUseractivity(), wifiMode, triggers, filters, gpsConfiguration,
          roamingMode);
    }
    if (step instanceof Throughputtest) {
      Throughputtest throughputtest = (Throughputtest) step;
      HashMap<BearerToken, ThroughputTestParams> params = new HashMap<>();
      for (Throughputtesturl url : throughputtest.getThroughputtesturl()) {
        // Steps without a bearer are skipped; for a bearer listed twice the later entry wins.
        if (url.getBearer() != null) {
          params.put(url.getBearer(), new ThroughputTestParams(url));
        }
      }
      // The step's own direction (used when no entry matches the bearer) is its first entry's.
      EQDirection direction = throughputtest.getThroughputtesturl().isEmpty()
          ? EQDirection.UNKNOWN : throughputtest.getThroughputtesturl().get(0).getDirection();
      return new ScenarioConfig(throughputtest.isUseractivity(), wifiMode, triggers, filters, gpsConfiguration,
          direction, latencyTest, params, roamingMode);
    }
    if (step instanceof Ftptest) {
      Ftptest ftptest = (Ftptest) step;
      HashMap<BearerToken, TransferConfig> transfers = new HashMap<>();
      for (Ftptesturl url : ftptest.getFtptesturl()) {
        if (url.getBearer() != null) {
          transfers.put(url.getBearer(), new TransferConfig(url));
        }
      }
      EQDirection direction = ftptest.getFtptesturl().isEmpty()
          ? EQDirection.UNKNOWN : ftptest.getFtptesturl().get(0).getDirection();
      return new RouteStep(ftptest.isUseractivity(), wifiMode, triggers, filters, gpsConfiguration, direction,
          latencyTest, transfers, roamingMode);
    }
    if (step instanceof Pingtest) {
      Pingtest pingtest = (Pingtest) step;
      return new SsmStep(pingtest.isUseractivity(), wifiMode, triggers, filters, gpsConfiguration, pingtest.getUrl(),
          pingtest.getTimeout(), roamingMode);
    }
    if (step instanceof Webtest) {
      Webtest webtest = (Webtest) step;
      return new WebScenario(webtest.isUseractivity(), wifiMode, new ArrayList(triggers), new ArrayList(filters),
          gpsConfiguration, webtest.getUrl(), webtest.getTimeout(), roamingMode);
    }
    if (step instanceof Videotest) {
      Videotest videotest = (Videotest) step;
      // YouTube is the one video provider there is.
      return new VideoStreamingScenario(videotest.isUseractivity(), wifiMode, new ArrayList(triggers),
          new ArrayList(filters), gpsConfiguration, VideoConfig.YOUTUBE, videotest.getName(), videotest.getCount(),
          latencyTest, roamingMode);
    }
    try {
      if (step instanceof Mscoretest) {
        Mscoretest test = (Mscoretest) step;
        return new ShooterScenario(test.isUseractivity(), wifiMode, new ArrayList(triggers), new ArrayList(filters),
            gpsConfiguration, toUrls(test.getUrls()), test.getParameters(), test.getTestId(), toUrl(test.getUrl()),
            roamingMode, test.getSampleCount());
      }
      if (step instanceof ScoringTest) {
        ScoringTest test = (ScoringTest) step;
        return new ScoringScenario(test.isUseractivity(), wifiMode, new ArrayList(triggers), new ArrayList(filters),
            gpsConfiguration, toUrls(test.getUrls()), test.getParameters(), test.getTestId(), toUrl(test.getUrl()),
            roamingMode, test.getSampleCount());
      }
      if (step instanceof ShooterUdpTest) {
        ShooterUdpTest test = (ShooterUdpTest) step;
        return new UdpShooterScenario(test.isUseractivity(), wifiMode, new ArrayList(triggers),
            new ArrayList(filters), gpsConfiguration, toUrls(test.getUrls()), test.getParameters(), test.getTestId(),
            toUrl(test.getUrl()), roamingMode, test.getSampleCount());
      }
    } catch (MalformedURLException e) {
      throw new IllegalArgumentException(e);
    }
    throw new IllegalArgumentException("No step spec for " + step);
  }

  private static URL toUrl(String url) throws MalformedURLException {
    return url == null ? null : new URL(url);
  }

  private static ArrayList<URL> toUrls(List<String> urls) throws MalformedURLException {
    ArrayList<URL> list = new ArrayList<>();
    if (urls != null) {
      for (String url : urls) {
        list.add(new URL(url));
      }
    }
    return list;
  }
}
