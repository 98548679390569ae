/*
 * Gateway client whose buildUrl places each request path under /api on the configured scheme and
 * host.
 */
package app.remote;

import gateway2.GatewayClient;
import gateway2.GatewayRequest;
import okhttp3.OkHttpClient;

public class ApiEndpoint extends GatewayClient{

    @Override
    public String buildUrl(GatewayRequest endpoint) {
        return String.format("%s://%s/api%s",scheme,ipAddress,endpoint.endpoint);
    }

    public ApiEndpoint(String scheme, String ipAddress, OkHttpClient httpClient) {
        super(scheme, ipAddress, httpClient);
    }
}
