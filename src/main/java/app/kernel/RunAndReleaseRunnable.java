/*
 * Wraps a Runnable so that its Releaser is released after each run, even when run throws, because
 * release sits in a finally block.
 */
package app.kernel;

public final class RunAndReleaseRunnable implements Runnable {
    public final Runnable runnable;
    public final Releaser releaser;

    public RunAndReleaseRunnable(Runnable runnable, Releaser releaser) {
        this.runnable = runnable;
        this.releaser = releaser;
    }

    @Override
    public final void run() {
        Releaser releaser = this.releaser;
        try {
            runnable.run();
        } finally {
            releaser.release();
        }
    }
}
