package auth;

/**
 * Told whether a gateway fetcher's authentication step succeeded, that is whether the gateway can
 * be fetched from now on.
 */
public interface AuthenticationCallback {
    void onAuthenticationResult(boolean success);
}
