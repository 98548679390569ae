package gateway2;

/**
 * A parsed answer of the box gateway API: what a GatewayRequest's parseResponse gives and a
 * GatewayClient callback receives.
 */
public interface ApiResult2 {
}
