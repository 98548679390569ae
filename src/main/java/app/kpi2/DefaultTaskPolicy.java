package app.kpi2;

import java.util.ArrayList;
import java.util.List;

import dorberen.GpsConfiguration;

/**
 * Always enabled. Returns a new default GpsConfiguration on every call. Never matches any condition,
 * including itself.
 */
public final class DefaultTaskPolicy implements StepCondition {
    public final List tasks;

    public DefaultTaskPolicy(final ArrayList tasks) {
        this.tasks = tasks;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public GpsConfiguration getLocation() {
        return new GpsConfiguration();
    }

    @Override
    public boolean isSameAs(final StepCondition taskEntity) {
        return false;
    }
}
