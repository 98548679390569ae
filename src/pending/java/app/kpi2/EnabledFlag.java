package app.kpi2;

import dorberen.Location;

/**
 * StepCondition carrying a boolean enabled flag.
 * Two flags are equivalent when their values match.
 */
public final class EnabledFlag implements StepCondition {

    public final boolean enabled;

    /**
     * Defaults to disabled.
     */
    public EnabledFlag() {
        this(false);
    }

    public EnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean isEnabledSame(StepCondition other) {
        if (other instanceof EnabledFlag) {
            return enabled == ((EnabledFlag) other).enabled;
        }
        return false;
    }

    @Override
    public final Location getLocation() {
        // Returns a new empty Location on every call.
        return new Location();
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }
}
