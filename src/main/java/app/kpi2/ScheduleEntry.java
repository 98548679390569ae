/*
 * Keeps a repeat flag, an interval and a ScheduleCriteria for callers to read; getCriteria hands
 * back the criteria object given to the constructor.
 */
package app.kpi2;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

/**
 * Schedule gate holding schedule criteria; never satisfied by itself
 *
 */
public final class ScheduleEntry implements ScheduleGate {
    public final ScheduleCriteria criteria;

    public final boolean isRepeating;

    public final int intervalSeconds;

    public ScheduleEntry(boolean isRepeating, int intervalSeconds, ScheduleCriteria criteria) {
        this.isRepeating = isRepeating;
        this.intervalSeconds = intervalSeconds;
        this.criteria = criteria;
    }

    @Override
    public final boolean isSatisfied() {
        // Constant false, whatever the flag, interval or criteria hold.
        return false;
    }

    @Override
    public final ScheduleCriteria getCriteria() {
        return criteria;
    }
}
