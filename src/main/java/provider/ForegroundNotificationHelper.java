package provider;

/**
 * Sets up the agent's foreground notification; its steps are inlined in SchedulerJobService, which
 * logs them under this class's name.
 */
public final class ForegroundNotificationHelper {
}
