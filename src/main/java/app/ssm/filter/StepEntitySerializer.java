/*
 * Converts an SsmStep to and from a JSON string whose "step" object holds user_activity,
 * wifi_mode, step_triggers, step_filters, gps, url, timeout and roaming_mode. Enum values are
 * stored as ordinals, so reordering the EventType2, Generation or RoamingMode constants changes
 * what stored JSON decodes to. serializeConfig writes the keys that lookupConfig reads, plus a
 * top-level step_type. matches separately accepts ints from -43 through 20.
 */
package app.ssm.filter;

import com.v3d.android.library.core.configuration.RoamingMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alerting.log.LogUtils;
import app.functional.Matcher2;
import app.scenario.SsmStep;
import dorberen.GpsConfiguration;
import step.Step2;
import step.StepFilter;
import step.StepTrigger;
import network.Generation;
import event.model.EventType2;
import app.kpi2.ConfigResolver;
import app.kpi2.GpsConfigurationSerializer;

public final class StepEntitySerializer implements Matcher2, ConfigResolver {

    private static final String TAG = "SsmStepEntitySerializer";

    @Override // app.kpi2.ConfigResolver
    public Step2 lookupConfig(String data) {
        try {
            // If any required key is missing or has the wrong type, a JSONException is raised, and
            // the outer catch turns it into a null result.
            JSONObject jsonObject = new JSONObject(data);
            JSONObject stepJson = jsonObject.getJSONObject("step");
            boolean userActivity = stepJson.getBoolean("user_activity");
            boolean wifiMode = stepJson.getBoolean("wifi_mode");
            JSONArray stepTriggerArray = stepJson.getJSONArray("step_triggers");
            List<StepTrigger> stepTriggers = new ArrayList<>();
            if (stepTriggerArray != null) {
                // A bad trigger entry is logged and dropped while the rest are kept. For example,
                // with [0, "x"] only the entry 0 becomes a trigger; an ordinal past the enum's end
                // is dropped the same way.
                for (int i = 0; i < stepTriggerArray.length(); i++) {
                    try {
                        EventType2 eventType = EventType2.values()[stepTriggerArray.getInt(i)];
                        stepTriggers.add(new StepTrigger(eventType));
                    } catch (JSONException | ArrayIndexOutOfBoundsException ex) {
                        LogUtils.logWarning(TAG, ex.getLocalizedMessage());
                    }
                }
            }
            JSONArray stepFilterArray = stepJson.getJSONArray("step_filters");
            List<StepFilter> stepFilters = new ArrayList<>();
            if (stepFilterArray != null) {
                // Filters follow the same per-entry rule, mapping each integer to a Generation by
                // ordinal.
                for (int i = 0; i < stepFilterArray.length(); ++i) {
                    try {
                        Generation generation = Generation.values()[stepFilterArray.getInt(i)];
                        stepFilters.add(new StepFilter(generation));
                    } catch (JSONException | ArrayIndexOutOfBoundsException ex) {
                        LogUtils.logWarning(TAG, ex.getLocalizedMessage());
                    }
                }
            }
            GpsConfiguration gps = GpsConfigurationSerializer.fromJsonObject(stepJson.getJSONObject("gps"));
            String url = stepJson.getString("url");
            int timeout = stepJson.getInt("timeout");
            // Unlike list entries, an out-of-range roaming_mode ordinal raises
            // ArrayIndexOutOfBoundsException, which the JSONException catch does not handle, so it
            // reaches the caller.
            RoamingMode roamingMode = RoamingMode.values()[stepJson.getInt("roaming_mode")];
            return new SsmStep(userActivity, wifiMode, stepTriggers, stepFilters, gps, url, timeout, roamingMode);
        } catch (JSONException ex) {
            LogUtils.logWarning(TAG, ex.getMessage());
            return null;
        }
    }

    @Override // app.functional.Matcher2
    public boolean matches(Object kind, Object arg) {
        long value = ((Number) kind).intValue();
        return -43L <= value && value < 21L;
    }

    @Override // app.kpi2.ConfigResolver
    public String serializeConfig(Step2 data) {
        // Only SsmStep instances are accepted; any other Step2 fails here with ClassCastException.
        SsmStep step = (SsmStep) data;
        JSONObject root = new JSONObject();
        JSONObject stepObject = new JSONObject();
        try {
            // step_type 8 sits beside the step object and is not read back by lookupConfig.
            root.put("step_type", 8);
            stepObject.put("user_activity", step.userActivity);
            stepObject.put("wifi_mode", step.wifiMode);

            JSONArray triggerJson = new JSONArray();
            for (StepTrigger trigger : step.stepTriggers) {
                triggerJson.put(trigger.eventType.ordinal());
            }
            stepObject.put("step_triggers", triggerJson);

            JSONArray filterJson = new JSONArray();
            for (StepFilter filter : step.stepFilters) {
                filterJson.put(filter.generation.ordinal());
            }
            stepObject.put("step_filters", filterJson);

            // The GPS serializer returns text, which is parsed again so that gps nests as a JSON
            // object and not as a quoted string.
            JSONObject gpsJson = new JSONObject(GpsConfigurationSerializer.toJson(step.gpsConfiguration));
            stepObject.put("gps", gpsJson);
            stepObject.put("url", step.url);
            stepObject.put("timeout", step.timeout);
            stepObject.put("roaming_mode", step.roamingMode.ordinal());
            root.put("step", stepObject);
        } catch (JSONException ex) {
            LogUtils.logWarning(TAG, ex.getMessage());
        }
        // Because step is attached last, a JSONException raised before that leaves a string
        // holding only the step_type, as in {"step_type":8}.
        return root.toString();
    }
}
