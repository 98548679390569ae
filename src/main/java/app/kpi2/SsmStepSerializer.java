/*
 * Turns one throughput-test scenario step into a JSON string and back. serializeConfig writes a
 * step_type marker beside a nested step object whose details array holds, for each generation,
 * that generation's test parameters encoded as an inner JSON string. lookupConfig reads the same
 * layout, handing the GPS object to GpsConfigurationSerializer and each detail string to
 * StepJsonParser through deserializeDetails. Unreadable triggers, filters and detail entries are
 * logged and dropped one at a time, while a missing or mistyped top-level field makes the read
 * return null.
 */
package app.kpi2;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import event.model.EventType2;
import alerting.log.LogUtils;
import network.BearerToken;
import network.Generation;
import app.scenario.ScenarioConfig;
import step.Step2;
import step.StepFilter;
import step.StepTrigger;
import throughputtest.ThroughputTestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts an HTTP throughput ScenarioConfig to and from JSON. Enums are stored as ordinals, so reordering
 * BearerToken, EventType2, Generation, EQDirection or RoamingMode changes what stored data means.
 */
public final class SsmStepSerializer implements ConfigResolver {
  /**
   * Null or empty input gives an empty map. Each element is parsed on its own, so a malformed one
   * is logged and skipped while the rest still load; a step_detail that parses to null is left
   * out, and duplicate step_generation values keep the last one read.
   */
  public static HashMap<BearerToken, ThroughputTestParams> deserializeDetails(JSONArray detailsJson) {
    HashMap<BearerToken, ThroughputTestParams> details = new HashMap();
    if (detailsJson != null && detailsJson.length() != 0) {
      for(int i = 0; i < detailsJson.length(); ++i) {
        try {
          JSONObject jsonObject = detailsJson.getJSONObject(i);
          ThroughputTestParams params = StepJsonParser.fromJson(detailsJson.getJSONObject(i).getString("step_detail"));
          if (params != null) {
            // step_generation indexes BearerToken.values(), matching the ordinal serializeConfig
            // writes.
            details.put(BearerToken.values()[jsonObject.getInt("step_generation")], params);
          }
        } catch (JSONException e) {
          LogUtils.logWarning("SsmStepEntitySerializer", e.getLocalizedMessage());
        }
      }
    }
    return details;
  }

  @Override
  public final Step2 lookupConfig(String jsonStepAsString) {
    ScenarioConfig step;
    try {
      // Every key read with a getX call is required; a missing one throws JSONException and the
      // method returns null.
      JSONObject stepJson = (new JSONObject(jsonStepAsString)).getJSONObject("step");
      boolean userActivity = stepJson.getBoolean("user_activity");
      boolean wifiMode = stepJson.getBoolean("wifi_mode");
      JSONArray stepTriggersJson = stepJson.getJSONArray("step_triggers");
      ArrayList<StepTrigger> stepTriggers = new ArrayList();
      for(int i = 0; stepTriggersJson != null && i < stepTriggersJson.length(); ++i) {
        try {
          // A non-integer or out-of-range ordinal drops only that trigger, so one bad value leaves
          // the others loaded; filters below follow the same rule with Generation.
          stepTriggers.add(new StepTrigger(EventType2.values()[stepTriggersJson.getInt(i)]));
        } catch (JSONException | ArrayIndexOutOfBoundsException e) {
          LogUtils.logWarning("SsmStepEntitySerializer", e.getLocalizedMessage());
        }
      }
      JSONArray stepFiltersJson = stepJson.getJSONArray("step_filters");
      ArrayList<StepFilter> stepFilters = new ArrayList();
      for(int i = 0; stepFiltersJson != null && i < stepFiltersJson.length(); ++i) {
        try {
          stepFilters.add(new StepFilter(Generation.values()[stepFiltersJson.getInt(i)]));
        } catch (JSONException | ArrayIndexOutOfBoundsException e) {
          LogUtils.logWarning("SsmStepEntitySerializer", e.getLocalizedMessage());
        }
      }
      // direction and roaming_mode are read back as ordinals, and details goes through
      // deserializeDetails, whose malformed elements are skipped rather than failing the read.
      step = new ScenarioConfig(userActivity, wifiMode, stepTriggers, stepFilters, GpsConfigurationSerializer.fromJsonObject(stepJson.getJSONObject("gps")), EQDirection.values()[stepJson.getInt("direction")], stepJson.getBoolean("latency_enabled"), deserializeDetails(stepJson.getJSONArray("details")), RoamingMode.values()[stepJson.getInt("roaming_mode")]);
    } catch (JSONException e) {
      LogUtils.logWarning("SsmStepEntitySerializer", e.getMessage());
      step = null;
    }
    return step;
  }

  @Override
  public final String serializeConfig(Step2 stepEntity) {
    // Only ScenarioConfig steps can be passed; any other Step2 makes this cast throw
    // ClassCastException.
    ScenarioConfig step = (ScenarioConfig)stepEntity;
    JSONObject stepObj = new JSONObject();
    JSONArray detailsArray = new JSONArray();
    JSONObject jsonObject;
    // Each generation's parameters become an inner JSON string under step_detail, so readers
    // decode twice; a generation with null parameters is omitted from details.
    for (BearerToken generation : step.paramsByGeneration.keySet()) {
      ThroughputTestParams param = step.paramsByGeneration.get(generation);
      String detail = null;
      if (param != null) {
        jsonObject = new JSONObject();
        try {
          // This inner layout is the string deserializeDetails later hands to
          // StepJsonParser.fromJson; bearer and direction go in as ordinals.
          jsonObject.put("network_norm", param.bearer.ordinal());
          jsonObject.put("size", param.size);
          jsonObject.put("timeout", param.timeout);
          jsonObject.put("type", param.type);
          jsonObject.put("socket", param.socket);
          jsonObject.put("direction", param.direction.ordinal());
          jsonObject.put("url", param.url);
        } catch (JSONException e3) {
          LogUtils.logWarning("SsmStepEntitySerializer", e3.getMessage());
        }
        detail = jsonObject.toString();
      }
      if (detail != null) {
        JSONObject detailObject = new JSONObject();
        try {
          detailObject.put("step_generation", generation.ordinal());
          detailObject.put("step_detail", detail);
          detailsArray.put(detailObject);
        } catch (JSONException e3) {
          LogUtils.logWarning("SsmStepEntitySerializer", e3.getLocalizedMessage());
        }
      }
    }
    try {
      // step_type is always 2 here and sits beside the step object, not inside it.
      stepObj.put("step_type", 2);
      jsonObject = new JSONObject();
      jsonObject.put("user_activity", step.userActivity);
      jsonObject.put("wifi_mode", step.wifiMode);
      List<StepTrigger> list = step.stepTriggers;
      JSONArray jsonArray = new JSONArray();
      for (StepTrigger stepTrigger : list) {
        jsonArray.put(stepTrigger.eventType.ordinal());
      }
      jsonObject.put("step_triggers", jsonArray);
      List<StepFilter> list3 = step.stepFilters;
      jsonArray = new JSONArray();
      for (StepFilter stepFilter : list3) {
        jsonArray.put(stepFilter.generation.ordinal());
      }
      jsonObject.put("step_filters", jsonArray);
      jsonObject.put("gps", new JSONObject(GpsConfigurationSerializer.toJson(step.gpsConfiguration)));
      jsonObject.put("roaming_mode", step.roamingMode.ordinal());
      jsonObject.put("direction", step.defaultDirection.ordinal());
      jsonObject.put("latency_enabled", step.latencyEnabled);
      jsonObject.put("details", detailsArray);
      stepObj.put("step", jsonObject);
    } catch (JSONException e2) {
      // A JSON error is only logged, and whatever was built so far is still returned as a string.
      LogUtils.logWarning("SsmStepEntitySerializer", e2.getMessage());
    }
    return stepObj.toString();
  }
}
