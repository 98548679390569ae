package auth;

/**
 * Hears whether an authentication to the gateway succeeded (GatewayDataFetcher.authenticate).
 */
public interface AuthenticationCallback {
    void onAuthenticationResult(boolean success);
}
