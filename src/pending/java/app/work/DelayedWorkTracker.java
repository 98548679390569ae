package app.work;

import java.util.HashMap;

import work.Clock;
import work.Logger;

import workimpl.UpdateCallback;

/**
 * Holds the scheduler, executor and clock passed in, plus a pendingWork map that starts empty and
 * is not filled by any code here.
 */
public final class DelayedWorkTracker {

    public static final int TAG;
    public final Analytics2 scheduler;
    public final UpdateCallback executor;
    public final HashMap pendingWork;
    public final Clock clock;

    public DelayedWorkTracker(Analytics2 analytics2Scheduler, UpdateCallback updateCallback, Clock f0_2Clock) {
        this.scheduler = analytics2Scheduler;
        this.executor = updateCallback;
        this.clock = f0_2Clock;
        this.pendingWork = new HashMap<>();
    }

    static {
        TAG = 0;
        Logger.createTag("DelayedWorkTracker");
    }
}
