/*
 * GatewayDataFetcher subclass whose getAuthResponse returns a new NullPayload and whose
 * getRequestEndpoint returns an EmptyApi built from an empty string. mapEndpoints and
 * createEndpoint each set up header maps carrying the Content-Type
 * "application/x-sah-ws-4-call+json" and read SdkSingleton.state. Both then throw
 * UnsupportedOperationException, so callers of these two methods get that exception rather than a
 * result.
 */
package renvovik;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import gateway2.GatewayClient;
import gateway2.GatewayData;
import gateway2.GatewayDataFetcher;
import gateway2.GatewayRequest;
import elbedex.NullPayload;
import app.gateway.api.EmptyApi;
import net.sydalor.StringMap;
import app.mapping.ResultMapping;
import sdk.SdkSingleton;

public final class SahWebSocketConfig extends GatewayDataFetcher {
    public SahWebSocketConfig(GatewayClient gatewayClient, ResultMapping scenarioStore) {
        super(gatewayClient, scenarioStore);
    }

    @Override
    public final GatewayData.GatewayDataCache getAuthResponse() {
        return new NullPayload();
    }

    @Override
    public final Map mapEndpoints(GatewayData.GatewayDataCache gatewayDataCache) {
        // Any cache that is not a NullPayload throws ClassCastException here, before the exception
        // below.
        NullPayload payload = (NullPayload) gatewayDataCache;
        new LinkedHashMap<>();
        new HashMap<>();
        new HashMap<>().put("Content-Type", "application/x-sah-ws-4-call+json");
        int state = SdkSingleton.state;
        throw new UnsupportedOperationException("You must initialize the singleton first.");
    }

    @Override
    public final GatewayRequest getRequestEndpoint() {
        return new EmptyApi("");
    }

    @Override
    public final GatewayRequest createEndpoint() {
        new HashMap<>();
        // The StringMap gets an Authorization entry and a Content-Type entry before the method
        // throws.
        StringMap headers = new StringMap();
        headers.put("Authorization", "X-Sah-Login");
        headers.put("Content-Type", "application/x-sah-ws-4-call+json");
        int state = SdkSingleton.state;
        throw new UnsupportedOperationException("You must initialize the singleton first.");
    }
}
