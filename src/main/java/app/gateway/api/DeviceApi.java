/*
 * Gateway request for the device endpoint that maps the JSON array body to a BboxInfo.
 * parseResponse reads the body as text, builds a JSONArray and calls parseDevice. Read, JSON and
 * charset-name errors are logged at debug level and give null. parseDevice reads element 0, then
 * the device object.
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
import app.bbox.model.BboxInfo;
import util.JsonUtil;

public final class DeviceApi extends GatewayRequest {

    public DeviceApi() {
        super("/v1/device");
    }

    @Override
    public final ApiResult2 parseResponse(final Response r) {
        try {
            final JSONArray json = new JSONArray(r.body().string());
            return parseDevice(json);
        } catch (JSONException | IOException e) {
            LogUtils.logDebug("GatewayAPI", e.getLocalizedMessage());
        } catch (IllegalCharsetNameException cex) {
            LogUtils.logDebug("GatewayAPI", cex.getLocalizedMessage());
        }
        return null;
    }

    public static BboxInfo parseDevice(final JSONArray json) {
        try {
            final JSONObject deviceObject = json.getJSONObject(0)
                    .getJSONObject("device");
            // modelname and main.version are required, so a missing one makes the whole parse
            // return null.
            final String name = deviceObject.getString("modelname");
            final String version = deviceObject.getJSONObject("main").getString("version");

            final Object serialNumberRaw = deviceObject.opt("serialnumber");
            // serialnumber may be a string or another JSON value such as a number. A non-string is
            // turned into text with String.valueOf, for example 12345 becomes "12345". An absent
            // key leaves it null.
            final String serialNumber = serialNumberRaw instanceof String
                    ? (String) serialNumberRaw
                    : serialNumberRaw != null
                    ? String.valueOf(serialNumberRaw)
                    : null;

            // uptime and numberofboots are optional and are passed as nullable Integers from
            // JsonUtil.toInteger.
            final Integer uptime = JsonUtil.toInteger(deviceObject.opt("uptime"));
            final Integer numberOfBoots = JsonUtil.toInteger(deviceObject.opt("numberofboots"));
            return new BboxInfo(serialNumber, name, version, uptime, numberOfBoots);
        } catch (JSONException e) {
        }
        return null;
    }
}
