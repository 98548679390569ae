package app.kpi2;

/**
 * Held by StatsActionHandler, which builds the usage task for each action itself (AppUsageTask,
 * on demand for 600, or VolumeDeleteTask for 1000).
 */
public final class UsageTaskFactory {
}
