package app.udp;

/**
 * Runnable that, when run, rethrows the stored exception wrapped in a RuntimeException on the
 * running thread.
 */
public final class ThrowRunnable implements Runnable {
    public ThrowRunnable(Exception e) {
        this.exception = e;
    }

    @Override
    public final void run() {
        throw new RuntimeException(exception);
    }

    public final Exception exception;
}
