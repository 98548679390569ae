package app.kpi2;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import dorberen.GpsConfiguration;

import java.util.HashMap;

/**
 * RAT monitoring schedule config (tbm_manager_rat) that TaskFactory turns into task id 12:
 * maxAttempts is the alarm type, timeoutSeconds the interval and batchSize the campaign id.
 */
public final class TaskConfig implements ScheduleGate {

    public final boolean enabled;
    public final int maxAttempts;
    public final HashMap extras;
    public final int timeoutSeconds;
    public final GpsConfiguration policy;
    public final int batchSize;
    public final int priority;
    public final ScheduleCriteria criteria;

    public TaskConfig(boolean enabled, int alarmType, HashMap events, int interval, GpsConfiguration gps,
                      int campaignId, int collectMode, ScheduleCriteria criteria) {
        this.enabled = enabled;
        this.maxAttempts = alarmType;
        this.extras = events;
        this.timeoutSeconds = interval;
        this.policy = gps;
        this.batchSize = campaignId;
        this.priority = collectMode;
        this.criteria = criteria;
    }

    /**
     * Disabled with interval -1, so TaskFactory builds no task from it.
     */
    public TaskConfig() {
        this(false, 1, new HashMap(), -1, new GpsConfiguration(), -1, 1, new ScheduleCriteria());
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
