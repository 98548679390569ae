/*
 * Declares a callback that receives a long value and a String for each event.
 */
package app.kpi2;

public interface TimedEventListener {
    void onEvent(long t, String e);
}
