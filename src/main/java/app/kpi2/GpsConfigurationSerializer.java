/*
 * Converts a GpsConfiguration to a JSON string and back, reading either raw text or an already
 * parsed JSONObject, always through the six keys status, search_time, accuracy, mode,
 * location_trigger and activity_enabled. No JSONException reaches the caller: each is logged as a
 * warning, toJson returns whatever it had built, and both readers fall back to a
 * default-constructed GpsConfiguration.
 */
package app.kpi2;

import dorberen.GpsConfiguration;
import alerting.log.LogUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Convenient class to serialize/deserialize gps config
 */
public class GpsConfigurationSerializer {

    /**
     * Serialize a gps config to a json string
     */
    public static String toJson(GpsConfiguration gpsConfiguration) {

        // Everything into a json object
        JSONObject jsonValue = new JSONObject();

        // If one put throws, the later puts are skipped, but keys already added still appear in
        // the returned string.
        try {
            jsonValue.put("status", gpsConfiguration.status);
            jsonValue.put("search_time", gpsConfiguration.searchTime);
            jsonValue.put("accuracy", gpsConfiguration.accuracy);
            jsonValue.put("mode", gpsConfiguration.mode);
            jsonValue.put("location_trigger", gpsConfiguration.locationTrigger);
            jsonValue.put("activity_enabled", gpsConfiguration.activityEnabled);

        } catch (JSONException e) {
            LogUtils.logWarning("SsmStepEntitySerializer", e.getMessage());
        }

        // Send the json value
        return jsonValue.toString();
    }

    /**
     * Deserialize a gps config from a json string
     */
    public static GpsConfiguration fromJson(String str) {

        GpsConfiguration gpsConfiguration;
        try {

            // Malformed text throws JSONException here and takes the same fallback path as a
            // missing key or an unconvertible value in the getters below.
            JSONObject jsonValue = new JSONObject(str);

            gpsConfiguration = new GpsConfiguration(
                    jsonValue.getInt("status"), jsonValue.getLong("search_time"),
                    jsonValue.getInt("accuracy"), jsonValue.getInt("mode"),
                    jsonValue.getInt("location_trigger"),
                    jsonValue.getBoolean("activity_enabled"));

        } catch (JSONException e) {
            LogUtils.logWarning("SsmStepEntitySerializer", e.getMessage());
            // A failed parse yields a default config rather than null, so callers need no null
            // check.
            gpsConfiguration = new GpsConfiguration();
        }

        // Send the gps config
        return gpsConfiguration;
    }

    /**
     * Deserialize a gps config from a json object
     */
    public static GpsConfiguration fromJsonObject(JSONObject object) {

        GpsConfiguration gpsConfiguration;
        try {

            // Same field mapping as fromJson but on an already parsed object; a null object throws
            // NullPointerException, which this catch does not handle.
            gpsConfiguration = new GpsConfiguration(
                    object.getInt("status"), object.getLong("search_time"),
                    object.getInt("accuracy"), object.getInt("mode"),
                    object.getInt("location_trigger"),
                    object.getBoolean("activity_enabled"));

        } catch (JSONException e) {
            LogUtils.logWarning("SsmStepEntitySerializer", e.getMessage());
            gpsConfiguration = new GpsConfiguration();
        }

        // Send the gps config
        return gpsConfiguration;
    }
}
