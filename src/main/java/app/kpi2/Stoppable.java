/*
 * Contract for components that can be stopped and can report whether they have started.
 */
package app.kpi2;

public interface Stoppable {
    void stop();

    boolean isStarted();
}
