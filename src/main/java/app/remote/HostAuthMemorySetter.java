/*
 * Callback that casts a successful response to BboxMemory and stores it in the shared builder's
 * memory field, overwriting the earlier value.
 */
package app.remote;

import app.bbox.model.BboxBuilder;
import app.bbox.model.BboxMemory;
import gateway2.GatewayClient;

public final class HostAuthMemorySetter extends GatewayClient.GatewayCallback {
    public final BboxBuilder state;


    public HostAuthMemorySetter(BboxBuilder state) {
        this.state = state;
    }

    @Override
    public final void onSuccess(Object info) {
        BboxMemory singleRequestState = (BboxMemory)info;
        state.memory = singleRequestState;
    }
}
