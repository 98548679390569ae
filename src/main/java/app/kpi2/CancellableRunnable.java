/*
 * Runnable base whose stopped flag is read while holding the instance lock.
 */
package app.kpi2;

public abstract class CancellableRunnable implements Runnable {
    public boolean stopped = false;

    public final synchronized boolean isStopped() {
        return this.stopped;
    }
}
