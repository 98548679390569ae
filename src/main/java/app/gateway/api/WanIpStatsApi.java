/*
 * Gateway request for the WAN IP stats endpoint that maps the JSON array body to a LineCapacity.
 * parseResponse reads and parses the body and calls parseWanIpStats. Read, JSON and charset-name
 * errors are logged at debug level and give null. parseWanIpStats reads element 0, then wan, ip
 * and stats, and builds one CapacityValues for the rx direction and one for tx.
 */
package app.gateway.api;

import java.io.IOException;
import java.nio.charset.IllegalCharsetNameException;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.bbox.wan.CapacityValues;
import app.bbox.wan.LineCapacity;
import gateway2.ApiResult2;
import gateway2.GatewayRequest;
import alerting.log.LogUtils;
import util.JsonUtil;

public final class WanIpStatsApi extends GatewayRequest {

    public WanIpStatsApi() {
        super("/v1/wan/ip/stats");
    }

    @Override
    public final ApiResult2 parseResponse(final Response r) {
        try {
            final JSONArray json = new JSONArray(r.body().string());
            return parseWanIpStats(json);
        } catch (JSONException | IOException e) {
            LogUtils.logDebug("GatewayAPI", e.getLocalizedMessage());
        } catch (IllegalCharsetNameException cex) {
            LogUtils.logDebug("GatewayAPI", cex.getLocalizedMessage());
        }
        return null;
    }

    public static LineCapacity parseWanIpStats(final JSONArray json) {
        try {
            final JSONObject statsObject = json.getJSONObject(0)
                    .getJSONObject("wan")
                    .getJSONObject("ip")
                    .getJSONObject("stats");

            // The two blocks let rx and tx reuse the local names bandwidth and maxBandwidth
            // without clashing.
            CapacityValues rx, tx;
            {
                final JSONObject rxObject = statsObject.getJSONObject("rx");
                // bandwidth and maxBandwidth are required ints. If either is missing in rx or in
                // tx, the whole parse returns null.
                final int bandwidth = rxObject.getInt("bandwidth");
                final int maxBandwidth = rxObject.getInt("maxBandwidth");

                // The four traffic counters are optional nullable Longs, so a gateway that omits
                // one still yields CapacityValues.
                final Long rxPackets = JsonUtil.toLong(rxObject.opt("packets"));
                final Long rxBytes = JsonUtil.toLong(rxObject.opt("bytes"));
                final Long rxErrorPackets = JsonUtil.toLong(rxObject.opt("packetserrors"));
                final Long rxDiscardPackets = JsonUtil.toLong(rxObject.opt("packetsdiscards"));

                rx = new CapacityValues(rxPackets, rxBytes, rxErrorPackets, rxDiscardPackets,
                    bandwidth, maxBandwidth);
            }
            {
                // tx is parsed with the same rules as rx, from the sibling tx object.
                final JSONObject txObject = statsObject.getJSONObject("tx");
                final int bandwidth = txObject.getInt("bandwidth");
                final int maxBandwidth = txObject.getInt("maxBandwidth");

                final Long txPackets = JsonUtil.toLong(txObject.opt("packets"));
                final Long txBytes = JsonUtil.toLong(txObject.opt("bytes"));
                final Long txErrorPackets = JsonUtil.toLong(txObject.opt("packetserrors"));
                final Long txDiscardPackets = JsonUtil.toLong(txObject.opt("packetsdiscards"));

                tx = new CapacityValues(txPackets, txBytes, txErrorPackets, txDiscardPackets,
                        bandwidth, maxBandwidth);
            }
            // rx goes first and tx second; swapping them would swap the two directions in the
            // LineCapacity.
            return new LineCapacity(rx, tx);
        } catch (JSONException e) {
        }
        return null;
    }
}
