/*
 * Wraps any endpoint the caller passes as a GatewayRequest. It differs from EmptyApi only in the
 * result type it returns.
 */
package app.gateway.api;

import okhttp3.Response;

import gateway2.ApiResult2;
import gateway2.GatewayRequest;
import app.bbox.model.BboxEmptyStats;

public final class TextApi extends GatewayRequest {

    public TextApi(final String endpoint) {
        super(endpoint);
    }

    /**
     * Ignores the body; every response gives a BboxEmptyStats.
     */
    @Override
    public final ApiResult2 parseResponse(final Response r) {
        return new BboxEmptyStats();
    }
}
