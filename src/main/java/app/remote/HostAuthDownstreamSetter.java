/*
 * Callback that casts a successful response to SpeedSamples and stores it as the builder's
 * downstream samples; a null response stores null.
 */
package app.remote;

import app.bbox.model.BboxBuilder;
import app.bbox.stats.SpeedSamples;
import gateway2.GatewayClient;

public final class HostAuthDownstreamSetter extends GatewayClient.GatewayCallback {
    public final BboxBuilder state;


    public HostAuthDownstreamSetter(BboxBuilder state) {
        this.state = state;
    }

    @Override
    public final void onSuccess(Object info) {
        SpeedSamples singleRequestState = (SpeedSamples)info;
        state.downstream = singleRequestState;
    }
}
