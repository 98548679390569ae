/*
 * Callback that casts a successful response to BboxCpu and stores it in the shared builder's cpu
 * field, replacing the earlier value.
 */
package app.remote;

import app.bbox.model.BboxBuilder;
import app.bbox.model.BboxCpu;
import gateway2.GatewayClient;

public final class SyncInfoSetter extends GatewayClient.GatewayCallback {
    public final BboxBuilder state;


    public SyncInfoSetter(BboxBuilder state) {
        this.state = state;
    }

    @Override
    public final void onSuccess(Object info) {
        BboxCpu singleRequestState = (BboxCpu)info;
        state.cpu = singleRequestState;
    }
}
