/*
 * Converts a video streaming step to and from a JSON string. serializeConfig writes an outer
 * object holding step_type 10 and a step object, and lookupConfig reads that step object back into
 * a VideoStreamingScenario. Enums are stored as ordinals, triggers and filters as int arrays, and
 * GPS settings through GpsConfigurationSerializer. On reading, a bad trigger or filter element is
 * skipped, while a missing required key makes the whole result null.
 */
package app.kpi2;

import alerting.log.LogUtils;
import app.scenario.VideoStreamingScenario;
import event.model.EventType2;
import dorberen.GpsConfiguration;
import spec.VideoConfig;
import step.Step2;
import step.StepFilter;
import step.StepTrigger;
import network.Generation;

import com.v3d.android.library.core.configuration.RoamingMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StepSerializer implements ConfigResolver {
    @Override
    public final Step2 lookupConfig(String str) {
        try {
            // Only the nested step object is read, and step_type is ignored. Malformed text or a
            // missing step key lands in the JSONException handler and returns null.
            JSONObject jSONObject = new JSONObject(str).getJSONObject("step");
            boolean z = jSONObject.getBoolean("user_activity");
            boolean z2 = jSONObject.getBoolean("wifi_mode");
            // getJSONArray throws when step_triggers is missing, so a missing key makes the whole
            // result null rather than an empty list. The same holds for step_filters.
            JSONArray jSONArray = jSONObject.getJSONArray("step_triggers");
            ArrayList arrayList = new ArrayList();
            if (jSONArray != null) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    try {
                        // Triggers are stored as EventType2 ordinals, so reordering that enum
                        // changes the meaning of stored data. A non-integer element or an
                        // out-of-range ordinal is logged and skipped.
                        arrayList.add(new StepTrigger(EventType2.values()[jSONArray.getInt(i)]));
                    } catch (JSONException | ArrayIndexOutOfBoundsException e) {
                        LogUtils.logWarning("SsmStepEntitySerializer", e.getLocalizedMessage());
                    }
                }
            }
            JSONArray jSONArray2 = jSONObject.getJSONArray("step_filters");
            ArrayList arrayList2 = new ArrayList();
            if (jSONArray2 != null) {
                for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                    try {
                        // Filters are Generation ordinals, read with the same skip-on-error rule
                        // as triggers.
                        arrayList2.add(new StepFilter(Generation.values()[jSONArray2.getInt(i2)]));
                    } catch (JSONException | ArrayIndexOutOfBoundsException e2) {
                        LogUtils.logWarning("SsmStepEntitySerializer", e2.getLocalizedMessage());
                    }
                }
            }
            // A missing or non-object gps key returns null. An out-of-range provider or
            // roaming_mode ordinal throws ArrayIndexOutOfBoundsException to the caller, since only
            // JSONException is caught around the whole read.
            GpsConfiguration fromJsonObject = GpsConfigurationSerializer.fromJsonObject(jSONObject.getJSONObject("gps"));
            // The field mapping is: provider is the VideoConfig ordinal, video_id is name,
            // timeout is count, latency is enabled, and roaming_mode is the RoamingMode ordinal.
            // serializeConfig must write the same mapping.
            return new VideoStreamingScenario(z, z2, arrayList, arrayList2, fromJsonObject, VideoConfig.values()[jSONObject.getInt("provider")], jSONObject.getString("video_id"), jSONObject.getInt("timeout"), jSONObject.getBoolean("latency"), RoamingMode.values()[jSONObject.getInt("roaming_mode")]);
        } catch (JSONException e3) {
            LogUtils.logWarning("SsmStepEntitySerializer", e3.getMessage());
            return null;
        }
    }

    @Override
    public final String serializeConfig(Step2 baseStepEntity) {
        // Any Step2 other than a VideoStreamingScenario throws ClassCastException here.
        VideoStreamingScenario videoStreamingScenario = (VideoStreamingScenario) baseStepEntity;
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        try {
            // step_type 10 sits on the outer object, beside step.
            jSONObject.put("step_type", 10);
            jSONObject2.put("user_activity", videoStreamingScenario.userActivity);
            jSONObject2.put("wifi_mode", videoStreamingScenario.wifiMode);
            List<StepTrigger> list = videoStreamingScenario.stepTriggers;
            JSONArray jSONArray = new JSONArray();
            for (StepTrigger stepTrigger : list) {
                // Trigger and filter ordinals keep list order.
                jSONArray.put(stepTrigger.eventType.ordinal());
            }
            jSONObject2.put("step_triggers", jSONArray);
            List<StepFilter> list2 = videoStreamingScenario.stepFilters;
            JSONArray jSONArray2 = new JSONArray();
            for (StepFilter stepFilter : list2) {
                jSONArray2.put(stepFilter.generation.ordinal());
            }
            jSONObject2.put("step_filters", jSONArray2);
            // The toJson output is parsed into a JSONObject so gps nests as an object that
            // lookupConfig can read with getJSONObject, rather than as a quoted string.
            jSONObject2.put("gps", new JSONObject(GpsConfigurationSerializer.toJson(videoStreamingScenario.gpsConfiguration)));
            jSONObject2.put("provider", videoStreamingScenario.config.ordinal());
            jSONObject2.put("video_id", videoStreamingScenario.name);
            jSONObject2.put("timeout", videoStreamingScenario.count);
            jSONObject2.put("latency", videoStreamingScenario.enabled);
            jSONObject2.put("roaming_mode", videoStreamingScenario.roamingMode.ordinal());
            jSONObject.put("step", jSONObject2);
        } catch (JSONException e) {
            // The object is returned even after a failure. If step was never added, lookupConfig
            // returns null for that text.
            LogUtils.logWarning("SsmStepEntitySerializer", e.getMessage());
        }
        return jSONObject.toString();
    }
}
