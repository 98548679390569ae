/*
 * Gateway request for the WAN IP endpoint that maps the JSON array body to a BboxWanIpInfo.
 * parseResponse reads and parses the body and calls parseWanIp. Read, JSON and charset-name errors
 * are logged at debug level and give null. parseWanIp requires wan.ip.address, while the link type
 * and DNS servers are optional.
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
import app.bbox.model.BboxWanIpInfo;
import util.JsonUtil;

public final class WanIpApi extends GatewayRequest {

    public WanIpApi() {
        super("/v1/wan/ip");
    }

    @Override
    public final ApiResult2 parseResponse(final Response r) {
        try {
            final JSONArray json = new JSONArray(r.body().string());
            return parseWanIp(json);
        } catch (JSONException | IOException e) {
            LogUtils.logDebug("GatewayAPI", e.getLocalizedMessage());
        } catch (IllegalCharsetNameException cex) {
            LogUtils.logDebug("GatewayAPI", cex.getLocalizedMessage());
        }
        return null;
    }

    public static BboxWanIpInfo parseWanIp(final JSONArray json) {
        try {
            final JSONObject wanObject = json.getJSONObject(0).getJSONObject("wan");
            final JSONObject ipObject = wanObject.getJSONObject("ip");
            final String address = ipObject.getString("address");
            // An empty address gives null without reading the link or DNS fields.
            if (!address.isEmpty()) {
                String linkType = null;
                final JSONObject linkObject = wanObject.optJSONObject("link");
                if (linkObject != null) {
                    // optString with a null fallback yields null when type is absent, and
                    // JsonUtil.toStringOrNull produces the final value.
                    linkType = JsonUtil.toStringOrNull(linkObject.optString("type", null));
                }
                String dns1 = null;
                String dns2 = null;
                // optString gives "" when dnsservers is absent, and splitting "" yields one empty
                // element. Splitting "," yields an empty array, so the length check leaves both
                // servers null. For example, "a,b" gives dns1 "a" and dns2 "b", while "a" leaves
                // dns2 null.
                final String[] dnsservers = ipObject.optString("dnsservers").split(",");
                if (dnsservers.length > 0) {
                    dns1 = JsonUtil.toStringOrNull(dnsservers[0]);
                    if (dnsservers.length > 1) {
                        dns2 = JsonUtil.toStringOrNull(dnsservers[1]);
                    }
                }
                return new BboxWanIpInfo(address, linkType, dns1, dns2);
            }
        } catch (JSONException e) {
        }
        return null;
    }
}
