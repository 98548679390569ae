package bribenex;

import gateway2.GatewayDataFetcher;
import gateway2.GatewayDataFetcher.FetchListener;
import gateway3.RawGateway;

/**
 * Stores each non-null fetch result as the provider's cachedResult, which convert returns; a null
 * result keeps the previous cache, and a non-RawGateway result throws ClassCastException.
 */
public final class SecondaryResultCallback implements FetchListener {
  public final BribeNexProvider provider;

  public SecondaryResultCallback(BribeNexProvider provider) {
    this.provider = provider;
  }

  @Override
  public final void onResult(GatewayDataFetcher fetcher, Object result) {
    RawGateway gateway = (RawGateway)result;
    if(gateway != null) {
      provider.cachedResult = gateway;
    }
  }
}
