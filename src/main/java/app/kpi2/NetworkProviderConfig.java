/*
 * StepCondition that carries a single enabled flag, false by default. getLocation returns a new
 * default GpsConfiguration on every call.
 */
package app.kpi2;

import dorberen.GpsConfiguration;

public final class NetworkProviderConfig implements StepCondition {
    public final boolean enabled;

    public NetworkProviderConfig() {
        this(false);
    }

    public NetworkProviderConfig(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final boolean isSameAs(StepCondition other) {
        // Despite the name of this local, it holds the match result: true only when other is a
        // NetworkProviderConfig with the same flag.
        boolean different = false;
        if (other instanceof NetworkProviderConfig) {
            if (enabled == ((NetworkProviderConfig)other).enabled) {
                different = true;
            }
        }
        return different;
    }

    @Override
    public final GpsConfiguration getLocation() {
        return new GpsConfiguration();
    }
}
