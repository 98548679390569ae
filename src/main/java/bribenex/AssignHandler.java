package bribenex;

import callback.FetcherCallback;
import gateway2.GatewayDataFetcher;

/**
 * The primary search's callback, as ResultHandler is the connection's: a found fetcher becomes the
 * primary connection once its authentication reports it available; null clears the primary
 * connection at once.
 */
public final class AssignHandler implements FetcherCallback {
  public final BribeNexProvider provider;

  public AssignHandler(BribeNexProvider provider) {
    this.provider = provider;
  }

  @Override
  public final void onResult(GatewayDataFetcher result) {
    if (result != null) {
      result.authenticate(new AssignCallback(provider, result));
    } else {
      provider.primaryConnection = null;
    }
  }
}
