/*
 * GatewayRequest for a given URI whose parseResponse returns a new EmptyListener for every
 * response, successful or not.
 */
package net.sydalor;

import okhttp3.Response;

import gateway2.GatewayResult;
import gateway2.GatewayRequest;
import elbedex.EmptyListener;

public final class ResponseParser extends GatewayRequest {
    @Override
    public final GatewayResult parseResponse(Response response) {
        response.isSuccessful();
        return new EmptyListener();
    }

    public ResponseParser(String uri) {
        super(uri);
    }
}
