/*
 * Callback contract with two no-argument hooks, reset and release.
 */
package app.kpi2;

public interface LifecycleListener {
    void reset();

    void release();
}
