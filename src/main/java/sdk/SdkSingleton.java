package sdk;

/**
 * The state of the SDK singleton, which renvovik.SahWebSocketConfig reads before it builds the box's
 * sah-ws requests (and then throws, as the first commit has it). Written from that one caller: the
 * first commit holds no other use, and nothing sets it.
 */
public final class SdkSingleton {
    public static int state;

    private SdkSingleton() {
    }
}
