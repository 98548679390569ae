package app.kpi2;

/**
 * Two-call contract: start() begins a component's work and stop() ends it.
 */
public interface Lifecycle {
    void start();
    void stop();
}
