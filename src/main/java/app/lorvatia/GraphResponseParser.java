/*
 * Base for gateway graph requests. Subclasses pass only their endpoint path, and parseResponse
 * turns the JSON body into a SpeedSamples carrying the type, the rate, a trimmed window of
 * timestamp and speed points, and the last value. Failures while reading or parsing are logged and
 * give null.
 */
package app.lorvatia;

import alerting.log.LogUtils;

import gateway2.ApiResult2;
import gateway2.GatewayRequest;

import java.io.IOException;
import java.nio.charset.IllegalCharsetNameException;
import java.util.ArrayList;

import util.JsonUtil;

import okhttp3.Response;

import app.bbox.stats.SpeedSample;
import app.bbox.stats.SpeedSamples;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GraphResponseParser extends GatewayRequest {

    public GraphResponseParser(String path) {
        super(path);
    }

    public static SpeedSamples parseSamples(JSONObject json) {
        Integer type = JsonUtil.toInteger(json.opt("type"));
        Long rate = JsonUtil.toLong(json.opt("rate"));

        // Parse des samples : on garde les 600 / rate derniers points si rate est connu, sinon les 100 derniers
        ArrayList<SpeedSample> samples = new ArrayList<SpeedSample>();
        JSONArray dataSeries = json.optJSONArray("data");
        if (null != dataSeries) {
            int count = dataSeries.length();
            // Example: 200 points with rate 10 keeps indexes 140 to 199. 50 points with no rate
            // gives -50, which the next line clamps to 0, so all points are kept.
            int start = rate!=null ? (int)(count - 600L / rate) : count - 100;
            start = Math.max(0, start);
            for (int i = start; i < count; i++) {
                JSONArray sample = dataSeries.optJSONArray(i);
                // Points that are not two-element arrays, or whose values do not convert, are
                // dropped, so the list can hold fewer points than the window.
                if (sample != null && sample.length() == 2) {
                    // le premier data est le timestamp

                    Integer timestamp = JsonUtil.toInteger(sample.opt(0));
                    // le second data est le debit
                    Long speed = JsonUtil.toLong(sample.opt(1));

                    if (timestamp != null && speed != null) {
                        samples.add(new SpeedSample(timestamp, speed));
                    }
                }
            }
        }

        // Parse de last=null si pas d'info
        Long last = JsonUtil.toLong(json.opt("last"));


        return (new SpeedSamples(type, rate, samples, last));
    }

    @Override
    public ApiResult2 parseResponse(Response response) {
        try {
            // The whole body is read as a string before parsing.
            return parseSamples(new JSONObject(response.body().string()));

        } catch (JSONException | IOException e) {
            LogUtils.logDebug("GatewayAPI", e.getLocalizedMessage());
        } catch (IllegalCharsetNameException ice) {
            LogUtils.logDebug("GatewayAPI", ice.getLocalizedMessage());
        }

        return null;
    }
}
