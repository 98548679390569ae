/*
 * Converts a scenario step to and from a JSON string. serializeConfig writes a wrapper holding
 * step_type 1 and a step object. That object has the user-activity and wifi flags, the ordinals of
 * the trigger event types and filter generations, nested GPS JSON and the roaming mode ordinal.
 * lookupConfig reads the same layout back by looking up each ordinal in its enum. Both methods
 * catch JSONException and log a warning: serialization then returns whatever was written before
 * the failure, and lookup returns null.
 */
package ssm;

import com.v3d.android.library.core.configuration.RoamingMode;

import alerting.log.LogUtils;
import app.scenario.ScenarioStep;
import event.model.EventType2;
import dorberen.GpsConfiguration;
import step.Step2;
import step.StepFilter;
import step.StepTrigger;
import network.Generation;
import app.kpi2.ConfigResolver;
import app.kpi2.GpsConfigurationSerializer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SsmStepEntitySerializer implements ConfigResolver {
    private static final String TAG = "SsmStepEntitySerializer";

    private static final String KEY_USER_ACTIVITY = "user_activity";
    private static final String KEY_STEP_TRIGGERS = "step_triggers";
    private static final String KEY_STEP_FILTERS = "step_filters";
    private static final String KEY_GPS = "gps";
    private static final String KEY_WIFI_MODE = "wifi_mode";
    private static final String KEY_ROAMING_MODE = "roaming_mode";

    private static final String KEY_STEP_TYPE = "step_type";
    private static final String KEY_STEP = "step";

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    @Override
    public String serializeConfig(Step2 entity) {
        // The cast requires a ScenarioStep, and any other Step2 throws ClassCastException.
        ScenarioStep step = (ScenarioStep) entity;
        JSONObject r = new JSONObject();
        JSONObject v = new JSONObject();

        try {
            r.put(KEY_STEP_TYPE, 1);

            v.put(KEY_USER_ACTIVITY, step.userActivity);
            v.put(KEY_WIFI_MODE, step.wifiMode);
            List<StepTrigger> triggers = step.stepTriggers;
            JSONArray array = new JSONArray();
            for (StepTrigger trigger : triggers) {
                // Triggers are stored as enum ordinals. A trigger whose event is the third
                // EventType2 constant is written as 2, so reordering the enum changes what stored
                // data means.
                array.put(trigger.eventType.ordinal());
            }
            v.put(KEY_STEP_TRIGGERS, array);
            List<StepFilter> filters = step.stepFilters;
            array = new JSONArray();
            for (StepFilter filter : filters) {
                array.put(filter.generation.ordinal());
            }
            v.put(KEY_STEP_FILTERS, array);
            v.put(KEY_GPS, new JSONObject(GpsConfigurationSerializer.toJson(step.gpsConfiguration)));
            v.put(KEY_ROAMING_MODE, step.roamingMode.ordinal());

            r.put(KEY_STEP, v);
        } catch (JSONException e) {
            LogUtils.logWarning(TAG, e.getMessage());
        }
        // If a put fails partway, the string holds only the keys added before the failure, such as
        // just step_type when the step object was never attached.
        return r.toString();
    }

    @Override
    public Step2 lookupConfig(String value) {
        try {
            JSONObject json = new JSONObject(value);
            // step_type is not read back, and only the nested step object is parsed.
            json = json.getJSONObject(KEY_STEP);
            boolean userActivity = json.getBoolean(KEY_USER_ACTIVITY);
            JSONArray triggerA = json.getJSONArray(KEY_STEP_TRIGGERS);
            List<StepTrigger> triggerList = new ArrayList<>();
            // org.json's getJSONArray throws when the key is missing, so a missing array ends the
            // whole lookup in the outer catch.
            if (triggerA != null) {
                for (int i = 0; i < triggerA.length(); i++) {
                    try {
                        // An index beyond the enum's constants is skipped as well.
                        triggerList.add(new StepTrigger(EventType2.values()[triggerA.getInt(i)]));
                    } catch (JSONException | ArrayIndexOutOfBoundsException e) {
                        LogUtils.logWarning(TAG, e.getLocalizedMessage());
                    }
                }
            }
            triggerA = json.getJSONArray(KEY_STEP_FILTERS);
            List<StepFilter> filterList = new ArrayList<>();
            if (triggerA != null) {
                for (int i = 0; i < triggerA.length(); i++) {
                    try {
                        // A non-integer or out-of-range filter entry is logged and skipped, and
                        // the other entries are kept.
                        filterList.add(new StepFilter(Generation.values()[triggerA.getInt(i)]));
                    } catch (JSONException | ArrayIndexOutOfBoundsException e) {
                        LogUtils.logWarning(TAG, e.getLocalizedMessage());
                    }
                }
            }
            GpsConfiguration gps = GpsConfigurationSerializer.fromJsonObject(json.getJSONObject(KEY_GPS));
            RoamingMode roaming = RoamingMode.values()[json.getInt(KEY_ROAMING_MODE)];

            // wifi_mode defaults to false when absent, while user_activity must be present.
            return new ScenarioStep(userActivity, json.optBoolean(KEY_WIFI_MODE, false), triggerList, filterList, gps, roaming);
        } catch (JSONException e) {
            LogUtils.logWarning(TAG, e.getMessage());
        }

        return null;
    }
}
