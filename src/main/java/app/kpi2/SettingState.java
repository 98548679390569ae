/*
 * A StepCondition pairing an enabled flag with an int level; the no-argument form is disabled at
 * level 0.
 */
package app.kpi2;

import dorberen.GpsConfiguration;

public final class SettingState implements StepCondition {
    public final boolean enabled;
    public final int level;

    public SettingState(boolean enabled, int level) {
        this.enabled = enabled;
        this.level = level;
    }

    public SettingState() {
        this(false, 0);
    }

    @Override
    public final boolean isSameAs(StepCondition stepCondition) {
        if ((stepCondition instanceof SettingState)) {
            SettingState that = (SettingState) stepCondition;
            // Matches only another SettingState with equal enabled and level; e.g. (true, 2)
            // against (true, 3) gives false.
            return ((this.enabled != that.enabled ? false : true) && this.level == that.level) ? true : false;
        }
        return false;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final GpsConfiguration getLocation() {
        // Builds a new GpsConfiguration on every call, so no instance is shared.
        return new GpsConfiguration();
    }
}
