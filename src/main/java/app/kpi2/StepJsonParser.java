/*
 * Parses a JSON string into ThroughputTestParams. network_norm and direction are read as enum
 * ordinals; size, timeout, type, socket and url are read directly. Malformed JSON or a missing key
 * gives null after a logged warning.
 */
package app.kpi2;

import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;
import network.BearerToken;
import throughputtest.ThroughputTestParams;

public final class StepJsonParser {
    public static ThroughputTestParams fromJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // An ordinal outside an enum's range throws ArrayIndexOutOfBoundsException, which is
            // not a JSONException and so is not caught here.
            return new ThroughputTestParams(BearerToken.values()[jsonObject.getInt("network_norm")], jsonObject.getInt("size"), jsonObject.getInt("timeout"), jsonObject.getInt("type"), jsonObject.getInt("socket"), EQDirection.values()[jsonObject.getInt("direction")], jsonObject.getString("url"));
        } catch (JSONException e) {
            Logger.warning("SsmStepEntitySerializer", e.getMessage());
            return null;
        }
    }
}
