package bribenex;

import auth.AuthenticationCallback;
import gateway2.GatewayDataFetcher;

import provider.GatewayConnector;

/**
 * On a successful authentication the fetcher becomes the provider's secondary connection, a
 * refresh starts at once to fill cachedResult, and then the listener is told.
 */
public final class ConnectCallback implements AuthenticationCallback {
  public final BribeNexProvider provider;
  public final GatewayDataFetcher fetcher;
  public final GatewayConnector.Listener listener;

  public ConnectCallback(BribeNexProvider provider, GatewayDataFetcher fetcher, GatewayConnector.Listener listener) {
    this.provider = provider;
    this.fetcher = fetcher;
    this.listener = listener;
  }

  @Override
  public final void onAuthenticationResult(boolean available) {
    if(available) {
      // The connection must be set before refreshResult, since refreshResult does nothing while
      // connection is null.
      provider.connection = fetcher;
      provider.refreshResult();
      listener.onConnected(fetcher);
    }
  }
}
