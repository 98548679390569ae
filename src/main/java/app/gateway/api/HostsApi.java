/*
 * Gateway request for the hosts endpoint that turns the JSON array body into a ClientList.
 * parseResponse reads and parses the body, then calls parseHosts. Read, JSON and charset-name
 * errors are logged at debug level and give null. parseHosts then converts each host object
 * through JsonUtil.parseClientEntry.
 */
package app.gateway.api;

import java.io.IOException;
import java.nio.charset.IllegalCharsetNameException;
import java.util.ArrayList;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.bbox.hosts.ClientEntry;
import app.bbox.hosts.ClientList;
import gateway2.ApiResult2;
import gateway2.GatewayRequest;
import alerting.log.LogUtils;
import util.JsonUtil;

public final class HostsApi extends GatewayRequest {

    public HostsApi() {
        super("/v1/hosts");
    }

    @Override
    public final ApiResult2 parseResponse(final Response r) {
        try {
            final JSONArray json = new JSONArray(r.body().string());
            return parseHosts(json);
        } catch (JSONException | IOException e) {
            LogUtils.logDebug("GatewayAPI", e.getLocalizedMessage());
        } catch (IllegalCharsetNameException cex) {
            LogUtils.logDebug("GatewayAPI", cex.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Unlike the other parsers, this one reaches the list with opt lookups, so it never throws for
     * a bad envelope. A missing element 0, hosts object or list array returns null. An empty list
     * returns an empty ClientList.
     */
    public static ClientList parseHosts(final JSONArray json) {
        final JSONObject jsonObject = json.optJSONObject(0);
        if (jsonObject != null) {
            final JSONObject hostObject = jsonObject.optJSONObject("hosts");
            if (hostObject != null) {
                final JSONArray hostArray = hostObject.optJSONArray("list");
                if (hostArray != null) {
                    final ArrayList<ClientEntry> entries = new ArrayList<>();
                    for (int i = 0; i < hostArray.length(); i++) {
                        // An element that is not a JSON object, or that JsonUtil.parseClientEntry
                        // rejects with null or a JSONException, is skipped. One bad host therefore
                        // does not lose the rest of the list.
                        try {
                            final JSONObject e = hostArray.getJSONObject(i);
                            final ClientEntry entry = JsonUtil.parseClientEntry(e);
                            if (entry != null) {
                                entries.add(entry);
                            }
                        } catch (JSONException ex) {
                            continue;
                        }
                    }
                    return new ClientList(entries);
                }
            }
        }
        return null;
    }
}
