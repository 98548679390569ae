/*
 * Callback that casts a successful response to LineCapacity and stores it in the builder's
 * wanIpStats field; a null response stores null.
 */
package app.remote;

import app.bbox.model.BboxBuilder;
import app.bbox.wan.LineCapacity;
import gateway2.GatewayClient;

public final class WanStatusSetter extends GatewayClient.GatewayCallback {
    public final BboxBuilder state;


    public WanStatusSetter(BboxBuilder state) {
        this.state = state;
    }

    @Override
    public final void onSuccess(Object info) {
        LineCapacity singleRequestState = (LineCapacity)info;
        state.wanIpStats = singleRequestState;
    }
}
