package callback;

import gateway2.GatewayDataFetcher;

/** Told the outcome of a gateway search: the fetcher of the gateway found, or null when none answered. */
public interface FetcherCallback {
    void onResult(GatewayDataFetcher result);
}
