/*
 * Callback that casts a successful response to BboxWanIpInfo and stores it in the builder's
 * wanIpInfo field; other types throw ClassCastException.
 */
package app.remote;

import app.bbox.model.BboxBuilder;
import app.bbox.model.BboxWanIpInfo;
import gateway2.GatewayClient;

public final class HostAuthWanIpSetter extends GatewayClient.GatewayCallback {
    public final BboxBuilder state;


    public HostAuthWanIpSetter(BboxBuilder state) {
        this.state = state;
    }

    @Override
    public final void onSuccess(Object info) {
        BboxWanIpInfo singleRequestState = (BboxWanIpInfo)info;
        state.wanIpInfo = singleRequestState;
    }
}
