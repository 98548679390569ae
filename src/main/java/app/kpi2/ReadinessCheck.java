/*
 * A check that reports whether something is ready, with no arguments.
 */
package app.kpi2;

public interface ReadinessCheck {
    boolean isReady();
}
