package app.kpi2;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import java.util.ArrayList;

/**
 * Application statistics schedule config that TaskFactory turns into an APPLICATION_STATISTICS
 * task: the task type (0 ten-minute boundary, 1 interval-based, 2 daily), the interval, the
 * monitored package patterns and the volume, usage and throughput thresholds.
 */
public final class ApplicationStatisticsEntity implements ScheduleGate {

    public final ScheduleCriteria criteria;
    public final boolean enabled;
    public final int taskType;
    public final int interval;
    public final int monitoringConditions;
    public final int volumeThreshold;
    public final int usageThresholdInSeconds;
    public final int throughputThreshold;
    public final boolean volumeEnabled;
    public final boolean usageEnabled;
    public final boolean throughputEnabled;
    public final ArrayList<String> regexps;
    public final int campaignId;

    public ApplicationStatisticsEntity(ScheduleCriteria criteria, boolean enabled, int taskType, int interval,
            int monitoringConditions, int volumeThreshold, int usageThresholdInSeconds, int throughputThreshold,
            boolean volumeEnabled, boolean usageEnabled, boolean throughputEnabled, ArrayList<String> regexps,
            int campaignId) {
        this.criteria = criteria;
        this.enabled = enabled;
        this.taskType = taskType;
        this.interval = interval;
        this.monitoringConditions = monitoringConditions;
        this.volumeThreshold = volumeThreshold;
        this.usageThresholdInSeconds = usageThresholdInSeconds;
        this.throughputThreshold = throughputThreshold;
        this.volumeEnabled = volumeEnabled;
        this.usageEnabled = usageEnabled;
        this.throughputEnabled = throughputEnabled;
        this.regexps = regexps;
        this.campaignId = campaignId;
    }

    /**
     * Disabled with interval -1, so TaskFactory builds no task from an entity made this way.
     */
    public ApplicationStatisticsEntity() {
        this(new ScheduleCriteria(), false, 1, -1, 0, 0, 0, 0, false, false, false, new ArrayList<>(), 0);
    }

    @Override // app.kpi2.ScheduleGate
    public final ScheduleCriteria getCriteria() {
        return this.criteria;
    }

    @Override // app.kpi2.ScheduleGate
    public final boolean isSatisfied() {
        return false;
    }
}
