/*
 * Receives a failure with its source, an int reason and a message.
 */
package app.kpi2;

public interface FailureCallback {

    void onFailure(FailureSource first, int reason, String message);

}
