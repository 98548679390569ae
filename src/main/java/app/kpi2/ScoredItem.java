package app.kpi2;

import android.content.Context;

/**
 * A protection rule of the guard engine (roaming, scheduling, battery): the engine sorts the
 * rules by priority, starts the first that applies and stops those below it. A status of 0 means
 * the rule is active.
 */
public abstract class ScoredItem {
    public final Context context;
    public final GuardEngine engine;
    /** The rule's own settings. */
    public final Object config;

    protected ScoredItem(Context context, GuardEngine engine, Object config) {
        this.context = context;
        this.engine = engine;
        this.config = config;
    }

    public abstract int getId();

    public abstract String getName();

    public abstract int getPriority();

    public abstract int getStatus();

    /** Re-applies the rule's settings and returns its status. */
    public abstract int getPriorityStatus();

    /** Starts the rule; 0 when it became active. */
    public abstract int start();

    public abstract void stop();

    /** Whether the rule's condition holds (roaming, outside the schedule, battery low). */
    public abstract boolean shouldBlock();

    /** The engine's sort key: the priority. */
    public int getScore() {
        return getPriority();
    }
}
