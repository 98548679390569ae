/*
 * Exposes a ScheduleCriteria together with a boolean isSatisfied check.
 */
package app.kpi2;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

public interface ScheduleGate {
    ScheduleCriteria getCriteria();

    boolean isSatisfied();
}
