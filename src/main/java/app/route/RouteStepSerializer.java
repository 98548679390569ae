package app.route;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import event.model.EventType2;
import alerting.log.LogUtils;
import network.BearerToken;
import network.Generation;
import app.kpi2.ConfigResolver;
import app.kpi2.GpsConfigurationSerializer;
import app.scenario.RouteStep;
import step.Step2;
import step.StepFilter;
import step.StepTrigger;
import transfer.TransferConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts an FTP RouteStep (step type 3) to and from JSON, in the layout SsmStepSerializer uses
 * for the HTTP step: the transfer settings of each generation go in "details". Enums are stored
 * as ordinals.
 */
public final class RouteStepSerializer implements ConfigResolver {

  /** One transfer's settings, or null when the JSON is malformed or a key is missing. */
  public static TransferConfig transferFromJson(String json) {
    try {
      JSONObject jsonObject = new JSONObject(json);
      return new TransferConfig(BearerToken.values()[jsonObject.getInt("network_norm")], jsonObject.getString("url"),
          jsonObject.optString("login", null), jsonObject.optString("password", null),
          EQDirection.values()[jsonObject.getInt("direction")], jsonObject.getInt("size"), jsonObject.getInt("timeout"));
    } catch (JSONException e) {
      LogUtils.logWarning("SsmStepEntitySerializer", e.getMessage());
      return null;
    }
  }

  /**
   * A null or empty array gives an empty map. An element that fails to parse is logged and
   * skipped.
   */
  public static HashMap<BearerToken, TransferConfig> deserializeDetails(JSONArray detailsJson) {
    HashMap<BearerToken, TransferConfig> details = new HashMap<>();
    if (detailsJson != null && detailsJson.length() != 0) {
      for (int i = 0; i < detailsJson.length(); ++i) {
        try {
          JSONObject jsonObject = detailsJson.getJSONObject(i);
          TransferConfig transfer = transferFromJson(jsonObject.getString("step_detail"));
          if (transfer != null) {
            details.put(BearerToken.values()[jsonObject.getInt("step_generation")], transfer);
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
    RouteStep step;
    try {
      JSONObject stepJson = (new JSONObject(jsonStepAsString)).getJSONObject("step");
      boolean userActivity = stepJson.getBoolean("user_activity");
      boolean wifiMode = stepJson.getBoolean("wifi_mode");
      JSONArray stepTriggersJson = stepJson.getJSONArray("step_triggers");
      ArrayList<StepTrigger> stepTriggers = new ArrayList<>();
      for (int i = 0; stepTriggersJson != null && i < stepTriggersJson.length(); ++i) {
        try {
          stepTriggers.add(new StepTrigger(EventType2.values()[stepTriggersJson.getInt(i)]));
        } catch (JSONException | ArrayIndexOutOfBoundsException e) {
          LogUtils.logWarning("SsmStepEntitySerializer", e.getLocalizedMessage());
        }
      }
      JSONArray stepFiltersJson = stepJson.getJSONArray("step_filters");
      ArrayList<StepFilter> stepFilters = new ArrayList<>();
      for (int i = 0; stepFiltersJson != null && i < stepFiltersJson.length(); ++i) {
        try {
          stepFilters.add(new StepFilter(Generation.values()[stepFiltersJson.getInt(i)]));
        } catch (JSONException | ArrayIndexOutOfBoundsException e) {
          LogUtils.logWarning("SsmStepEntitySerializer", e.getLocalizedMessage());
        }
      }
      step = new RouteStep(userActivity, wifiMode, stepTriggers, stepFilters,
          GpsConfigurationSerializer.fromJsonObject(stepJson.getJSONObject("gps")),
          EQDirection.values()[stepJson.getInt("direction")], stepJson.getBoolean("latency_enabled"),
          deserializeDetails(stepJson.getJSONArray("details")), RoamingMode.values()[stepJson.getInt("roaming_mode")]);
    } catch (JSONException e) {
      LogUtils.logWarning("SsmStepEntitySerializer", e.getMessage());
      step = null;
    }
    return step;
  }

  @Override
  public final String serializeConfig(Step2 stepEntity) {
    RouteStep step = (RouteStep) stepEntity;
    JSONObject stepObj = new JSONObject();
    JSONArray detailsArray = new JSONArray();
    JSONObject jsonObject;
    for (BearerToken generation : step.transferConfigs.keySet()) {
      TransferConfig transfer = step.transferConfigs.get(generation);
      if (transfer != null) {
        jsonObject = new JSONObject();
        try {
          jsonObject.put("network_norm", transfer.bearer.ordinal());
          jsonObject.put("url", transfer.server);
          jsonObject.put("login", transfer.login);
          jsonObject.put("password", transfer.password);
          jsonObject.put("direction", transfer.direction.ordinal());
          jsonObject.put("size", transfer.size);
          jsonObject.put("timeout", transfer.timeout);
          JSONObject detailObject = new JSONObject();
          detailObject.put("step_generation", generation.ordinal());
          detailObject.put("step_detail", jsonObject.toString());
          detailsArray.put(detailObject);
        } catch (JSONException e) {
          LogUtils.logWarning("SsmStepEntitySerializer", e.getMessage());
        }
      }
    }
    try {
      stepObj.put("step_type", 3);
      jsonObject = new JSONObject();
      jsonObject.put("user_activity", step.userActivity);
      jsonObject.put("wifi_mode", step.wifiMode);
      List<StepTrigger> triggers = step.stepTriggers;
      JSONArray jsonArray = new JSONArray();
      for (StepTrigger stepTrigger : triggers) {
        jsonArray.put(stepTrigger.eventType.ordinal());
      }
      jsonObject.put("step_triggers", jsonArray);
      List<StepFilter> filters = step.stepFilters;
      jsonArray = new JSONArray();
      for (StepFilter stepFilter : filters) {
        jsonArray.put(stepFilter.generation.ordinal());
      }
      jsonObject.put("step_filters", jsonArray);
      jsonObject.put("gps", new JSONObject(GpsConfigurationSerializer.toJson(step.gpsConfiguration)));
      jsonObject.put("roaming_mode", step.roamingMode.ordinal());
      jsonObject.put("direction", step.direction.ordinal());
      jsonObject.put("latency_enabled", step.latencyTest);
      jsonObject.put("details", detailsArray);
      stepObj.put("step", jsonObject);
    } catch (JSONException e) {
      LogUtils.logWarning("SsmStepEntitySerializer", e.getMessage());
    }
    return stepObj.toString();
  }
}
