/*
 * Gateway request for the xDSL error stats endpoint that maps the JSON array body to a
 * BboxWanXdslStats. parseResponse reads and parses the body and calls parseXdslStats. Read, JSON
 * and charset-name errors are logged at debug level and give null.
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
import app.bbox.model.BboxWanXdslStats;

public final class XdslStatsApi extends GatewayRequest {

    public XdslStatsApi() {
        super("/v1/wan/xdsl/stats");
    }

    @Override
    public final ApiResult2 parseResponse(final Response r) {
        try {
            final JSONArray json = new JSONArray(r.body().string());
            return parseXdslStats(json);
        } catch (JSONException | IOException e) {
            LogUtils.logDebug("GatewayAPI", e.getLocalizedMessage());
        } catch (IllegalCharsetNameException cex) {
            LogUtils.logDebug("GatewayAPI", cex.getLocalizedMessage());
        }
        return null;
    }

    public static BboxWanXdslStats parseXdslStats(final JSONArray json) {
        try {
            final JSONObject statsObject = json.getJSONObject(0)
                    .getJSONObject("wan")
                    .getJSONObject("xdsl")
                    .getJSONObject("stats");
            // The three local and remote counter pairs (fec, crc, hec) are all required ints, so a
            // missing one returns null.
            final int localFec = statsObject.getInt("local_fec");
            final int remoteFec = statsObject.getInt("remote_fec");

            final int localCrc = statsObject.getInt("local_crc");
            final int remoteCrc = statsObject.getInt("remote_crc");

            final int localHec = statsObject.getInt("local_hec");
            final int remoteHec = statsObject.getInt("remote_hec");

            // The arguments alternate local and remote for each counter, in the order fec, crc,
            // hec.
            return new BboxWanXdslStats(localFec, remoteFec, localCrc, remoteCrc, localHec, remoteHec);
        } catch (JSONException e) {
        }
        return null;
    }
}
