/*
 * Callback that casts a successful response to BboxDnsStats and stores it in the builder's
 * dnsStats field; other response types throw ClassCastException.
 */
package app.remote;

import app.bbox.model.BboxBuilder;
import app.bbox.model.BboxDnsStats;
import gateway2.GatewayClient;

public final class HostAuthDnsStatsSetter extends GatewayClient.GatewayCallback {
    public final BboxBuilder state;


    public HostAuthDnsStatsSetter(BboxBuilder state) {
        this.state = state;
    }

    @Override
    public final void onSuccess(Object info) {
        BboxDnsStats singleRequestState = (BboxDnsStats)info;
        state.dnsStats = singleRequestState;
    }
}
