/*
 * Interface with two no-argument callbacks, onStart and onFinish, for the start and end of
 * processing.
 */
package app.kpi2;

public interface UserMetricsProcessor {

    void onStart();
    void onFinish();

}
