/*
 * Gateway request for an endpoint the caller supplies. It ignores the response body, and
 * parseResponse always returns a new EmptyResult.
 */
package app.gateway.api;

import okhttp3.Response;

import gateway2.ApiResult2;
import gateway2.GatewayRequest;

public final class EmptyApi extends GatewayRequest {

    public EmptyApi(final String endpoint) {
        super(endpoint);
    }

    @Override
    public final ApiResult2 parseResponse(final Response r) {
        return new EmptyResult();
    }
}
