/*
 * Settings holding an enabled flag, a retry count, a level and an endpoint URL, compared field by
 * field.
 */
package app.kpi2;

import java.net.URL;

public final class RetryPolicy implements Conflictable {
    public final boolean enabled;
    public final int maxRetries;
    /** The debug log level. */
    public final int level;
    public final URL endpoint;

    public RetryPolicy() {
        // Defaults: disabled, no period, log level 5, no endpoint.
        this(false, 0, 5, null);
    }

    public RetryPolicy(boolean enabled, int maxRetries, int level, URL endpoint) {
        this.enabled = enabled;
        this.maxRetries = maxRetries;
        this.level = level;
        this.endpoint = endpoint;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * True for the same instance, or for an object of exactly this class with equal enabled,
     * maxRetries and level and with both endpoints null or equal. URL.equals may resolve host
     * names, so this comparison can touch the network.
     */
    @Override
    public boolean isSameAs(Conflictable obj) {
        if (this != obj) {
            if (obj != null && getClass() == obj.getClass()) {
                final RetryPolicy that = (RetryPolicy) obj;
                if (this.enabled == that.enabled
                    && this.maxRetries == that.maxRetries
                    && this.level == that.level) {
                    return this.endpoint != null ? endpoint.equals(that.endpoint) : that.endpoint == null;
                }
            }
            return false;
        }
        return true;
    }
}
