/*
 * Callback that casts a successful response to ClientList and stores it in the builder's
 * connectedDevices field, replacing any previous list.
 */
package app.remote;

import app.bbox.model.BboxBuilder;
import app.bbox.hosts.ClientList;
import gateway2.GatewayClient;

public final class HostAuthHostsSetter extends GatewayClient.GatewayCallback {
    public final BboxBuilder state;


    public HostAuthHostsSetter(BboxBuilder state) {
        this.state = state;
    }

    @Override
    public final void onSuccess(Object info) {
        ClientList singleRequestState = (ClientList)info;
        state.connectedDevices = singleRequestState;
    }
}
