package provider;

import gateway2.GatewayDataFetcher;

/**
 * Connection to the home gateway: a fetcher found by the search and reported available by its
 * authentication becomes the connection, and the listener hears about it (ConnectCallback).
 */
public interface GatewayConnector {

    interface Listener {
        void onConnected(GatewayDataFetcher fetcher);
    }
}
