/*
 * Endpoint settings: a final enabled flag, retry count and timeout, plus a URL that stays
 * assignable.
 */
package app.kpi2;

import java.net.URL;

public final class ServerEndpoint {
    public final boolean enabled;
    public final int maxRetries;
    public final int timeoutSeconds;
    public URL url;

    /**
     * The no-argument form marks the endpoint disabled, sets both counts to -1 and leaves url
     * null.
     */
    public ServerEndpoint() {
        this.enabled = false;
        this.maxRetries = -1;
        this.timeoutSeconds = -1;
    }

    public ServerEndpoint(boolean enabled, int maxRetries, int timeoutSeconds, URL url) {
        this.enabled = enabled;
        this.maxRetries = maxRetries;
        this.timeoutSeconds = timeoutSeconds;
        this.url = url;
    }
}
