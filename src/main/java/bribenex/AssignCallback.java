/*
 * When authentication succeeds, the fetcher given at construction becomes the provider's primary
 * connection, which enrich then polls. A failed result changes nothing, so any earlier primary
 * connection stays in place.
 */
package bribenex;

import auth.AuthenticationCallback;
import gateway2.GatewayDataFetcher;

public final class AssignCallback implements AuthenticationCallback {
  public final BribeNexProvider provider;
  public final GatewayDataFetcher fetcher;

  public AssignCallback(BribeNexProvider provider, GatewayDataFetcher fetcher) {
    this.provider = provider;
    this.fetcher = fetcher;
  }

  @Override
  public final void onAuthenticationResult(boolean available) {
    if(available) {
      this.provider.primaryConnection = fetcher;
    }
  }
}
