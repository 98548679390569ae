package bribenex;

import callback.FetcherCallback;
import gateway2.GatewayDataFetcher;

import provider.GatewayConnector;

/**
 * Receives the outcome of a gateway search: a found fetcher is authenticated through a
 * ConnectCallback carrying the provider and listener, while a null result clears the provider's
 * connection so refreshes stop.
 */
public final class ResultHandler implements FetcherCallback {
  public final BribeNexProvider provider;
  public final GatewayConnector.Listener listener;

  public ResultHandler(BribeNexProvider provider, GatewayConnector.Listener listener) {
    this.provider = provider;
    this.listener = listener;
  }

  @Override
  public final void onResult(GatewayDataFetcher result) {
    if(result != null) {
      result.authenticate(new ConnectCallback(provider, result, listener));
    } else{
      provider.connection = null;
    }
  }
}
