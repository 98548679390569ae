/*
 * Immutable StepCondition carrying only an enabled flag; isSameAs compares flags, and getLocation
 * returns a new default GpsConfiguration on each call.
 */
package app.kpi2;

import dorberen.GpsConfiguration;

/**
 * StepCondition carrying a boolean enabled flag.
 * Two flags are equivalent when their values match.
 */
public final class EnabledFlag implements StepCondition {

    public final boolean enabled;

    public EnabledFlag() {
        // The no-argument form means disabled.
        this(false);
    }

    public EnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean isSameAs(StepCondition other) {
        if (other instanceof EnabledFlag) {
            return enabled == ((EnabledFlag) other).enabled;
        }
        // Other condition types, and null, never match.
        return false;
    }

    @Override
    public final GpsConfiguration getLocation() {
        return new GpsConfiguration();
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }
}
