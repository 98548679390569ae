package app.tracking;

/**
 * Held by every usage task (BaseUsageTask.tracker); nothing in the tasks reads it yet.
 */
public final class Tracker {
}
