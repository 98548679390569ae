package app.kernel;

/** Written from its caller, RunAndReleaseRunnable: what it releases once the wrapped runnable has run. */
public interface Releaser {
    void release();
}
