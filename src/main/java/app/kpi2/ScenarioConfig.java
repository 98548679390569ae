/*
 * Holder for a scenario's settings, with a full constructor, a default constructor and a copy
 * constructor.
 */
package app.kpi2;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Scenario config.
 */
public final class ScenarioConfig {

    public final int id;
    public final boolean enabledFlag;
    public final int priority;
    public final boolean active;
    public final int level;
    public final boolean repeat;
    public final ConfigSnapshot filter;
    public final ArrayList actions;
    public final AdaptiveTimerSettings hooks;
    public final BooleanIntPair state;
    /**
     * The full constructor does not set pendingB or pendingA, so they start empty there. Only the
     * copy constructor fills them, taking the values from the source.
     */
    public ArrayList pendingB = new ArrayList();
    public ArrayList pendingA = new ArrayList();
    /**
     * Every constructor replaces this initial list.
     */
    public List items = new ArrayList();
    public final String label;
    public final int version;

    public ScenarioConfig(int id, boolean enabledFlag, int priority, boolean active, int level, boolean repeat, ConfigSnapshot filter, ArrayList actions, AdaptiveTimerSettings hooks, BooleanIntPair state, List items, String label, int version) {
        this.id = id;
        this.enabledFlag = enabledFlag;
        this.priority = priority;
        this.active = active;
        this.level = level;
        this.repeat = repeat;
        this.filter = filter;
        this.actions = actions;
        this.hooks = hooks;
        this.state = state;
        this.items = items;
        this.label = label;
        this.version = version;
    }

    public ScenarioConfig() {
        // Defaults are id -1, every flag false, every other number 0, a null filter and empty
        // lists. They also include new timer settings, BooleanIntPair(false, 0) and an empty
        // label.
        this(-1, false, 0, false, 0, false, null, new ArrayList(), new AdaptiveTimerSettings(), new BooleanIntPair(false, 0), new ArrayList(), "", 0);
    }

    /**
     * Makes new lists for pendingB, pendingA and items, so adding to them leaves the source
     * unchanged. It shares hooks, state, filter and the actions list with the source.
     */
    public ScenarioConfig(ScenarioConfig _snapshot) {
        this.id = _snapshot.id;
        this.enabledFlag = _snapshot.enabledFlag;
        this.priority = _snapshot.priority;
        this.active = _snapshot.active;
        this.level = _snapshot.level;
        this.repeat = _snapshot.repeat;
        this.label = _snapshot.label;
        this.version = _snapshot.version;
        this.pendingB = new ArrayList(_snapshot.pendingB);
        this.pendingA = new ArrayList(_snapshot.pendingA);
        this.items = new ArrayList(_snapshot.items);
        this.hooks = _snapshot.hooks;
        this.state = _snapshot.state;
        this.filter = _snapshot.filter;
        this.actions = _snapshot.actions;
    }
}
