/*
 * Parses a JSON string into a TransferConfig, taking the bearer and direction enums by ordinal
 * from network_norm and direction.
 */
package app.kpi2;

import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import org.json.JSONException;
import org.json.JSONObject;

import transfer.TransferConfig;
import alerting.log.LogUtils;
import network.BearerToken;

public final class TransferConfigDeserializer {

    public static TransferConfig deserialize(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // Ordinals index values() directly, so an out-of-range number throws
            // ArrayIndexOutOfBoundsException, which reaches the caller.
            return new TransferConfig(BearerToken.values()[json.getInt("network_norm")],
                    json.getString("url"),
                    json.getString("login"),
                    json.getString("password"),
                    EQDirection.values()[json.getInt("direction")],
                    json.getInt("size"),
                    json.getInt("timeout"));
        } catch (JSONException e) {
            // Malformed JSON, or a missing or mistyped key, returns null after a warning.
            LogUtils.logWarning("SsmStepEntitySerializer", e.getMessage());
            return null;
        }
    }
}
