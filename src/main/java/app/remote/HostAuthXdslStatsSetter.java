/*
 * Callback that casts a successful response to BboxWanXdslStats and stores it in the builder's
 * wanXdslStats field; other response types throw ClassCastException.
 */
package app.remote;

import app.bbox.model.BboxBuilder;
import app.bbox.model.BboxWanXdslStats;
import gateway2.GatewayClient;

public final class HostAuthXdslStatsSetter extends GatewayClient.GatewayCallback {
    public final BboxBuilder state;


    public HostAuthXdslStatsSetter(BboxBuilder state) {
        this.state = state;
    }

    @Override
    public final void onSuccess(Object info) {
        BboxWanXdslStats singleRequestState = (BboxWanXdslStats)info;
        state.wanXdslStats = singleRequestState;
    }
}
