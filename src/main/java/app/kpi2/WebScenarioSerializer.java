/*
 * Converts a WebScenario step to and from JSON text of the form {step_type, step: {...}}.
 * serializeConfig writes the flags, the trigger and filter lists, GPS settings, URL, timeout and
 * roaming mode, storing every enum as its ordinal. lookupConfig reads the same "step" object back
 * and does not read step_type. Because enums travel as ordinals, reordering EventType2, Generation
 * or RoamingMode constants changes the meaning of stored configurations.
 */
package app.kpi2;

import com.v3d.android.library.core.configuration.RoamingMode;
import network.Generation;
import event.model.EventType2;
import dorberen.GpsConfiguration;
import java.util.ArrayList;
import java.util.List;
import alerting.log.LogUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.scenario.WebScenario;
import step.Step2;
import step.StepFilter;
import step.StepTrigger;

public final class WebScenarioSerializer implements ConfigResolver {
    @Override
    public final Step2 lookupConfig(String string) {
        WebScenario webScenario;
        try {
            // Any missing or mistyped required field here or below throws JSONException, which
            // ends the parse with a logged warning and a null result; getJSONArray also throws
            // when step_triggers or step_filters is absent.
            JSONObject jsonStep = new JSONObject(string).getJSONObject("step");
            boolean userActivity = jsonStep.getBoolean("user_activity");
            boolean wifiMode = jsonStep.getBoolean("wifi_mode");
            JSONArray stepTriggerArray = jsonStep.getJSONArray("step_triggers");
            ArrayList<StepTrigger> stepTriggerList = new ArrayList<>();
            if (stepTriggerArray != null) {
                for (int index = 0; index < stepTriggerArray.length(); ++index) {
                    try {
                        // A bad element is logged and skipped without failing the step; e.g. [0,
                        // 999] gives a one-element list when 999 is past the last EventType2
                        // constant.
                        EventType2 eventType = EventType2.values()[stepTriggerArray.getInt(index)];
                        StepTrigger stepTrigger = new StepTrigger(eventType);
                        stepTriggerList.add(stepTrigger);
                    } catch (JSONException | ArrayIndexOutOfBoundsException jsonException) {
                        LogUtils.logWarning("SsmStepEntitySerializer",
                                jsonException.getLocalizedMessage());
                    }
                }
            }

            JSONArray stepFilterArray = jsonStep.getJSONArray("step_filters");
            ArrayList<StepFilter> stepFilterList = new ArrayList<>();
            if (stepFilterArray != null) {
                for (int index = 0; index < stepFilterArray.length(); ++index) {
                    try {
                        // Same per-element rule as the triggers, using Generation ordinals.
                        Generation generation = Generation.values()[stepFilterArray.getInt(index)];
                        StepFilter stepFilter = new StepFilter(generation);
                        stepFilterList.add(stepFilter);
                    } catch (JSONException | ArrayIndexOutOfBoundsException jsonException) {
                        LogUtils.logWarning("SsmStepEntitySerializer",
                                jsonException.getLocalizedMessage());
                    }
                }
            }

            GpsConfiguration gpsConfiguration = GpsConfigurationSerializer.fromJsonObject(jsonStep.getJSONObject("gps"));
            String url = jsonStep.getString("url");
            int timeout = jsonStep.getInt("timeout");
            // Only JSONException is caught around this block, so a roaming_mode outside
            // RoamingMode's range propagates as ArrayIndexOutOfBoundsException instead of
            // returning null.
            RoamingMode roamingMode = RoamingMode.values()[jsonStep.getInt("roaming_mode")];
            webScenario = new WebScenario(userActivity, wifiMode, stepTriggerList, stepFilterList,
                    gpsConfiguration, url, timeout, roamingMode);
        } catch (JSONException jsonException) {
            LogUtils.logWarning("SsmStepEntitySerializer", jsonException.getMessage());
            webScenario = null;
        }
        return webScenario;
    }

    @Override
    public final String serializeConfig(Step2 webScenario2) {
        // The argument must be a WebScenario; any other Step2 makes this cast throw.
        WebScenario webScenario = (WebScenario) webScenario2;
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        try {
            // 12 is the step type number written on the outer object; lookupConfig does not read
            // it back.
            jSONObject.put("step_type", 12);
            jSONObject2.put("user_activity", webScenario.userActivity);
            jSONObject2.put("wifi_mode", webScenario.wifiMode);
            List<StepTrigger> list = webScenario.stepTriggers;
            JSONArray jSONArray = new JSONArray();
            // Triggers and filters are written as enum ordinals, the positions that lookupConfig
            // indexes into values().
            for (StepTrigger stepTrigger : list) {
                jSONArray.put(stepTrigger.eventType.ordinal());
            }
            jSONObject2.put("step_triggers", jSONArray);
            List<StepFilter> list2 = webScenario.stepFilters;
            JSONArray jSONArray2 = new JSONArray();
            for (StepFilter stepFilter : list2) {
                jSONArray2.put(stepFilter.generation.ordinal());
            }
            jSONObject2.put("step_filters", jSONArray2);
            jSONObject2.put("gps", new JSONObject(GpsConfigurationSerializer.toJson(webScenario.gpsConfiguration)));
            jSONObject2.put("url", webScenario.url);
            jSONObject2.put("timeout", webScenario.timeout);
            jSONObject2.put("roaming_mode", webScenario.roamingMode.ordinal());
            jSONObject.put("step", jSONObject2);
        } catch (JSONException e) {
            LogUtils.logWarning("SsmStepEntitySerializer", e.getMessage());
        }
        // On JSONException the warning is logged and the text of whatever was built so far is
        // returned, which may lack the step object.
        return jSONObject.toString();
    }
}
