/*
 * Callback that casts a successful response to BboxInfo and writes it to the shared builder's
 * bboxInfo field, replacing any earlier value.
 */
package app.remote;

import app.bbox.model.BboxBuilder;
import app.bbox.model.BboxInfo;
import gateway2.GatewayClient;

public final class ConnectionInfoSetter extends GatewayClient.GatewayCallback {
    public final BboxBuilder state;


    public ConnectionInfoSetter(BboxBuilder state) {
        this.state = state;
    }

    @Override
    public final void onSuccess(Object info) {
        BboxInfo singleRequestState = (BboxInfo)info;
        state.bboxInfo = singleRequestState;
    }
}
