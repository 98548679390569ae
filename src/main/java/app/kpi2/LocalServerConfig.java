/*
 * Holds an immutable set of server settings: an enabled flag, poll interval, retry count, GPS
 * configuration, endpoint, roaming mode and timeout. Through the Conflictable contract, callers
 * can test whether two sets match and whether one is enabled.
 */
package app.kpi2;

import com.v3d.android.library.core.configuration.RoamingMode;
import dorberen.GpsConfiguration;

import java.net.URL;
import java.util.Objects;

/**
 * This class contains the fields
 * of configuration for handling
 * roaming policy events
 */
public final class LocalServerConfig implements Conflictable {
    public final boolean enabled;
    public final int pollIntervalSec;
    public final int retryCount;
    public final GpsConfiguration policy;
    public final URL endpoint;
    public final RoamingMode roamingMode;
    public final int timeoutMs;

    public LocalServerConfig(boolean enabled, int pollIntervalSec, int retryCount, GpsConfiguration policy,
        URL endpoint, RoamingMode roamingMode, int timeoutMs) {
        this.enabled = enabled;
        this.pollIntervalSec = pollIntervalSec;
        this.retryCount = retryCount;
        this.policy = policy;
        this.endpoint = endpoint;
        this.roamingMode = roamingMode;
        this.timeoutMs = timeoutMs;
    }

    /**
     * Endpoint, roaming mode and timeout are not part of the comparison.
     */
    @Override
    public final boolean isSameAs(final Conflictable element) {
        // A null argument or another Conflictable type fails instanceof, so the method returns
        // false.
        if (element instanceof LocalServerConfig) {
            LocalServerConfig config = (LocalServerConfig) element;

            // The GPS configuration is compared by value (GpsConfiguration.equals).
            if (enabled == config.enabled
                && pollIntervalSec == config.pollIntervalSec
                && retryCount == config.retryCount
                && Objects.equals(policy, config.policy)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isEnabled() {
        // Reports only the flag and ignores every other field.
        return enabled;
    }
}
