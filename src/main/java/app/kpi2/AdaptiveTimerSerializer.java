/*
 * Converts AdaptiveTimerSettings to and from a flat JSON object with six snake_case keys. toJson
 * writes each field under its key and fromJson reads the same keys back, so a key added or renamed
 * in one method must be changed in the other too.
 */
package app.kpi2;

import org.json.JSONException;
import org.json.JSONObject;

import alerting.log.LogUtils;

public final class AdaptiveTimerSerializer {
    public static JSONObject toJson(AdaptiveTimerSettings adaptiveTimer) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("enabled", adaptiveTimer.enabled);
            jSONObject.put("min_timer", adaptiveTimer.minTimer);
            jSONObject.put("max_timer", adaptiveTimer.maxTimer);
            jSONObject.put("gps_distance", adaptiveTimer.gpsDistance);
            jSONObject.put("max_iteration", adaptiveTimer.maxIteration);
            jSONObject.put("default_timer", adaptiveTimer.defaultTimer);
        } catch (JSONException e) {
            // A failed put is only logged, and the object is still returned without the keys that
            // come after the failing one.
            LogUtils.logWarning("SsmStepEntitySerializer", e.getMessage());
        }
        return jSONObject;
    }

    /**
     * If any key is missing or mistyped, the result is a default AdaptiveTimerSettings, never a partly
     * filled one.
     */
    public static AdaptiveTimerSettings fromJson(JSONObject jSONObject) {
        try {
            // Every key is required; a single absent or non-numeric value sends control to the
            // catch below.
            return new AdaptiveTimerSettings(jSONObject.getBoolean("enabled"), jSONObject.getInt("min_timer"), jSONObject.getInt("max_timer"), jSONObject.getInt("gps_distance"), jSONObject.getInt("max_iteration"), jSONObject.getInt("default_timer"));
        } catch (JSONException e) {
            LogUtils.logWarning("SsmStepEntitySerializer", e.getMessage());
            return new AdaptiveTimerSettings();
        }
    }
}
