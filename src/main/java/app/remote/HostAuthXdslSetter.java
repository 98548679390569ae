/*
 * Callback that casts a successful response to XdslInfo and stores it in the shared builder's
 * xdslInfo field, overwriting the previous value.
 */
package app.remote;

import app.bbox.model.BboxBuilder;
import app.bbox.model.XdslInfo;
import gateway2.GatewayClient;

public final class HostAuthXdslSetter extends GatewayClient.GatewayCallback {
    public final BboxBuilder state;


    public HostAuthXdslSetter(BboxBuilder state) {
        this.state = state;
    }

    @Override
    public final void onSuccess(Object info) {
        XdslInfo singleRequestState = (XdslInfo)info;
        state.xdslInfo = singleRequestState;
    }
}
