package renvovik;

import okhttp3.OkHttpClient;

import gateway2.GatewayClient;
import gateway2.GatewayRequest;

public final class SahWebSocketEndpoint extends GatewayClient {
    public SahWebSocketEndpoint(String protocol, String host, OkHttpClient okHttpClient) {
        super(protocol, host, okHttpClient);
    }

    @Override
    public final String buildUrl(GatewayRequest gatewayRequest) {
        // The endpoint is appended right after /ws with no separator, so it must bring its own
        // leading slash.
        return this.scheme + "://" + this.ipAddress + "/ws" + gatewayRequest.endpoint;
    }
}
