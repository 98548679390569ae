/*
 * Contract for any object that reports a timeout as a single int.
 */
package app.kpi2;

public interface TimeoutProvider {
    int getTimeout();
}
