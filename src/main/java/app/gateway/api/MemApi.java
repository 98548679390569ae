/*
 * Gateway request for the device memory endpoint that maps the JSON array body to a BboxMemory.
 * parseResponse reads and parses the body and calls parseMem. Read, JSON and charset-name errors
 * are logged at debug level and give null.
 */
package app.gateway.api;

import java.io.IOException;
import java.nio.charset.IllegalCharsetNameException;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import gateway2.ApiResult2;
import gateway2.GatewayRequest;
import alerting.log.LogUtils;
import app.bbox.model.BboxMemory;

public final class MemApi extends GatewayRequest {

    public MemApi() {
        super("/v1/device/mem");
    }

    @Override
    public final ApiResult2 parseResponse(final Response r) {
        try {
            final JSONArray json = new JSONArray(r.body().string());
            return parseMem(json);
        } catch (JSONException | IOException e) {
            LogUtils.logDebug("GatewayAPI", e.getLocalizedMessage());
        } catch (IllegalCharsetNameException cex) {
            LogUtils.logDebug("GatewayAPI", cex.getLocalizedMessage());
        }
        return null;
    }

    public static BboxMemory parseMem(final JSONArray json) {
        try {
            final JSONObject memObject = json.getJSONObject(0)
                    .getJSONObject("device")
                    .getJSONObject("mem");
            // total and free are both required longs under element 0, device, mem. No range or
            // ordering check is made, so they are passed on as read.
            final long total = memObject.getLong("total");
            final long free = memObject.getLong("free");
            return new BboxMemory(total, free);
        } catch (JSONException e) {
        }
        return null;
    }
}
