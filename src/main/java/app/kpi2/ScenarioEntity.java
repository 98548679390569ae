package app.kpi2;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import java.util.ArrayList;
import java.util.List;

import step.Step2;
import step.StepFilter;
import step.StepTrigger;

/**
 * Schedule config of one scenario profile, which TaskFactory turns into task id 5
 * (SCENARIO_SCRIPT_id) started by its criteria.
 */
public final class ScenarioEntity implements ScheduleGate {

    public final ScheduleCriteria criteria;
    public final int id;
    public final boolean enabled;
    public final int iteration;
    public final boolean ignoreCancel;
    public final int duration;
    public final ArrayList<Step2> steps;
    public final List<StepFilter> filters;
    public final List<StepTrigger> triggers;
    public final List periods;
    public final AdaptiveTimerSettings adaptiveTimer;
    public final BooleanIntPair randomTimer;
    public final String label;

    public ScenarioEntity(ScheduleCriteria criteria, int id, boolean enabled, int iteration, boolean ignoreCancel,
                          int duration, ArrayList<Step2> steps, List<StepFilter> filters, List<StepTrigger> triggers,
                          List periods, AdaptiveTimerSettings adaptiveTimer, BooleanIntPair randomTimer, String label) {
        this.criteria = criteria;
        this.id = id;
        this.enabled = enabled;
        this.iteration = iteration;
        this.ignoreCancel = ignoreCancel;
        this.duration = duration;
        this.steps = steps;
        this.filters = filters;
        this.triggers = triggers;
        this.periods = periods;
        this.adaptiveTimer = adaptiveTimer;
        this.randomTimer = randomTimer;
        this.label = label;
    }

    /**
     * Copy of the given entity started by other criteria.
     */
    public ScenarioEntity(ScenarioEntity entity, ScheduleCriteria criteria) {
        this(criteria, entity.id, entity.enabled, entity.iteration, entity.ignoreCancel, entity.duration, entity.steps,
                entity.filters, entity.triggers, entity.periods, entity.adaptiveTimer, entity.randomTimer, entity.label);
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
