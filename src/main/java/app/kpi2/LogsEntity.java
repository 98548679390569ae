package app.kpi2;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import java.net.URL;

/**
 * Log upload schedule built from the debug manager's settings (ScheduleTaskFactory): TaskFactory
 * turns it into task id 2 (LOGS_TASK); interval is in seconds.
 */
public final class LogsEntity implements ScheduleGate {
    public final ScheduleCriteria criteria;
    public final boolean enabled;
    public final int interval;
    public final int level;
    public final URL logUrl;

    public LogsEntity(ScheduleCriteria criteria, boolean enabled, int interval, int level, URL logUrl) {
        this.criteria = criteria;
        this.enabled = enabled;
        this.interval = interval;
        this.level = level;
        this.logUrl = logUrl;
    }

    @Override
    public ScheduleCriteria getCriteria() {
        return criteria;
    }

    @Override
    public boolean isSatisfied() {
        return false;
    }
}
