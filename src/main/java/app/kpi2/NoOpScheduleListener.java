package app.kpi2;

import app.monitor.Callback2;

/**
 * Empty implementation of {@link Callback2}.
 */
public final class NoOpScheduleListener implements Callback2 {
}
