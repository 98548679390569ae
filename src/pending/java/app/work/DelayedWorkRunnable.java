/*
 * Runnable that, when run, asks the tracker's scheduler to schedule the stored work spec. The
 * tracker and the spec are fixed at construction.
 */
package app.work;

import work.Logger;

import workdb.WorkSpecModel;

public final class DelayedWorkRunnable implements Runnable {

    public final DelayedWorkTracker tracker;

    public final WorkSpecModel work;

    public DelayedWorkRunnable(DelayedWorkTracker delayedWorkTracker, WorkSpecModel workSpecModel) {
        this.tracker = delayedWorkTracker;
        this.work = workSpecModel;
    }

    @Override
    public final void run() {
        Logger.getInstance().getClass();
        this.tracker.scheduler.schedule(this.work);
    }
}
