/*
 * Gateway request for the DNS stats endpoint that maps the JSON array body to a BboxDnsStats.
 * parseResponse reads and parses the body, then hands the array to parseDnsStats. Read, JSON and
 * charset-name errors are logged at debug level and give null.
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
import app.bbox.model.BboxDnsStats;

public final class DnsStatsApi extends GatewayRequest {

    public DnsStatsApi() {
        super("/v1/dns/stats");
    }

    @Override
    public final ApiResult2 parseResponse(final Response r) {
        try {
            final JSONArray json = new JSONArray(r.body().string());
            return parseDnsStats(json);
        } catch (JSONException | IOException e) {
            LogUtils.logDebug("GatewayAPI", e.getLocalizedMessage());
        } catch (IllegalCharsetNameException cex) {
            LogUtils.logDebug("GatewayAPI", cex.getLocalizedMessage());
        }
        return null;
    }

    public static BboxDnsStats parseDnsStats(final JSONArray json) {
        try {
            final JSONObject dnsObject = json.getJSONObject(0)
                    .getJSONObject("dns");
            // min, max and avg are all required. If any one is missing or cannot be read as an
            // int, the method returns null rather than a partial result.
            final int min = dnsObject.getInt("min");
            final int max = dnsObject.getInt("max");
            final int avg = dnsObject.getInt("avg");
            return new BboxDnsStats(min, max, avg);
        } catch (JSONException e) {
        }
        return null;
    }
}
