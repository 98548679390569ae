package app.kpi2;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

/**
 * Contract for a numbered trigger that decides from schedule criteria when to start and stop, and
 * that reports or ends its running state.
 */
public interface ScheduleTrigger {
    boolean canStart(ScheduleCriteria scheduleCriteria);

    boolean canStop(ScheduleCriteria scheduleCriteria);

    int getId();

    boolean isRunning();

    void stop();
}
