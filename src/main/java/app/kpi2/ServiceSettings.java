/*
 * Holds a step condition's slot and three flags, and compares conditions by active state, type,
 * secure flag and slot.
 */
package app.kpi2;

import dorberen.GpsConfiguration;

public final class ServiceSettings implements StepCondition {

    public final boolean active;
    public final boolean verbose;
    public final boolean secure;
    public final int slot;

    public ServiceSettings(int slot, boolean active, boolean verbose, boolean secure) {
        this.active = active;
        this.verbose = verbose;
        this.secure = secure;
        this.slot = slot;
    }

    /**
     * Defaults: slot -1, inactive, not verbose, not secure.
     */
    public ServiceSettings() {
        this(-1, false, false, false);
    }


    @Override
    public boolean isEnabled() {
        return active;
    }

    /**
     * The verbose flag is not compared, so two settings differing only in it count as the same; a
     * null other throws at isEnabled.
     */
    @Override
    public boolean isSameAs(StepCondition other) {
        if (active != other.isEnabled()) {
            return false;

        } else if (!(other instanceof ServiceSettings)) {
            return false;

        } else {
            ServiceSettings otherObject = (ServiceSettings) other;
            return secure == otherObject.secure && slot == otherObject.slot;
        }
    }

    @Override
    public GpsConfiguration getLocation() {
        return new GpsConfiguration();
    }
}
