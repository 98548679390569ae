/*
 * Gateway request for the device CPU endpoint that turns the JSON array body into a BboxCpu.
 * parseResponse reads the whole body as text, builds a JSONArray and hands it to parseCpu. Read,
 * JSON and charset-name errors are logged at debug level under "GatewayAPI", and the method
 * returns null.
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
import app.bbox.model.BboxCpu;
import util.JsonUtil;

public final class CpuApi extends GatewayRequest {

    public CpuApi() {
        super("/v1/device/cpu");
    }

    @Override
    public final ApiResult2 parseResponse(final Response r) {
        try {
            final JSONArray json = new JSONArray(r.body().string());
            return parseCpu(json);
        } catch (JSONException | IOException e) {
            LogUtils.logDebug("GatewayAPI", e.getLocalizedMessage());
        } catch (IllegalCharsetNameException cex) {
            LogUtils.logDebug("GatewayAPI", cex.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Walks element 0, then device, cpu and time. total and idle are required and must both be
     * non-negative. The other five counters are optional and become nullable Longs through
     * JsonUtil.toLong. A missing required key or a negative value returns null; for example, total
     * 500 with idle -1 gives null.
     */
    public static BboxCpu parseCpu(final JSONArray json) {
        try {
            final JSONObject timeObject = json.getJSONObject(0)
                    .getJSONObject("device")
                    .getJSONObject("cpu")
                    .getJSONObject("time");
            final long total = timeObject.getLong("total");
            final long idle = timeObject.getLong("idle");

            final Long user = JsonUtil.toLong(timeObject.opt("user"));
            final Long nice = JsonUtil.toLong(timeObject.opt("nice"));
            final Long system = JsonUtil.toLong(timeObject.opt("system"));
            final Long io = JsonUtil.toLong(timeObject.opt("io"));
            final Long irq = JsonUtil.toLong(timeObject.opt("irq"));
            if (total >= 0L && idle >= 0L) {
                return new BboxCpu(total, user, nice, system, io, idle, irq);
            }
        } catch (JSONException e) {
        }
        return null;
    }
}
