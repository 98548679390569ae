/*
 * Variant of ApiEndpoint that sends EmptyApi requests to the bare scheme and host and sends every
 * other request under /api.
 */
package app.remote;

import gateway2.GatewayRequest;
import app.gateway.api.EmptyApi;
import okhttp3.OkHttpClient;

public final class RootApiEndpoint extends ApiEndpoint {

    @Override
    public final String buildUrl(GatewayRequest endpoint) {
        if (endpoint instanceof EmptyApi) {
            return String.format("%s://%s",scheme,ipAddress);
        } else {
            return String.format("%s://%s/api%s",scheme,ipAddress,endpoint.endpoint);
        }
    }

    public RootApiEndpoint(String scheme, String ipAddress, OkHttpClient httpClient) {
        super(scheme, ipAddress, httpClient);
    }
}
