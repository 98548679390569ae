/*
 * Gateway request for the xDSL line endpoint that maps the JSON array body to an XdslInfo.
 * parseResponse reads and parses the body and calls parseXdsl. Read, JSON and charset-name errors
 * are logged at debug level and give null. parseXdsl reads element 0, then wan and xdsl, and needs
 * every field it reads.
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
import app.bbox.model.XdslInfo;

public final class XdslApi extends GatewayRequest {

    public XdslApi() {
        super("/v1/wan/xdsl");
    }

    @Override
    public final ApiResult2 parseResponse(final Response r) {
        try {
            final JSONArray json = new JSONArray(r.body().string());
            return parseXdsl(json);
        } catch (JSONException | IOException e) {
            LogUtils.logDebug("GatewayAPI", e.getLocalizedMessage());
        } catch (IllegalCharsetNameException cex) {
            LogUtils.logDebug("GatewayAPI", cex.getLocalizedMessage());
        }
        return null;
    }

    public static XdslInfo parseXdsl(final JSONArray json) {
        try {
            final JSONObject xdslObject = json.getJSONObject(0)
                    .getJSONObject("wan")
                    .getJSONObject("xdsl");
            // modulation and sync_count are required, and a missing one makes the whole method
            // return null.
            final String modulation = xdslObject.getString("modulation");
            final int syncCount = xdslObject.getInt("sync_count");

            // The six down values are all required ints, so a missing one in the down object
            // returns null with no partial XdslInfo.
            final int downInterleaveDelay, downNoise, downGinp, downPower, downBitrates, downAttenuation;
            {
                final JSONObject downObject = xdslObject.getJSONObject("down");
                downInterleaveDelay = downObject.getInt("interleave_delay");
                downNoise = downObject.getInt("noise");
                downGinp = downObject.getInt("ginp");
                downPower = downObject.getInt("power");

                downBitrates = downObject.getInt("bitrates");
                downAttenuation = downObject.getInt("attenuation");
            }
            // The up object must hold the same six keys as down, read the same way.
            final int upInterleaveDelay, upNoise, upGinp, upPower, upBitrates, upAttenuation;
            {
                final JSONObject upObject = xdslObject.getJSONObject("up");
                upInterleaveDelay = upObject.getInt("interleave_delay");
                upNoise = upObject.getInt("noise");
                upGinp = upObject.getInt("ginp");
                upPower = upObject.getInt("power");

                upBitrates = upObject.getInt("bitrates");
                upAttenuation = upObject.getInt("attenuation");
            }
            // The constructor takes 14 positional values: modulation, sync count, then six down
            // values and six up values in the same order. Changing the order here silently
            // mislabels fields.
            return new XdslInfo(modulation, syncCount, downInterleaveDelay, downNoise, downGinp, downPower,
                    downBitrates, downAttenuation, upInterleaveDelay, upNoise, upGinp, upPower,
                    upBitrates, upAttenuation);
        } catch (JSONException e) {
        }
        return null;
    }
}
