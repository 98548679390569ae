package bribenex;

import gateway2.GatewayDataFetcher;
import gateway2.GatewayDataFetcher.FetchListener;
import gateway3.RawGateway;

/**
 * Stores each non-null fetch result as the provider's lastPrimaryResult, which enrich reads; a
 * null result keeps the previous one, and a non-RawGateway result throws ClassCastException.
 */
public final class PrimaryResultCallback implements FetchListener {
  public final BribeNexProvider provider;

  public PrimaryResultCallback(BribeNexProvider provider) {
    this.provider = provider;
  }

  @Override
  public final void onResult(GatewayDataFetcher fetcher, Object result) {
    RawGateway realResult = (RawGateway)result;
    if(realResult != null) {
      provider.lastPrimaryResult = realResult;
    }
  }
}
